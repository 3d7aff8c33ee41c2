databaseConnections.add(name + "\n" + url);
databaseConnectionFile
