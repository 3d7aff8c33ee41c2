/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;


import com.soltano.rapid.RRSSConnectionInformation;

/**
 * An RSS feed connection: rss element (url).
 */
public class RRSSConnectionInformationImpl extends RElementImpl implements RRSSConnectionInformation {

	public RRSSConnectionInformationImpl() {
		super("rss");
	}

	public String getUrl() {
		return attr("url");
	}
}
