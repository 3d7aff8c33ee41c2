package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * A class representing a date value in Rapid.
 * </p>
 * 
 */
public class DateType extends RapidType implements Comparable<DateType> {
	/**
	 * Always set. The epoch is set only by the Long constructor, and toLong reads the time from
	 * this date instead.
	 */
	private Date	date;
	private Long	epoch;

	/**
	 * Gets a new instance from an epoch value of type Long.
	 * 
	 * @param epoch a UNIX epoch value (ie. milliseconds since 1/1/1970)
	 */
	public DateType(Long epoch) {
		// A null epoch throws NullPointerException when it is unboxed for the Date.
		this.epoch = epoch;
		this.date = new Date(epoch);
	}

	/**
	 * Gets a new instance from a given date string and the corresponding date format.
	 * 
	 * @param strDate the date string
	 * @param strFormat the format of the date string
	 * @throws IllegalArgumentException if the date string does not match the format
	 */
	public DateType(String strDate, String strFormat) {
		this.date = parseDateFromString(strDate, strFormat);
	}

	/**
	 * Get the string representation of the date.
	 * 
	 * @return the string presentation of the date
	 */
	public String toString() {
		return this.date.toString();
	}

	/**
	 * Get the UNIX epoch (long format) value for the date.
	 * 
	 * @return a long representation
	 */
	public Long toLong() {
		return this.date.getTime();
	}

	/**
	 * Get the Date class vale for this DateType.
	 * 
	 * @return a reference to the Date object for this date
	 */
	public Date toDate() {
		// Date is mutable, so changes made through this reference also change equals and hashCode
		// of this instance.
		return this.date;
	}

	/**
	 * Check if this date is equal to another date object. If the other object is not a
	 * DateType then return false.
	 */
	public boolean equals(Object obj) {
		boolean isEqual = false;

		if (obj instanceof DateType) {
			DateType dt = (DateType) obj;
			isEqual = this.date.equals(dt.date);
		}

		return isEqual;
	}

	/**
	 * Compare this date instance with another DateType.
	 */
	@Override
	public int compareTo(DateType other) {
		// The order is reversed: the later date compares as smaller, so sorting puts the newest
		// first. A date at 2000 ms against one at 1000 ms gives -1.
		return other.date.compareTo(this.date);
	}

	/**
	 * Get a copy of this instance.
	 */
	@Override
	public RapidType copy() {
		// The copy gets its own Date, so changing one does not affect the other.
		return copyDateType();
	}

	/**
	 * Get a copy of this date instance.
	 * 
	 * @return a copy of this DateType.
	 */
	public DateType copyDateType() {
		// instances parsed from a string have no epoch set
		return new DateType(toLong());
	}

	/**
	 * Compute a hash code for this date instance.
	 * 
	 * @return an int hash code
	 */
	@Override
	public int hashCode() {
		return this.date.hashCode();
	}

	/**
	 * Removes every "Date-" from the format, then rewrites separators in pattern and value to "|"
	 * as DataFormatter does. Any failure, including a null argument, is logged and rethrown as
	 * IllegalArgumentException.
	 */
	private Date parseDateFromString(String strDate, String strFormat) {
		Date dt = null;

		try {
			strFormat = strFormat.replaceAll("Date-", "");
			String patternReformatedDateStr = reformatSeparators(strFormat, "|");
			SimpleDateFormat sdf = new SimpleDateFormat(patternReformatedDateStr);
			String reformatedDateStr = reformatSeparators(strDate, "|");
			dt = sdf.parse(reformatedDateStr);

		}
		catch (Exception ex) {
			// Unabel to parse date from the given format
			RapidLogger
							.error("Unabel to parse date from the given format: "
											+ strFormat, ex);
			throw new IllegalArgumentException(ex);
		}

		return dt;
	}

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
}
