/* Writes an Invoke activity with its target, after the common activity line. */
library.fallback();
var target = activity.getTarget();
out.write("\t\ttarget " + (target == null ? "none" : connectionText(target))
		+ (activity.getOperationName() == null ? "" : ", operation " + activity.getOperationName()) + "\n");
