/*
 * Applies queued number and date formatting to one field of each item in the combined input, and
 * replaces that field's value with formatted text in place. Callers queue operations with the add
 * methods. execute then runs them in insertion order over the same data and returns it, so a later
 * operation sees the results of earlier ones. A number operation reads a numeric or numeric-text
 * value, can cut decimals at a '!' marker, and then applies DecimalFormat. A date operation
 * reparses text with an input pattern and prints it with an output pattern. Format failures are
 * logged, not thrown.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format data item to the originalItem as specified format
 * 
 */
public class DataFormatter implements IExecutable {
	/**
	 * Queued operations, which execute runs in insertion order.
	 */
	private List<FormatOperation>	operations;
	/**
	 * Combined input, built once in the constructor; operations change it in place and execute
	 * returns this same object.
	 */
	private RapidType			items;

	/**
	 * One queued operation. The number constructor leaves inputFormat and separatorToken null, and
	 * only date operations read those two fields.
	 */
	private class FormatOperation {
		public String		itemField;
		public String		outputFormat;
		public String		inputFormat;
		public String		separatorToken;
		public FormatType	opType;

		// Number Type operation
		public FormatOperation(String field, String outputformat) {
			super();
			this.itemField = field;
			this.outputFormat = outputformat;
			this.opType = FormatType.NUMBER_TYPE;
		}

		// Date type operation
		public FormatOperation(String field, String inputFormat, String outputFormat,
						String separatorToken) {
			super();
			this.itemField = field;
			this.inputFormat = inputFormat;
			this.outputFormat = outputFormat;
			this.separatorToken = separatorToken;
			this.opType = FormatType.DATE_TYPE;
		}
	}

	public DataFormatter(RapidType... types) {
		this.operations = new LinkedList<FormatOperation>();
		items = RapidUtil.combineItemData(types);
	}

	public void addNumberFormatOperation(String itemField, String outputFormat) {
		FormatOperation op = new FormatOperation(itemField, outputFormat);
		operations.add(op);
	}

	/**
	 * Uses "|" as the token that both the input pattern and the value are normalized to before
	 * parsing.
	 */
	public void addDateFormatOperation(String itemField, String inputFormat,
					String outputFormat) {
		FormatOperation op = new FormatOperation(itemField, inputFormat, outputFormat,
						"|");
		operations.add(op);
	}

	public void addDateFormatOperation(String itemField, String inputFormat,
					String outputFormat, String separatorToken) {
		FormatOperation op = new FormatOperation(itemField, inputFormat, outputFormat,
						separatorToken);
		operations.add(op);
	}

	/**
	 * Each call reruns every queued operation on data that earlier calls may already have
	 * formatted.
	 */
	@Override
	public RapidType execute() {

		for (FormatOperation op : operations) {
			FormatType opType = op.opType;

			if (opType == FormatType.NUMBER_TYPE) {
				executeNumberFormat(op);
			}
			else if (opType == FormatType.DATE_TYPE) {
				executeDateFormat(op);
			}
		}

		return this.items;
	}

	@SuppressWarnings("unchecked")
	private void executeNumberFormat(FormatOperation op) {
		try {
			String numberFormat = op.outputFormat;
			String itemField = op.itemField;
			// '!' marks where decimals are cut in outputFormat, as in "0.00!". It is fixed here
			// and is not taken from the operation.
			String separator = "!";

			if (RapidUtil.isItemCollection(this.items)) {
				RapidCollection<Item> itemColl = (RapidCollection<Item>) this.items;

				for (Item itemData : itemColl) {
					try {
						formatNumber(itemData, itemField, numberFormat, separator);
					}
					catch (NumberFormatException ex) {
						RapidLogger.error("Unable to perform requested format: " + ex.getMessage(), ex);
					}
				}

			}
			else if (this.items instanceof Item) {
				Item itemData = (Item) this.items;
				formatNumber(itemData, itemField, numberFormat, separator);
			}
		}
		catch (Exception ex) {
			RapidLogger.error("Unable to perform requested format: " + ex.getMessage(), ex);
		}
	}

	@SuppressWarnings("unchecked")
	private void executeDateFormat(FormatOperation op) {
		try {
			String itemField = op.itemField;
			String inputFormat = op.inputFormat;
			String outputFormat = op.outputFormat;
			String separatorToken = op.separatorToken;
			RapidType itemDate = null;

			if (RapidUtil.isItemCollection(this.items)) {
				RapidCollection<Item> itemColl = (RapidCollection<Item>) this.items;

				for (Item itemData : itemColl) {
					itemDate = ItemsDotPath.getPropertyValueByPath(itemData, itemField);

					// Only TextType values are reformatted; null values and other types are left
					// as they are.
					if (validateValue(itemDate)) {
						try {
							formatDate(itemDate.toString(), itemData, inputFormat, separatorToken,
											outputFormat, itemField);
						}
						catch (DateFormatException ex) {
							RapidLogger.error(ex.getMessage(), ex);
						}
					}

				}

			}
			else if (this.items instanceof Item) {
				Item itemData = (Item) this.items;
				itemDate = ItemsDotPath.getPropertyValueByPath(itemData, itemField);
				if (validateValue(itemDate)) {
					formatDate(itemDate.toString(), itemData, inputFormat, separatorToken,
									outputFormat, itemField);
				}
			}
		}
		catch (Exception ex) {
			RapidLogger.error(ex.getMessage(), ex);
		}
	}

