/* Contributed through the TargetExtension: a Conditional with its expressions and its two paths. */
library.fallback();
var expressions = activity.getExpressions();
for (var i = 0; i < expressions.size(); i++) {
	out.write("\t\tif " + expressionText(expressions.get(i)) + "\n");
}
out.write("\t\tthen process " + activity.getTruthPath().getActivityName() + "\n");
out.write("\t\telse process " + activity.getFalsePath().getActivityName() + "\n");
