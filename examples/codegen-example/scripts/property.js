/* Writes a property set. Parameters: property (PropertySetNode), out (BufferWriter); session.priority. */
var values = [];
var settings = property.getValue();
for (var i = 0; settings != null && i < settings.size(); i++) {
	values.push(valueText(settings.get(i)));
}
out.write(property.getID() + " = " + values.join(" + ") + "  [" + session.get("priority") + "]\n");
