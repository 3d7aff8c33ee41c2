/*
 * Tests the connection activities against real inputs. One CSV file is read both from a file URI
 * and through a local HTTP server. An in-memory H2 database is reached through a connections file,
 * and its rows are then shown through RapidTableModel. The TemporaryFolder rule gives each test
 * fresh files and deletes them afterwards.
 */
package com.soltano.codegen.rapid.java.library;

import static com.soltano.codegen.rapid.java.library.ActivitiesTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.soltano.codegen.rapid.java.library.swing.RapidTableModel;
import com.sun.net.httpserver.HttpServer;

/**
 * CSV files and databases read into items, and items shown in a table.
 */
public class ConnectionsTest {

	@org.junit.Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void csvRowsBecomeItemsWithQuotedAndEmptyFields() throws Exception {
		File csv = tmp.newFile("people.csv");
		// The header pads "name" with spaces that must be trimmed. Ann's city is quoted around a
		// comma, and her note uses doubled quotes for a quote. Bob's note is empty, a blank line
		// is skipped, and Cy has only a name, so his city and note read as null.
		Files.write(csv.toPath(), Arrays.asList(" name , city,note", "Ann, \"Paris, FR\",\"say \"\"hi\"\"\"", "Bob,Oslo,", "", "Cy"));
		RapidType rows = new InvokeCSV(csv.toURI().toString(), "p", true).execute();
		assertEquals("Ann|Bob|Cy", values(rows, "p.name"));
		assertEquals("Paris, FR|Oslo|null", values(rows, "p.city"));
		assertEquals("say \"hi\"||null", values(rows, "p.note"));

		// over http, the rows arrive some time after the response has begun
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 selects chunked transfer. The headers go out first and the body
			// follows half a second later, so the reader must wait for the data.
			exchange.sendResponseHeaders(200, 0);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			exchange.getResponseBody().write(Files.readAllBytes(csv.toPath()));
			exchange.close();
		});
		server.start();
		try {
			assertEquals("Ann|Bob|Cy", values(new InvokeCSV("http://localhost:" + server.getAddress().getPort() + "/people.csv", "p", true).execute(), "p.name"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void databaseRowsBecomeItemsShownInATable() throws Exception {
		File connections = tmp.newFile("dbconnections.txt");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the table
		// created here is still there for the later queries.
		Files.write(connections.toPath(), Arrays.asList("shop", "jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1", "org.h2.Driver", ""));
		DBConnectionReader.getInstance(connections.toURI().toString());
		// The DDL statement returns no rows, so execute gives null.
		assertNull(new InvokeDatabase("f", "shop", "CREATE TABLE fruit(name VARCHAR(9), qty INT, price DECIMAL(5,2), picked DATE, note CLOB)").execute());
		new InvokeDatabase("f", "shop", "INSERT INTO fruit VALUES ('apple', 3, 1.5, DATE '2024-01-31', 'crisp'), ('pear', NULL, 2.25, NULL, 'soft')").execute();
		RapidCollection<Item> rows = RapidUtil.subCollection((RapidCollection<Item>) new InvokeDatabase("f", "shop", "SELECT * FROM fruit ORDER BY name").execute(), "f");
		// The DATE column comes back as a DateType. H2 reports unquoted column names in upper
		// case.
		assertTrue(rows.iterator().next().getPropertyValue("PICKED") instanceof DateType);

		RapidTableModel table = new RapidTableModel(rows);
		assertEquals(5, table.getColumnCount());
		assertEquals("NOTE", table.getColumnName(4));
		// DECIMAL(5,2) keeps its scale, so 1.5 shows as "1.50".
		assertEquals(Arrays.asList("apple", "3", "1.50", "crisp"), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 4)));
		// SQL NULL values in qty and picked show as empty strings.
		assertEquals(Arrays.asList("pear", "", ""), Arrays.asList(table.getValueAt(1, 0), table.getValueAt(1, 1), table.getValueAt(1, 3)));
	}
}
