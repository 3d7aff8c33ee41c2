package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

/**
 * Read comma separated data, then produce an item collection based on the CSV file. If
 * there is no data to return, a empty collection is returned.
 * 
 */
public class InvokeCSV implements IExecutable, IConnection {
	private static final String	QUOTE	= "\"";
	private String				filePath;
	private boolean				firstRowHeaders	= false;
	private String				delimiter		= ",";
	private String				alias;

	/**
	 * Constructs an invoker for retrieving data from a CSV file connection. This
	 * represents a comma-separated value list read from a URI. This should be
	 * setup as an action for an Activity.
	 * 
	 * @param filePath the URI of the CSV file.
	 * @param alias the field name placeholder for this connection in RAPID
	 * @param firstRowHeaders if value is true then the first row of the CSV will be
	 *            considered to contain header information.
	 */
	public InvokeCSV(String filePath, String alias, boolean firstRowHeaders) {
		this.filePath = filePath;
		this.alias = alias;
		this.firstRowHeaders = firstRowHeaders;
	}

	/**
	 * Constructs an invoker for retrieving data from a CSV file connection. This
	 * represents a comma-separated value list read from a URI. This should be
	 * setup as an action for an Activity.
	 * 
	 * @param filePath the URI of the CSV file.
	 * @param alias the field name placeholder for this connection in RAPID
	 * @param firstRowHeaders if value is true then the first row of the CSV will be
	 *            considered to contain header information.
	 * @param delimiter the token used to separate fields on the CSV file.
	 */
	public InvokeCSV(String filePath, String alias, boolean firstRowHeaders,
					String delimiter) {
		this.filePath = filePath;
		this.alias = alias;
		this.firstRowHeaders = firstRowHeaders;
		this.delimiter = delimiter;
	}

	public RapidType execute() {
		return executeConnection();
	}

	/**
	 * Each row becomes an item under the alias, so a field is reached as alias.field. Blank lines
	 * are skipped. On a read or parse failure, the rows read so far are returned.
	 */
	public RapidType executeConnection() {
		InputStreamReader isr = null;
		BufferedReader br = null;
		RapidCollection<Item> items = new RapidCollection<Item>(Item.class);

		try {
			URI fileURI = new URI(this.filePath);
			URL fileURL = fileURI.toURL();
			InputStream fileStream = fileURL.openStream();
			isr = new InputStreamReader(fileStream);
			br = new BufferedReader(isr);

			// wait for the first character: a network stream may have none at hand yet
			br.mark(1);
			// An empty source gives an empty collection. Reset puts the first character back so it
			// belongs to the first line.
			if (br.read() < 0) {
				RapidLogger.info("Cannot read from CSV url: " + this.filePath);
				return items;
			}
			br.reset();

			String recordStr = null;
			String[] headers = {};

			// If the first line of the CSV file contains headers or titles, then use them.
			if (firstRowHeaders) {
				recordStr = br.readLine();
				List<String> headerlist = this.extractFields(recordStr);
				headers = headerlist.toArray(new String[0]);
				// Trim any whitespace around the column headers
				this.trimSpaces(headers);
			}

			// Read every line of the CSV file
			String line = null;
			for (line = br.readLine(); line != null; line = br.readLine()) {
				Item item = new Item();
				List<String> fields = this.extractFields(line);
				for (int i = 0; i < fields.size(); ++i) {
					// Fields beyond the headers are named by position. With two headers the third
					// field is "Column2"; without headers the names run "Column0", "Column1" and
					// so on.
					String fieldName = (i < headers.length) ? headers[i] : "Column" + i;
					item.addProperty(fieldName, fields.get(i));
				}
				// If the item has data then add it to the return collection
				if (!item.isEmpty()) {
					Item wrapperItem = new Item();
					wrapperItem.addProperty(this.alias, item);
					items.add(wrapperItem);
				}
			}

		} catch (Exception e) {
			RapidLogger.error("Unable to retrieve data from CSV file: " + this.filePath, e);
		} finally {
			// Closing the reader also closes the stream it wraps.
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}
		return items;
	}

	/**
	 * parsedIndex is the offset in the quoted text from which the rest of the line is read.
	 */
	private class ParsedFieldValue {
		public String	parsedStringValue;
		public int		parsedIndex;

		public ParsedFieldValue(String val, int i) {
			this.parsedStringValue = val;
			this.parsedIndex = i;
		}
	}

	/**
	 * Splits one line into values and trims every one, quoted ones included. The delimiter may be
	 * longer than one character, since skips use its length. "a,b," gives a, b and an empty value.
	 */
	private List<String> extractFields(String line) {

		List<String> itemValues = new LinkedList<String>();
		// a trailing delimiter is followed by an empty field
		line = line.endsWith(delimiter) ? line + " " : line;
		while (line.length() > 0) {
			int quoteIndex = line.indexOf(QUOTE);
			int delimIndex = line.indexOf(delimiter);
			String value = null;
			// A field counts as quoted when a quote comes before the next delimiter, or when no
			// delimiter is left.
			if ((quoteIndex >= 0 && delimIndex > quoteIndex)
							|| (delimIndex < 0 && quoteIndex >= 0)) {
				//process a quoted string field
				ParsedFieldValue parsedField = processQuotedField(line.substring(quoteIndex));
				value = parsedField.parsedStringValue;
				
				//skip past delimiter
				String restOfLine = line.substring(quoteIndex + parsedField.parsedIndex);
				// For the line "ab",c the quoted part ends at offset 4, leaving ,c, so parsing
				// continues at c.
				int lenLeft = restOfLine.length();
				if (lenLeft > delimiter.length()) {
					line = restOfLine.substring(delimiter.length());
				}
				else {
					line = "";
				}
			}
			else {
				if (delimIndex < 0 && quoteIndex < 0) {
					value = line;
					line = "";
				}
				else {
					value = line.substring(0,delimIndex);
					String restOfLine = line.substring(delimIndex);
					int lenLeft = restOfLine.length();
					if (lenLeft > delimiter.length()) {
						line = restOfLine.substring(delimiter.length());
					}
					else {
						line = "";
					}
				}
			}
			if (value != null) {
				itemValues.add(value.trim());
			}
		}
		return itemValues;
	}
	
	/**
	 * quotedVal starts at the opening quote. A doubled quote inside the field stands for one
	 * quote, so "a""b" yields a"b.
	 */
	private ParsedFieldValue processQuotedField(String quotedVal) {
		StringBuilder sb = new StringBuilder();
		String subLine = quotedVal.substring(1);
		int length = subLine.length();
		int endIndex = 1;
		for (int i = 0; i < length; ++i) {
			char ch = subLine.charAt(i);
			if (ch == '"') {
				// check if this is the last character in the field
				if (i >= length - 1) {
					endIndex = i;
					break;
				}
				// check to see if the next character is also a quote
				i++;
				char nextCh = subLine.charAt(i);
				if (nextCh != '"') {
					// check to see if we have reached the end of the field
					endIndex = i;
					break;
				}
				sb.append('"');
			}
			else {
				sb.append(ch);
			}
		}
		return new ParsedFieldValue(sb.toString(), endIndex+1);
	}
	
	/**
	 * Trims the given array in place.
	 */
	private void trimSpaces(String[] tokens) {
		for (int i = 0; i < tokens.length; ++i) {
			tokens[i] = tokens[i].trim();
		}
	}
}
