package com.soltano.codegen;

import java.io.File;
import java.util.Arrays;

/**
 * Internal class representing a displayable and configurable code generation option.
 *
 * @deprecated
 */
@Deprecated
public abstract class AbstractOption {

	/**
	 * A null value means "not set". getValue then returns the default, so setting null resets an
	 * option to its default.
	 */
	protected Object	value;
	protected String	name;
	protected String	help;
	protected boolean	required;
	protected Object	defaultValue;

	/**
	 * Creates a new {@link AbstractOption} object.
	 *
	 */
	private AbstractOption(String name, String help, boolean required, Object defaultValue) {
		// The constructor is private, so only the option classes nested in this file can extend
		// AbstractOption.
		setName(name);
		setHelp(help);
		setRequired(required);
		setDefaultValue(defaultValue);
	}

	/**
	 * Gets the option's default value if none has been set.
	 *
	 * @return Default value.
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	protected void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	protected void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Returns <code> true </code> if this option requires a value.
	 *
	 * @return true if a value is required.
	 */
	public boolean isRequired() {
		return required;
	}

	/**
	 * Gets the option's help text.
	 *
	 * @return Help text.
	 */
	public String getHelp() {
		return help;
	}

	protected void setHelp(String help) {
		this.help = help;
	}

	/**
	 * Gets the option's name.
	 *
	 * @return Name text.
	 */
	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the option's value or its default value if no value has been set.
	 *
	 * @return Value Object: Value or DefaultValue if value == null.
	 */
	public Object getValue() {
		return value == null ? getDefaultValue() : value;
	}

	/**
	 * Each subclass checks the runtime type here, which lets its typed getter cast getValue
	 * without a ClassCastException.
	 */
	public abstract void setValue(Object value);

	protected void setValueInternal(Object value) {
		this.value = value;
	}

	/**
	 * File display and configuration option.
	 */
	public static class FileOption extends AbstractOption {

		private boolean	expectsFolder;

		/**
		 * Creates a new file option object.
		 *
		 * @param name
		 *            Option name
		 * @param help
		 *            Help text
		 * @param required
		 *            True if this option requires a value.
		 * @param defaultValue
		 *            Default value
		 * @param expectsFolder
		 *            True if this option expects a folder.
		 */
		public FileOption(String name, String help, boolean required, File defaultValue, boolean expectsFolder) {
			super(name, help, required, defaultValue);
			this.expectsFolder = expectsFolder;
		}

		/**
		 * Gets the option's value or its default value if no value has been set.
		 *
		 * @return Object File value or DefaultValue if value == null.
		 */
		public File getFileValue() {
			// May return null when neither a value nor a default file was given.
			return (File) getValue();
		}

		/**
		 * Sets the option's value.
		 *
		 * @param value
		 *            Option's value. Value Object must be File. Null accepted.
		 * @throws IllegalArgumentException
		 *             when value Object is not null and is not a File instance.
		 */
		@Override
		public void setValue(Object value) {
			if (value == null || value instanceof File) {
				setValueInternal(value);
			} else {
				throw new IllegalArgumentException("File value required."); //$NON-NLS-1$
			}
		}

		/**
		 * @return true if this option expects a folder.
		 */
		public boolean expectsFolder() {
			return expectsFolder;
		}

	}

	/**
	 * String display and configuration option.
	 */
	public static class StringOption extends AbstractOption {

		/**
		 * Creates a new string option object.
		 *
		 * @param name
		 *            Option name.
		 * @param help
		 *            Help text.
		 * @param required
		 *            True if this option requires a value.
		 * @param defaultValue
		 *            Default value.
		 */
		public StringOption(String name, String help, boolean required, String defaultValue) {
			// A null default is replaced by an empty string, so getStringValue never returns null.
			super(name, help, required, defaultValue == null ? "" : defaultValue); //$NON-NLS-1$
		}

		/**
		 * Gets the option's value or its default value if no value has been set.
		 *
		 * @return Object String value or DefaultValue if value == null.
		 */
		public String getStringValue() {
			return (String) getValue();
		}

		/**
		 * Sets the option's value.
		 *
		 * @param value
		 *            Option's value. Value Object must be String. Null accepted.
		 * @throws IllegalArgumentException
		 *             when value Object is not null and is not a String instance.
		 */
		@Override
		public void setValue(Object value) {
			if (value == null || value instanceof String) {
				setValueInternal(value);
			} else {
				throw new IllegalArgumentException("String value required."); //$NON-NLS-1$
			}
		}

	}

	/**
	 * Boolean option.
	 */
	public static class BooleanOption extends AbstractOption {

		public BooleanOption(String name, String help, boolean required, boolean defaultValue) {
			// The default is boxed to a non-null Boolean, so the unboxing in getBooleanValue never
			// meets null.
			super(name, help, required, defaultValue);
		}

		public boolean getBooleanValue() {
			return (Boolean) getValue();
		}

		@Override
		public void setValue(Object value) {
			if (value == null || value instanceof Boolean) {
				setValueInternal(value);
			} else {
				throw new IllegalArgumentException("Boolean value required."); //$NON-NLS-1$
			}
		}

		/**
		 * Primitive overload that skips the type check, since a boolean always boxes to Boolean.
		 */
		public void setValue(boolean value) {
			setValueInternal(value);
		}

	}

	/**
	 * multiple-choice list options.
	 */
	public static class ListOption extends AbstractOption {

		private String[]	choices;

		/**
		 * Creates a new list option object.
		 *
		 * @param name
		 *            Option name.
		 * @param help
		 *            Help text.
		 * @param required
		 *            True if this option requires a value.
		 * @param choices
		 *            Available choices.
		 * @param defaultValue
		 *            Default value.
		 */
		public ListOption(String name, String help, boolean required, String[] choices, String defaultValue) {
			// The default is not checked against the choices, so getListValue can return a value
			// outside them.
			super(name, help, required, defaultValue);
			// The array is kept as given and getChoices returns the same array, so changing it
			// afterwards changes what setValue accepts.
			this.choices = choices;
		}

		public String getListValue() {
			return (String) getValue();
		}

		@Override
		public void setValue(Object value) {
			if (value == null || value instanceof String) {
				// Membership uses String equality, so matching is case-sensitive. Null skips the
				// check and restores the default.
				if (value == null || Arrays.asList(choices).contains(value)) {
					setValueInternal(value);
				} else {
					throw new IllegalArgumentException("Value not found in list: " + value); //$NON-NLS-1$
				}
			} else {
				throw new IllegalArgumentException("String value required."); //$NON-NLS-1$
			}
		}

		public String[] getChoices() {
			return choices;
		}

	}
}
