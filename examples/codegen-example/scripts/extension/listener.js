/* Writes a listener and its behaviour invocations. Parameters: listener (EventListenerNode), out (BufferWriter). */
out.write("on " + listener.getEventClass() + " (listener " + listener.getListenerClass() + ", attacher " + listener.getAttacher() + ")\n");
var behaviors = listener.getBehaviors();
for (var i = 0; i < behaviors.size(); i++) {
	var invocation = behaviors.get(i);
	var params = [];
	var entries = invocation.getParams().entrySet().iterator();
	while (entries.hasNext()) {
		var entry = entries.next();
		params.push(entry.getKey() + " = " + valueText(entry.getValue()));
	}
	params.sort();
	out.write("\tinvoke process " + invocation.getProcessToInvoke().getActivityName() + "(" + params.join(", ") + ")\n");
}
