/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;

import com.soltano.dom.IElement;
import com.soltano.dom.IProject;
import com.soltano.dom.exception.ModelException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A UIML document read from its XML file with the JDK's parser. Every element becomes a
 * {@link UIMLElement} (a Part for part, a Property for property...), so the tree is
 * uiml / interface / structure / part*, part / style / property, behavior / event / handler /
 * param | return-value, and uiml / peers / presentation (base attribute, d-class elements).
 */
public class UIMLDocument {

	private UIML uiml;
	private final String path;
	private final UIMLProject project;

	/**
	 * @param uiml the root element
	 * @param path the absolute path of the document's file
	 * @param project the project of the document, or null
	 */
	public UIMLDocument(UIML uiml, String path, UIMLProject project) {
		this.uiml = uiml;
		this.path = path;
		this.project = project;
		uiml.document = this;
	}

	/**
	 * Reads a UIML file.
	 */
	public static UIMLDocument read(File file, UIMLProject project) throws ModelException {
		try (InputStream in = new FileInputStream(file)) {
			return read(in, file.getAbsolutePath(), project);
		} catch (IOException e) {
			throw new ModelException("Cannot read " + file + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Reads a UIML document from a stream.
	 * 
	 * @param path the path the document is known by
	 */
	public static UIMLDocument read(InputStream in, String path, UIMLProject project) throws ModelException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			UIMLElement root = convert(builder.parse(in, path).getDocumentElement());
			if (!(root instanceof UIML)) {
				throw new ModelException(path + " is not a UIML document");
			}
			return new UIMLDocument((UIML) root, path, project);
		} catch (ModelException e) {
			throw e;
		} catch (Exception e) {
			throw new ModelException("Cannot parse " + path + ": " + e.getMessage(), e);
		}
	}

	private static UIMLElement convert(Element element) {
		String tag = element.getTagName();
		UIMLElement result = UIMLElement.create(tag.substring(tag.indexOf(':') + 1));
		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			Node a = element.getAttributes().item(i);
			result.setAttribute(a.getNodeName(), a.getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				result.add(convert((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		result.setText(text.toString().trim());
		return result;
	}

	/**
	 * @return the root element (null once closed)
	 */
	public UIML getUIML() {
		return uiml;
	}

	/**
	 * @return the project of the document
	 * @throws ModelException if the document belongs to no project
	 */
	public IProject getProject() throws ModelException {
		if (project == null) {
			throw new ModelException(path + " belongs to no project");
		}
		return project;
	}

	/**
	 * @return the absolute path of the document's file
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the document's name: its file name without extension
	 */
	public String getId() {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * @return the first presentation element of the peers (with the vocabulary base), or null
	 */
	public Presentation getPresentation() {
		List<Presentation> list = uiml.getDescendants("presentation");
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return the element with the id, or null
	 */
	public IElement getElement(String id) {
		return uiml.find(id);
	}

	/**
	 * @return a deep copy of the document, with the same path and project
	 */
	public UIMLDocument copy() {
		return new UIMLDocument((UIML) uiml.copy(), path, project);
	}

	/**
	 * Releases the document's tree.
	 */
	public void close() {
		uiml = null;
	}
}
