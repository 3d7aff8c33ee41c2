/* Writes a Filter activity with its expressions, after the common activity line. */
library.fallback();
var expressions = activity.getExpressions();
for (var i = 0; i < expressions.size(); i++) {
	out.write("\t\t" + activity.getFilterType() + " where " + expressionText(expressions.get(i))
			+ " (" + activity.getEvaluationType() + ")\n");
}
