/*
 * Stands in for the Soltano designer's WSDL services, which cannot be had.
 */
package com.soltano.udt.services.wsdl.parser;

import com.soltano.udt.services.wsdl.operations.WSDLOperation;
import com.soltano.udt.services.wsdl.types.ServiceType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap12.SOAP12Header;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Lists the operations of the services of a WSDL definition.
 */
public class WSDLOperationsParser {

	/**
	 * @param url the URL the definition was read from
	 * @param definition the definition
	 * @return the operations (WSDLOperation) of every service, each once
	 */
	public List<WSDLOperation> getServices(String url, Definition definition) {
		List<WSDLOperation> operations = new ArrayList<WSDLOperation>();
		Set<String> seen = new HashSet<String>();
		for (Object s : definition.getAllServices().values()) {
			Service service = (Service) s;
			for (Object p : service.getPorts().values()) {
				Binding binding = ((Port) p).getBinding();
				for (Object o : binding.getBindingOperations()) {
					BindingOperation bo = (BindingOperation) o;
					String name = bo.getName();
					if (!seen.add(service.getQName().getLocalPart() + "/" + name)) {
						continue;
					}
					WSDLOperation op = new WSDLOperation(service.getQName().getLocalPart(), definition.getTargetNamespace(), name);
					if (bo.getOperation().getInput() != null) {
						addParts(definition, bo.getOperation().getInput().getMessage(), null, op.getParameters());
					}
					if (bo.getBindingInput() != null) {
						for (Object e : bo.getBindingInput().getExtensibilityElements()) {
							if (e instanceof SOAPHeader) {
								SOAPHeader h = (SOAPHeader) e;
								addParts(definition, definition.getMessage(h.getMessage()), h.getPart(), op.getAuthenticationParameters());
							} else if (e instanceof SOAP12Header) {
								SOAP12Header h = (SOAP12Header) e;
								addParts(definition, definition.getMessage(h.getMessage()), h.getPart(), op.getAuthenticationParameters());
							}
						}
					}
					operations.add(op);
				}
			}
		}
		return operations;
	}

	/**
	 * Adds the message's parts (or only the named one); a part given by an element adds the
	 * element's children when the schema defines it as a sequence (document/literal wrapped).
	 */
	private void addParts(Definition definition, Message message, String only, List<ServiceType> list) {
		if (message == null) {
			return;
		}
		for (Object o : message.getOrderedParts(null)) {
			Part part = (Part) o;
			if (only != null && !only.equals(part.getName())) {
				continue;
			}
			List<String> fields = part.getElementName() == null ? null : fields(definition, part.getElementName());
			if (fields == null) {
				list.add(new ServiceType(part.getName()));
			} else {
				for (String f : fields) {
					list.add(new ServiceType(f));
				}
			}
		}
	}

	/**
	 * @return the names of the elements of the sequence of the schema element, or null
	 */
	private List<String> fields(Definition definition, QName elementName) {
		if (definition.getTypes() == null) {
			return null;
		}
		for (Object e : definition.getTypes().getExtensibilityElements()) {
			if (e instanceof Schema) {
				Element schema = ((Schema) e).getElement();
				Element element = named(schema, "element", elementName.getLocalPart());
				if (element != null) {
					Element type = child(element, "complexType");
					if (type == null && element.getAttribute("type").length() > 0) {
						String typeName = element.getAttribute("type");
						type = named(schema, "complexType", typeName.substring(typeName.indexOf(':') + 1));
					}
					Element sequence = type == null ? null : child(type, "sequence");
					if (sequence != null) {
						List<String> names = new ArrayList<String>();
						for (Node n = sequence.getFirstChild(); n != null; n = n.getNextSibling()) {
							if (n instanceof Element && "element".equals(localName(n))) {
								names.add(((Element) n).getAttribute("name"));
							}
						}
						return names;
					}
				}
			}
		}
		return null;
	}

	private Element named(Element parent, String tag, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(localName(n)) && name.equals(((Element) n).getAttribute("name"))) {
				return (Element) n;
			}
		}
		return null;
	}

	private Element child(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(localName(n))) {
				return (Element) n;
			}
		}
		return null;
	}

	private String localName(Node n) {
		String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
		return name.substring(name.indexOf(':') + 1);
	}
}
