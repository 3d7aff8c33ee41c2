/*
 * Starts the file of a process. Parameters: process (RapidProcess), out (BufferWriter).
 * Database connections are collected in databaseConnections ("name\nmaster URL"), which the visitor
 * writes to dbconnections.txt.
 */
out.write("Process " + process.getActivityName() + " " + portsText(process) + "\n");
var connections = process.getCnxDefinitions();
for (var i = 0; i < connections.size(); i++) {
	var cnx = connections.get(i);
	out.write("\tconnection " + connectionText(cnx) + "\n");
	if (kindOf(cnx) == "RDBCnxInfoNode") {
		databaseConnections.add(cnx.getConnectionName() + "\n" + cnx.getURL());
	}
}
out.write("activities, in dependency order:\n");
