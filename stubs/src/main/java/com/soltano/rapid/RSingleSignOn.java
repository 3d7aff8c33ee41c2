/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Logs in through a single sign-on provider.
 */
public interface RSingleSignOn extends RAbstractActivity {

	String getProviderID();
}
