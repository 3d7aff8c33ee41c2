/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;

import com.soltano.rapid.*;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads .rapid files into the Rapid model; the format is described in
 * {@link com.soltano.core.util.workbench.ECoreHelper}. Holds the classes of the model's elements.
 */
public class RapidFactory {

	/**
	 * Reads the process of a .rapid file.
	 * 
	 * @param in the file's content
	 * @param path the name of the file, for messages
	 * @param processes the processes loaded together, by name: invoke elements may name them; the
	 *            process read is added
	 * @throws Exception if the file is not a well-formed .rapid file
	 */
	public static RProcess load(InputStream in, String path, Map<String, RProcess> processes) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, path).getDocumentElement();
		RElementImpl process = convert(root, null);
		if (!(process instanceof RProcess)) {
			throw new IllegalArgumentException(path + ": the root element must be a process");
		}
		process.processes = processes;
		connect(process);
		processes.put(process.attr("name"), (RProcess) process);
		return (RProcess) process;
	}

	private static RElementImpl convert(Element element, RElementImpl container) {
		RElementImpl result = create(element.getTagName(), container == null ? null : container.tag);
		result.container = container;
		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			Node a = element.getAttributes().item(i);
			result.attributes.put(a.getNodeName(), a.getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				result.children.add(convert((Element) n, result));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		result.text = text.toString().trim();
		return result;
	}

	/**
	 * Links the ports named by the connect elements below the element.
	 */
	private static void connect(RElementImpl element) {
		if (element instanceof ConnectionImpl) {
			ConnectionImpl c = (ConnectionImpl) element;
			c.output = (PortImpl) port(c, c.attr("from"), "output", "input");
			c.input = (PortImpl) port(c, c.attr("to"), "input", "output");
			// an input port lists the connections that end at it, an output port those that start from it
			if (c.output.tag.equals("output")) {
				c.output.connections.add(c);
			}
			if (c.input.tag.equals("input")) {
				c.input.connections.add(c);
			}
		}
		for (RElementImpl child : element.children) {
			connect(child);
		}
	}

	/**
	 * @return the port "activity.port" (of the activity's ports with the tag), or "port" (of the
	 *         enclosing process's ports with the other tag)
	 */
	private static RElementImpl port(RElementImpl connect, String ref, String tag, String processTag) {
		if (ref == null) {
			throw new IllegalArgumentException("A connect element lacks from or to: " + connect);
		}
		int dot = ref.lastIndexOf('.');
		if (dot < 0) {
			return ((RElementImpl) connect.process()).child(processTag, ref);
		}
		return ((RElementImpl) connect.activity(ref.substring(0, dot))).child(tag, ref.substring(dot + 1));
	}

	private static boolean inProcess(String parentTag) {
		return "process".equals(parentTag) || "true".equals(parentTag) || "false".equals(parentTag);
	}

	private static RElementImpl create(String tag, String parentTag) {
		switch (tag) {
		case "process": case "true": case "false": return new ProcessImpl(tag);
		case "input": return inProcess(parentTag) ? new ProcessInputImpl() : new InputImpl();
		case "output": return inProcess(parentTag) ? new ProcessOutputImpl() : new OutputImpl();
		case "connect": return new ConnectionImpl();
		case "link": return new LinkImpl();
		case "connection-definition": return new ConnectionDefinitionImpl();
		case "csv": return new RCSVConnectionInformationImpl();
		case "database": return new RDBConnectionInformationImpl();
		case "web-service": return new RWSConnectionInformationImpl();
		case "rss": return new RRSSConnectionInformationImpl();
		case "uiml": return new RUIMLConnectionInformationImpl();
		case "invoke": return new InvokeImpl();
		case "io": return new IOInvocationImpl();
		case "literal": return new LiteralImpl();
		case "expression": return new RELExpressionImpl();
		case "input-value": return new InputExpressionImpl();
		case "value": return new SimpleValueExpressionImpl();
		case "add": return new AddImpl();
		case "delete": return new DeleteImpl();
		case "concat": return new ConcatImpl();
		case "date-format": return new DateFormatImpl();
		case "number-format": return new NumberFormatImpl();
		case "string-format": return new StringFormatImpl();
		case "aggregate-data": return new AggregateDataImpl();
		case "conditional": return new ConditionalImpl();
		case "map-in": return new MapInToImpl();
		case "map-out": return new MapOutFromImpl();
		case "data-conversion": return new DataConversionImpl();
		case "filter": return new FilterImpl();
		case "for-each": return new ForEachImpl();
		case "loop": return new LoopImpl();
		case "get-property": return new GetPropertyImpl();
		case "set-property": return new SetPropertyImpl();
		case "single-sign-on": return new SingleSignOnImpl();
		case "map": return new MapImpl();
		case "mask": return new MaskImpl();
		case "merge": return new MergeImpl();
		case "math-expression": return new MathExpressionImpl();
		case "sort": return new SortImpl();
		case "unique": return new UniqueImpl();
		default: throw new IllegalArgumentException("Unknown element in a .rapid file: " + tag);
		}
	}

	/** A data type */
	static class TypeImpl extends EObjectImpl implements RType {
		private final RTypeEnum type;
		private final boolean array;

		TypeImpl(RTypeEnum type, boolean array) {
			this.type = type;
			this.array = array;
		}

		public RTypeEnum getType() {
			return type;
		}

		public boolean isIsArray() {
			return array;
		}
	}

	/** The handle of a process */
	static class MetaDataImpl extends EObjectImpl implements MetaData {
		private final String handle;

		MetaDataImpl(String handle) {
			this.handle = handle;
		}

		public String getHandle() {
			return handle;
		}
	}

	/** An activity: name, alias, input and output elements */
	static class ActivityImpl extends RElementImpl implements RAbstractActivity {
		ActivityImpl(String tag) {
			super(tag);
		}

		public String getActivityName() {
			return attr("name");
		}

		/**
		 * Only the attribute map changes, and no EMF notification goes to adapters, unlike a
		 * generated EMF setter.
		 */
		public void setActivityName(String name) {
			attributes.put("name", name);
		}

		public String getAlias() {
			return attr("alias");
		}

		public EList<RInput> getActivityInputs() {
			return list("input");
		}

		public EList<ROutput> getActivityOutputs() {
			return list("output");
		}
	}

	/** process, true and false elements */
	static class ProcessImpl extends ActivityImpl implements RProcess {
		ProcessImpl(String tag) {
			super(tag);
		}

		public EList<RConnectionDefinition> getConnectionDefinitions() {
			return list("connection-definition");
		}

		public EList<RLink> getLinks() {
			return list("link");
		}

		public EList<RAbstractActivity> getActivities() {
			return list(RAbstractActivity.class);
		}

		public MetaData getMetaData() {
			// Each call makes a new MetaDataImpl, so two calls give different objects, unlike a
			// generated EMF getter of a contained reference.
			return attr("handle") == null ? null : new MetaDataImpl(attr("handle"));
		}
	}

	/** input and output elements: name, type, array, meta */
	static class PortImpl extends RElementImpl {
		final EList<RConnection> connections = new BasicEList<RConnection>();

		PortImpl(String tag) {
			super(tag);
		}

		public String getInputName() {
			return attr("name");
		}

		public String getOutputName() {
			return attr("name");
		}

		public String getMeta() {
			return attr("meta");
		}

		public RType getType() {
			return type();
		}

		public EList<RConnection> getConnections() {
			return connections;
		}
	}

	static class InputImpl extends PortImpl implements RInput {
		InputImpl() {
			super("input");
		}
	}

	static class OutputImpl extends PortImpl implements ROutput {
		OutputImpl() {
			super("output");
		}
	}

	static class ProcessInputImpl extends PortImpl implements RProcessInput {
		ProcessInputImpl() {
			super("input");
		}
	}

	static class ProcessOutputImpl extends PortImpl implements RProcessOutput {
		ProcessOutputImpl() {
			super("output");
		}
	}

	/** connect element: from and to ports */
	static class ConnectionImpl extends RElementImpl implements RConnection {
		PortImpl input;
		PortImpl output;

		ConnectionImpl() {
			super("connect");
		}

		public RConcreteInput getInput() {
			return (RConcreteInput) input;
		}

		public ROutput getOutput() {
			return (ROutput) output;
		}
	}

	/** link element: from and to activities */
	static class LinkImpl extends RElementImpl implements RLink {
		LinkImpl() {
			super("link");
		}

		public RAbstractActivity getLinkFrom() {
			return activity(attr("from"));
		}

		public RAbstractActivity getLinkTo() {
			return activity(attr("to"));
		}
	}

	/** connection-definition element: name and one of csv, database, web-service, rss, uiml */
	static class ConnectionDefinitionImpl extends RElementImpl implements RConnectionDefinition {
		ConnectionDefinitionImpl() {
			super("connection-definition");
		}

		public RConnectionInformation getConnectionInformation() {
			return first(RConnectionInformation.class);
		}

		public String getConnectionName() {
			return attr("name");
		}
	}

	/** invoke element: operation, and connection, process, an io or a literal child */
	static class InvokeImpl extends ActivityImpl implements RInvoke {
		InvokeImpl() {
			super("invoke");
		}

		public RInvocable getTarget() {
			if (attr("connection") != null) {
				for (RElementImpl e = container; e != null; e = e.container) {
					if (e instanceof RProcess) {
						for (RConnectionDefinition d : ((RProcess) e).getConnectionDefinitions()) {
							if (attr("connection").equals(d.getConnectionName())) {
								return d;
							}
						}
					}
				}
				return root().find(RConnectionDefinition.class, attr("connection"));
			}
			if (attr("process") != null) {
				RProcess p = root().processes == null ? null : root().processes.get(attr("process"));
				return p != null ? p : root().find(RProcess.class, attr("process"));
			}
			return first(RInvocable.class);
		}

		public String getOperation() {
			return attr("operation");
		}
	}

	/** io element: port = a port of the enclosing process */
	static class IOInvocationImpl extends RElementImpl implements RIOInvocation {
		IOInvocationImpl() {
			super("io");
		}

		public RIONode getTarget() {
			for (RElementImpl c : ((RElementImpl) process()).children) {
				if (c instanceof RIONode && attr("port").equals(c.attr("name"))) {
					return (RIONode) c;
				}
			}
			return null;
		}
	}

	/** literal element: type, array, and the value as text */
	static class LiteralImpl extends RElementImpl implements RLiteral {
		LiteralImpl() {
			super("literal");
		}

		public RType getType() {
			return type();
		}

		public String getValue() {
			return text;
		}
	}

	/** expression element: language, operation, and two operand children */
	static class RELExpressionImpl extends RElementImpl implements RRELExpression {
		RELExpressionImpl() {
			super("expression");
		}

		public String getLanguage() {
			return attr("language");
		}

		public RExpression getLeft() {
			EList<RExpression> operands = list(RExpression.class);
			return operands.size() > 0 ? operands.get(0) : null;
		}

		public String getOperation() {
			return attr("operation");
		}

		public RExpression getRight() {
			EList<RExpression> operands = list(RExpression.class);
			return operands.size() > 1 ? operands.get(1) : null;
		}
	}

	/** input-value element: input (a port of the enclosing activity), path, format, type, array */
	static class InputExpressionImpl extends RElementImpl implements RInputExpression {
		InputExpressionImpl() {
			super("input-value");
		}

		public String getLanguage() {
			return attr("language");
		}

		public String getValue() {
			return attr("path");
		}

		public RInput getSource() {
			for (RElementImpl e = container; e != null; e = e.container) {
				if (e instanceof RAbstractActivity) {
					for (RInput i : ((RAbstractActivity) e).getActivityInputs()) {
						if (attr("input").equals(i.getInputName())) {
							return i;
						}
					}
				}
			}
			throw new IllegalArgumentException("No input named " + attr("input") + " for " + this);
		}

		public String getFormat() {
			return attr("format");
		}

		public RType getType() {
			return type();
		}
	}

	/** value element: format, type, array, and the value as text */
	static class SimpleValueExpressionImpl extends RElementImpl implements RSimpleValueExpression {
		SimpleValueExpressionImpl() {
			super("value");
		}

		public String getLanguage() {
			return attr("language");
		}

		public String getValue() {
			return text;
		}

		public String getFormat() {
			return attr("format");
		}

		public RType getType() {
			return type();
		}
	}

	/** add element: from-path, to-path */
	static class AddImpl extends ActivityImpl implements RAdd {
		AddImpl() {
			super("add");
		}

		public String getToPath() {
			return attr("to-path");
		}

		public String getFromPath() {
			return attr("from-path");
		}
	}

	/** delete element: from-path */
	static class DeleteImpl extends ActivityImpl implements RDelete {
		DeleteImpl() {
			super("delete");
		}

		public String getFromPath() {
			return attr("from-path");
		}
	}

	/** concat element: source-path, target-path, delimiter */
	static class ConcatImpl extends ActivityImpl implements RConcat {
		ConcatImpl() {
			super("concat");
		}

		public String getDelimiter() {
			return attr("delimiter");
		}

		public String getSourcePath() {
			return attr("source-path");
		}

		public String getTargetPath() {
			return attr("target-path");
		}
	}

	/** number-format and string-format elements: target, new-format */
	static class DataFormatImpl extends ActivityImpl implements RDataFormat {
		DataFormatImpl(String tag) {
			super(tag);
		}

		public String getNewFormat() {
			return attr("new-format");
		}

		public String getTarget() {
			return attr("target");
		}
	}

	/** date-format element: target, new-format, current-format */
	static class DateFormatImpl extends DataFormatImpl implements RDateFormat {
		DateFormatImpl() {
			super("date-format");
		}

		public String getCurrentFormat() {
			return attr("current-format");
		}
	}

	static class NumberFormatImpl extends DataFormatImpl implements RNumberFormat {
		NumberFormatImpl() {
			super("number-format");
		}
	}

	static class StringFormatImpl extends DataFormatImpl implements RStringFormat {
		StringFormatImpl() {
			super("string-format");
		}
	}

	/** aggregate-data element: concat children */
	static class AggregateDataImpl extends ActivityImpl implements RAggregateData {
		AggregateDataImpl() {
			super("aggregate-data");
		}

		public EList<RTransform> getTransforms() {
			return list(RTransform.class);
		}
	}

	/** conditional element: a map-in, expression, true, false and map-out children */
	static class ConditionalImpl extends ActivityImpl implements RConditional {
		ConditionalImpl() {
			super("conditional");
		}

		public RMapInTo getDataIn() {
			return first(RMapInTo.class);
		}

		public RProcess getTrue() {
			return this.<RProcess>list("true").get(0);
		}

		public RProcess getFalse() {
			return this.<RProcess>list("false").get(0);
		}

		public EList<RExpression> getExpressions() {
			return list("expression");
		}
	}

	static class MapInToImpl extends ActivityImpl implements RMapInTo {
		MapInToImpl() {
			super("map-in");
		}
	}

	static class MapOutFromImpl extends ActivityImpl implements RMapOutFrom {
		MapOutFromImpl() {
			super("map-out");
		}
	}

	/** data-conversion element: date-format, number-format and string-format children */
	static class DataConversionImpl extends ActivityImpl implements RDataConversion {
		DataConversionImpl() {
			super("data-conversion");
		}

		public EList<RDataFormat> getConversions() {
			return list(RDataFormat.class);
		}
	}

	/** filter element: evaluation (all, any), action (pass, block), expression children */
	static class FilterImpl extends ActivityImpl implements RFilter {
		FilterImpl() {
			super("filter");
		}

		public EList<RExpression> getExpression() {
			return list("expression");
		}

		public RFilterEvaluationType getFilterEvaluationType() {
			String v = attr("evaluation");
			return RFilterEvaluationType.valueOf(v == null ? "ALL" : v.toUpperCase(Locale.ROOT));
		}

		public RFilterType getFilterType() {
			String v = attr("action");
			return RFilterType.valueOf(v == null ? "PASS" : v.toUpperCase(Locale.ROOT));
		}
	}

	/** for-each element: a process child */
	static class ForEachImpl extends ActivityImpl implements RForEach {
		ForEachImpl() {
			super("for-each");
		}

		public RProcess getProcess() {
			return first(RProcess.class);
		}
	}

	/** loop element: an expression and a process child */
	static class LoopImpl extends ActivityImpl implements RLoop {
		LoopImpl() {
			super("loop");
		}

		public RExpression getExpression() {
			return first(RExpression.class);
		}

		public RProcess getProcess() {
			return first(RProcess.class);
		}
	}

	/** get-property element: property */
	static class GetPropertyImpl extends ActivityImpl implements RGetProperty {
		GetPropertyImpl() {
			super("get-property");
		}

		public String getPropertyName() {
			return attr("property");
		}
	}

	/** set-property element: property */
	static class SetPropertyImpl extends ActivityImpl implements RSetProperty {
		SetPropertyImpl() {
			super("set-property");
		}

		public String getPropertyName() {
			return attr("property");
		}
	}

	/** single-sign-on element: provider */
	static class SingleSignOnImpl extends ActivityImpl implements RSingleSignOn {
		SingleSignOnImpl() {
			super("single-sign-on");
		}

		public String getProviderID() {
			return attr("provider");
		}
	}

	/** map element: add children */
	static class MapImpl extends ActivityImpl implements RMap {
		MapImpl() {
			super("map");
		}

		public EList<RTransform> getAdds() {
			return list("add");
		}
	}

	/** mask element: delete children */
	static class MaskImpl extends ActivityImpl implements RMask {
		MaskImpl() {
			super("mask");
		}

		public EList<RTransform> getDeletes() {
			return list("delete");
		}
	}

	/** merge element: add children */
	static class MergeImpl extends ActivityImpl implements RMerge {
		MergeImpl() {
			super("merge");
		}

		public EList<RTransform> getAdds() {
			return list("add");
		}
	}

	/** math-expression element: language */
	static class MathExpressionImpl extends ActivityImpl implements RMathExpression {
		MathExpressionImpl() {
			super("math-expression");
		}

		public String getLanguage() {
			return attr("language");
		}
	}

	/** sort element: key and direction (comma-separated lists) */
	static class SortImpl extends ActivityImpl implements RSort {
		SortImpl() {
			super("sort");
		}

		public EList<String> getDirection() {
			return values("direction");
		}

		public EList<String> getKey() {
			return values("key");
		}
	}

	/** unique element: key (a comma-separated list) */
	static class UniqueImpl extends ActivityImpl implements RUnique {
		UniqueImpl() {
			super("unique");
		}

		public EList<String> getKey() {
			return values("key");
		}
	}
}