	/**
	 * Resolves the field by dot path and takes the first value of a nested Item. It turns TextType
	 * into NumberType with Double.parseDouble, which throws on non-numeric text, and writes the
	 * formatted text back to the same path. A value that ends up neither text nor number is left
	 * unchanged.
	 */
	private void formatNumber(Item itemData, String itemField, String outputFormat,
					String separator) throws NumberFormatException {
		boolean isWrongNumberFormat = false;
		Double numberAsDouble = null;
		RapidType value = ItemsDotPath.getPropertyValueByPath(itemData, itemField);

		if (value instanceof Item) {
			Item item = (Item) value;
			value = RapidUtil.getFirstValue(item);
		}

		// to make sure that the NumberType is set
		if (value instanceof TextType) {
			double number = Double.parseDouble(value.toString());
			value = new NumberType(number);
		}

		if (value instanceof NumberType) {
			numberAsDouble = ((NumberType) value).toNumber().doubleValue();

			// With a marker, the number is first cut (not rounded) and the marker is stripped from
			// the pattern. If the pattern has no '.' before the marker, the unformatted number is
			// stored as text instead.
			if (outputFormat.indexOf(separator) > -1) {
				try {
					numberAsDouble = this
									.truncate(numberAsDouble, outputFormat, separator);
					outputFormat = removeTruncationSymbol(outputFormat, separator);
				}
				catch (NumberFormatException ex) {
					isWrongNumberFormat = true;
				}
			}

			RapidType formatedNumVal = null;
			if (!isWrongNumberFormat) {
				DecimalFormat fmt = new DecimalFormat(outputFormat);
				formatedNumVal = new TextType(fmt.format(numberAsDouble));
			}
			else {
				formatedNumVal = new TextType(numberAsDouble);
			}

			ItemsDotPath.setPropertyValueByPath(itemField, itemData, formatedNumVal);
		}

	}

	/**
	 * Keeps as many decimals as the pattern has characters between its first '.' and the marker.
	 * For 3.14159 and "0.00!", '.' is at 1 and '!' at 4, so "3.14159" is cut at index 1+3, which
	 * gives 3.14. With "0.!" it is cut to "3.", which gives 3.0.
	 */
	private Double truncate(Double number, String outputFormat, String separator)
					throws NumberFormatException {
		Double truncatedNumber = number;
		String truncatedStrNumber;
		// plain digits with a decimal point, where String.valueOf would write 1.0E7
		BigDecimal plainNumber = BigDecimal.valueOf(number);
		String strNumber = plainNumber.setScale(Math.max(1, plainNumber.scale())).toPlainString();

		int firstPeriodIndex = outputFormat.indexOf('.');
		int separatorIndex = outputFormat.indexOf(separator);

		// A pattern with no '.' before the marker is rejected, so formatNumber falls back to
		// unformatted output.
		if (firstPeriodIndex > -1 && firstPeriodIndex < separatorIndex) {
			int indexOfDecimal = separatorIndex - firstPeriodIndex;

			// the number may have fewer decimals than the format keeps
			truncatedStrNumber = strNumber.substring(0,
							Math.min(strNumber.length(), strNumber.indexOf('.') + indexOfDecimal));
			truncatedNumber = new Double(truncatedStrNumber);
		}
		else {
			throw new NumberFormatException(outputFormat + " is not in a correct format");
		}

		return truncatedNumber;
	}

	/**
	 * Drops the marker and everything after it. When the marker directly follows '.', the '.' is
	 * dropped too, so "0.!" becomes "0" and no decimal point is printed, while "0.00!" stays
	 * "0.00".
	 */
	private String removeTruncationSymbol(String outputFormat, String separator) {
		int firstPeriodIndex = outputFormat.indexOf('.');
		int separatorIndex = outputFormat.indexOf(separator);
		String newOutputFormat = outputFormat.substring(0, separatorIndex);

		if ((separatorIndex - firstPeriodIndex) == 1) {
			newOutputFormat = newOutputFormat.substring(0, newOutputFormat.length() - 1);
		}

		return newOutputFormat;
	}

	/**
	 * Puts the input pattern and the value through reformatSeparators with the same token so that
	 * their separators match: "dd/MM/yyyy" and "05-03-2020" become "dd|MM|yyyy" and "05|03|2020".
	 * The output pattern is applied as given. Any failure, including a parse error, is rethrown as
	 * DateFormatException.
	 */
	private void formatDate(String strDate, Item itemData, String inputFormat,
					String token, String dateFormat, String itemField)
					throws DateFormatException {

		Date date = null;
		SimpleDateFormat sdf = null;

		try {
			sdf = new SimpleDateFormat(this.reformatSeparators(inputFormat, token));
			date = sdf.parse(this.reformatSeparators(strDate, token));

			// Reusing the parser with the output pattern keeps the same instance's locale and time
			// zone for printing.
			sdf.applyPattern(dateFormat);

			String newDateStrFormat = sdf.format(date);
			ItemsDotPath.setPropertyValueByPath(itemField, itemData, new TextType(
							newDateStrFormat));
		}
		catch (Exception ex) {
			// unable to parse date from input
			throw new DateFormatException("Can't resolve " + strDate
							+ " to date format " + inputFormat + "\n", ex);
		}
	}

	/**
	 * Replaces each run of characters other than letters, digits and underscore with token, so "05
	 * / 03" becomes "05|03". The token is a replaceAll replacement string, so '$' or '\' in it are
	 * read as group references or escapes.
	 */
	private String reformatSeparators(String str, String token) {

		Pattern p = null;
		Matcher m = null;
		String formatedStr = null;

		// revise \W regExp
		p = Pattern.compile("\\W+");
		m = p.matcher(str);
		formatedStr = m.replaceAll(token);

		// Make sure, that whitespace is replaced
		p = Pattern.compile("\\s+");
		m = p.matcher(formatedStr);
		formatedStr = m.replaceAll(token);

		return formatedStr;
	}

	private boolean validateValue(RapidType value) {
		if (value != null && value instanceof TextType) {
			return true;
		}
		return false;
	}

}
