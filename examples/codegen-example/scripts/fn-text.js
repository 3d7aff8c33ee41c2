/*
 * Functions shared by the scripts of the example target. A script whose name starts with "fn-" runs
 * once in the global scope of the script library, so every other script sees these functions.
 */

/** The simple class name of a Java object. */
function kindOf(node) {
	return String(node.getClass().getSimpleName());
}

/** The text of a value of the UIML concept tree: a literal, a constant, a reference or a part's property. */
function valueText(node) {
	switch (kindOf(node)) {
	case "LiteralValueNode":
		return '"' + node.getValue() + '"';
	case "ConstantNode":
		var children = node.getConstantChildren();
		var nested = [];
		for (var i = 0; i < children.size(); i++) {
			nested.push(valueText(children.get(i)));
		}
		return "constant " + node.getName() + "=" + node.getValue() + (nested.length ? " {" + nested.join(", ") + "}" : "");
	case "ConstReferenceNode":
		return "reference " + node.getValue();
	case "PropertyGetNode":
		return "property " + node.getPartAlias() + "." + node.getID();
	}
	return String(node);
}

/** The text of a Rapid type, e.g. "TEXT" or "ITEM[]". */
function typeText(type) {
	return type == null ? "?" : type.getDataType() + (type.isArray() ? "[]" : "");
}

/** The inputs and outputs of a Rapid activity, e.g. "in(name:TEXT) out(FindCustomers_out:ITEM[])". */
function portsText(activity) {
	var text = [];
	var inputs = activity.getInputs();
	for (var i = 0; inputs != null && i < inputs.size(); i++) {
		text.push(inputs.get(i).getInputName() + ":" + typeText(inputs.get(i).getType()));
	}
	var outputs = activity.getOutputs();
	var out = [];
	for (var j = 0; outputs != null && j < outputs.size(); j++) {
		out.push(outputs.get(j).getOutputName() + ":" + typeText(outputs.get(j).getValue()));
	}
	return "in(" + text.join(", ") + ") out(" + out.join(", ") + ")";
}

/** The text of a Rapid expression, e.g. "input.city == 'Paris'". */
function expressionText(expression) {
	function operand(o) {
		if (o.getLiteralValue() != null) {
			return "'" + o.getLiteralValue() + "'";
		}
		return o.getInputName() + (o.getDotPath() == null ? "" : "." + o.getDotPath());
	}
	return operand(expression.getLeftOperand()) + " " + expression.getOperation() + " " + operand(expression.getRightOperand());
}

/** The text of an invocation target, e.g. "CSV customers = customers.csv", "port city" or "process _Find". */
function connectionText(cnx) {
	switch (kindOf(cnx)) {
	case "RProcessCnxInfoNode":
		return "process " + cnx.getTargetProcess().getActivityName();
	case "RUIMLParameterizedCnxInfoNode":
		return "port " + cnx.getParameterName();
	case "RLiteralCnxInfoNode":
		return "literal " + typeText(cnx.getLiteralType()) + ' "' + cnx.getLiteralValue() + '"';
	}
	return kindOf(cnx).replace(/^R|CnxInfoNode$/g, "") + " " + cnx.getConnectionName() + " = " + cnx.getURL();
}
