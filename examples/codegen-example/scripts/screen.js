/* Starts the file of a screen. Parameters: screen (WidgetNode), out (BufferWriter). */
out.write("Screen " + screen.getPartID() + "\n");
out.write("(widget: id : part class -> class; its properties in priority order; its listeners and the processes they invoke)\n\n");
