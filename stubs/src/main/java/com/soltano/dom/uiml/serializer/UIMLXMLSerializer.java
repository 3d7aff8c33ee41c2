/*
 * Stands in for the Soltano designer's UIML serializer, which cannot be had.
 */
package com.soltano.dom.uiml.serializer;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElement;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a UIML document to an XML file.
 */
public class UIMLXMLSerializer {

	/**
	 * Writes the document to the file, replacing it.
	 */
	public void serialize(UIMLDocument document, String absPath) throws ModelException {
		try {
			Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			dom.appendChild(convert(dom, document.getUIML()));
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			t.transform(new DOMSource(dom), new StreamResult(new File(absPath)));
		} catch (Exception e) {
			throw new ModelException("Cannot write " + absPath + ": " + e.getMessage(), e);
		}
	}

	private Element convert(Document dom, UIMLElement element) {
		Element result = dom.createElement(element.getTag());
		for (Map.Entry<String, String> a : element.getAttributes().entrySet()) {
			result.setAttribute(a.getKey(), a.getValue());
		}
		if (element.getText().length() > 0) {
			result.appendChild(dom.createTextNode(element.getText()));
		}
		for (UIMLElement child : element.getChildElements()) {
			result.appendChild(convert(dom, child));
		}
		return result;
	}
}
