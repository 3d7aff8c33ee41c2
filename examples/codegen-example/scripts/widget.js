/* Writes a widget line. Parameters: widget (WidgetNode), out (BufferWriter). */
var alias = String(widget.getPartAlias()) == String(widget.getPartID()) ? "" : " alias " + widget.getPartAlias();
out.write(widget.getPartID() + alias + " : " + widget.getClassID() + " -> " + widget.getMapsToClass() + "\n");
