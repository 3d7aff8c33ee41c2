/*
 * Checks value conversion into target code. StringValueConverter makes quoted, escaped Java string
 * literals, and PlaceholderConverter puts a value into a template at every #value#. An
 * AbstractConversionManager subclass picks a converter by a property's vocabulary type after
 * resolving vocabulary constants. ConstantsService lookups against the Test_UI_1.0 vocabulary are
 * checked as well.
 */
package com.soltano.codegen.scripting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltano.codegen.vocab.ConstantsService;

import java.awt.Color;

import org.junit.Test;

/**
 * Value conversion of UIML values into target code, with the constants of the vocabulary
 * (Test_UI_1.0).
 */
public class ConversionTest {

	/** A target's conversions: strings become Java literals, colours go through a placeholder */
	static class JavaConversions extends AbstractConversionManager {
		JavaConversions() {
			super("Test_UI_1.0");
		}

		@Override
		protected void loadMap() {
			addConversion("java.lang.String", new StringValueConverter());
			addConversion("java.awt.Color", "new ColorUIResource(#value#)");
		}
	}

	@Test
	public void stringValuesBecomeQuotedJavaLiterals() {
		StringValueConverter converter = new StringValueConverter();
		// Example: the quotes and the backslash of C:\temp get a backslash each, and the CR LF
		// pair becomes a single \n escape.
		assertEquals("\"say \\\"hi\\\"\\nC:\\\\temp\"", converter.convertValue("say \"hi\"\r\nC:\\temp"));
	}

	@Test
	public void placeholderIsReplacedByTheValueTakenLiterally() {
		PlaceholderConverter converter = new PlaceholderConverter("new Color(#value#) /* #value# */");
		// Both $1 and the literal backslash-n stay as given at each #value#, so the value is not
		// read as a replacement pattern.
		assertEquals("new Color($1 \\n) /* $1 \\n */", converter.convertValue("$1 \\n"));
	}

	@Test
	public void valuesAreConvertedByTheirVocabularyTypeAfterConstantsAreResolved() {
		JavaConversions conversions = new JavaConversions();
		// RED is a constant of Button's color property and resolves to java.awt.Color.red before
		// the Color template applies. For text the same RED stays a quoted string.
		assertEquals("new ColorUIResource(java.awt.Color.red)", conversions.getValueConversion("color", "Button", "RED"));
		assertEquals("\"RED\"", conversions.getValueConversion("text", "Button", "RED"));
		// The value of visible comes back unchanged, without quotes.
		assertEquals("true", conversions.getValueConversion("visible", "Window", "true"));
	}

	@Test
	public void constantsComeFromTheVocabularyAndStaticFields() throws Exception {
		ConstantsService constants = new ConstantsService("Test_UI_1.0");
		assertArrayEquals(new String[] { "RED" }, constants.getConstantNames("Button", "color"));
		assertEquals(Color.red, constants.doConstantCheck("Button", "color", "java.awt.Color.red"));
		// For cursor the check returns null, even though the string names an existing static
		// field.
		assertNull(constants.doConstantCheck("Button", "cursor", "java.awt.Cursor.HAND_CURSOR"));
	}
}
