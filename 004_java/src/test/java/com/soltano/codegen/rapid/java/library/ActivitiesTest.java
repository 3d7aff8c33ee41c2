/*
 * Tests the runtime library end to end. Small helpers build Items from dot paths with
 * ItemsDotPath.setPropertyValueByPath, wrap them in collections, and read one path back from every
 * item as a "|"-joined string, so each check compares a single string. The tests cover
 * conversions, filters and conditions, sorting, merging and aggregation, formatting, running
 * processes, bean conversion and logging. Some tests change shared state: the RuntimeConversion
 * instance, the UIComponentStore, RapidLogger's loggers and the default locale, which is restored
 * in a finally block.
 */
package com.soltano.codegen.rapid.java.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import org.junit.Test;

import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;
import com.soltano.codegen.rapid.java.library.converters.BeanToItemConverter;
import com.soltano.codegen.rapid.java.library.converters.ItemToObjectConverter;
import com.soltano.codegen.rapid.java.library.converters.NumberTypeBidiString;
import com.soltano.codegen.rapid.java.library.logging.ILogger;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;
import com.soltano.codegen.rapid.java.library.logging.SoltanoRapidLogger;

/**
 * The data types, conversions and activities of the Rapid Java runtime library.
 */
public class ActivitiesTest {

	/** Builds an Item from dot paths and values (String as TextType, Number as NumberType). */
	static Item item(Object... pathsAndValues) {
		Item item = new Item();
		// Arguments alternate path and value, so i steps by two. An odd count throws
		// ArrayIndexOutOfBoundsException on the missing value, and any value that is not a Number
		// is cast to String, so other types throw ClassCastException.
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			Object value = pathsAndValues[i + 1];
			// Intermediate Items are created on the way. A second pair with the same prefix, as in
			// item("p.name", "Ann", "p.age", 30L), finds the existing Item p and adds age to it
			// rather than starting a new one.
			ItemsDotPath.setPropertyValueByPath((String) pathsAndValues[i], item,
					value instanceof Number ? new NumberType((Number) value) : new TextType((String) value));
		}
		return item;
	}

	static RapidCollection<Item> items(Item... items) {
		return new RapidCollection<Item>(Item.class, items);
	}

	/** The values at a path of every item, joined by "|". */
	static String values(RapidType items, String path) {
		List<String> values = new ArrayList<String>();
		for (Item item : RapidUtil.enforceItemCollection(items)) {
			// A path missing from an item reads as null, which String.valueOf prints as "null".
			values.add(String.valueOf(ItemsDotPath.getPropertyValueByPath(item, path)));
		}
		return String.join("|", values);
	}

	private static RapidCollection<Item> people() {
		// Ages mix Long and Double (30, 2.5, 7), so sorting and comparing must treat numbers of
		// different Java types alike.
		return items(item("p.name", "Ann", "p.age", 30L), item("p.name", "Bob", "p.age", 2.5), item("p.name", "Cy", "p.age", 7L));
	}

	@Test
	public void conversionDataRegistersEveryRowAndConverts() throws Exception {
		RuntimeConversion conversion = RuntimeConversion.getInstance();
		// The line count of the resource, blank lines included, must equal the number of
		// registered converters.
		long rows = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/conversions.txt"))).lines().count();
		assertEquals(rows, conversion.getRegisteredConvertersCount());
		// a Number becomes a TextType through TextTypeBidiNumber
		assertEquals("5", new TextType((Object) Integer.valueOf(5)).toString());
		// A BooleanType "true" becomes NumberType 1. Here the target is named by its canonical
		// class name, while the next call names the primitive "int" and gets Integer 42.
		assertEquals(1, ((NumberType) conversion.convert(new BooleanType("true"), NumberType.class.getCanonicalName())).toNumber());
		assertEquals(42, conversion.convert(new TextType("42"), "int"));
		// every object is an Object; a dotted decimal reads the same in any default locale
		TextType text = new TextType("x");
		// Converting to a supertype such as Object returns the very same instance, not a converted
		// copy.
		assertSame(text, conversion.convertWithUpCasting(text, Object.class.getName()));
		Locale locale = Locale.getDefault();
		// The German locale uses a comma as its decimal separator, so a parse that depended on the
		// locale would misread "1.5".
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1.5", new NumberTypeBidiString().convertStringToNumberType("1.5").toString());
		} finally {
			Locale.setDefault(locale);
		}

		// byte arrays whose hash codes collide are not equal; a copy keeps the MIME type
		ByteArrayType bytes = new ByteArrayType(new byte[] { 0, 31 });
		bytes.setMIMEType("image/png");
		// Under Arrays.hashCode, {0, 31} gives 31*(31*1+0)+31 = 992 and {1, 0} gives 31*(31*1+1)+0
		// = 992, so equality has to compare the contents.
		assertFalse(bytes.equals(new ByteArrayType(new byte[] { 1, 0 })));
		assertEquals("image/png", ((ByteArrayType) bytes.copy()).getMIMEType());
	}

	@Test
	public void filterConditionalAndCountApplyConditions() throws Exception {
		// With "all" and "keep", an item stays only if it meets every condition. Ann passes both,
		// Bob fails notequals, and Cy fails the A.* regex.
		Filter keep = new Filter("all", "keep", people());
		ConditionEvaluator notBob = new ConditionEvaluator("notequals");
		notBob.setLeftOpDotPath("p.name");
		notBob.setRightOp(new TextType("Bob"));
		keep.addCondition(notBob);
		ConditionEvaluator startsWithA = new ConditionEvaluator("regex");
		startsWithA.setLeftOpDotPath("p.name");
		startsWithA.setRightOp(new TextType("A.*"));
		keep.addCondition(startsWithA);
		assertEquals("Ann", values(keep.execute(), "p.name"));

		// With "any" and "block", an item meeting any condition is removed. Ann (30) and Cy (7)
		// are older than 5, which leaves Bob (2.5).
		Filter block = new Filter("any", "block", people());
		ConditionEvaluator older = new ConditionEvaluator("greaterthan");
		older.setLeftOpDotPath("p.age");
		older.setRightOp(new NumberType(5));
		block.addCondition(older);
		assertEquals("Bob", values(block.execute(), "p.name"));

		// a rule on a property the items lack applies to none of them, and the other rules still count
		ConditionEvaluator inOslo = new ConditionEvaluator("equals");
		inOslo.setLeftOpDotPath("p.city");
		inOslo.setRightOp(new TextType("Oslo"));
		// inOslo matches nobody, so keeping by "any" rests on notBob alone and gives Ann and Cy.
		Filter keepAny = new Filter("any", "keep", people());
		keepAny.addCondition(inOslo);
		keepAny.addCondition(notBob);
		assertEquals("Ann|Cy", values(keepAny.execute(), "p.name"));
		// inOslo fails for everyone, so no item meets both conditions, nothing is blocked and all
		// three stay.
		Filter blockAll = new Filter("all", "block", people());
		blockAll.addCondition(notBob);
		blockAll.addCondition(inOslo);
		assertEquals("Ann|Bob|Cy", values(blockAll.execute(), "p.name"));

		// operands read as dates: an Item gives its first value, a text that is no date stays a text
		ConditionEvaluator early = new ConditionEvaluator("lessthan");
		early.setRightOp(new DateType("2024-02-01", "yyyy-MM-dd"));
		// Path "p" reaches the Item holding born. Its value 2024-01-31, read with the
		// Date-yyyy-MM-dd type, falls before 2024-02-01, so lessthan holds.
		early.setLeftOp(item("p.born", "2024-01-31"), "p", "Date-yyyy-MM-dd");
		assertTrue(early.evaluate());
		// "soon" cannot be parsed as a date, and comparing that text with a date is not less-than.
		early.setLeftOp(item("p.born", "soon"), "p.born", "Date-yyyy-MM-dd");
		assertFalse(early.evaluate());

		// a collection of patterns: the value must match each of them
		RapidCollection<TextType> patterns = new RapidCollection<TextType>(TextType.class, new TextType("a.c"), new TextType("ab."));
		// "abc" matches both a.c and ab., so evaluate returns true.
		assertTrue(new ConditionEvaluator(new TextType("abc"), "regex", patterns).evaluate());

		final RapidCollection<Item> people = people();
		final Item result = new Item();
		// The yes branch returns an Item holding people at its default property path. The
		// assertSame check expects Conditional to hand back that very collection.
		result.addProperty(result.getDefaultPropertyPath(), people);
		IExecutable yes = () -> result;
		IExecutable no = () -> new TextType("no");
		assertSame(people, new Conditional(new ConditionEvaluator(new NumberType(2), "lessthan", new NumberType(3)), yes, no).execute());
		// 4 < 3 is false, so the no branch runs and its TextType is returned.
		assertEquals("no", new Conditional(new ConditionEvaluator(new NumberType(4), "lessthan", new NumberType(3)), yes, no).execute().toString());

		Count count = new Count(people);
		// The Rule reads p.age as a double, so Long and Double ages compare alike: 30 and 7 pass,
		// 2.5 does not, which makes 2.
		count.addRule(new Rule() {
			public boolean evaluate(Item person) {
				return ((NumberType) ItemsDotPath.getPropertyValueByPath(person, "p.age")).toNumber().doubleValue() > 5;
			}
		});
		assertEquals(2, count.execute().toNumber());
	}

	@Test
	public void sortOrdersMixedNumbersAndUniqueDropsRepeats() {
		// Sorted ascending by number, the ages run 2.5, 7, 30. A string comparison would instead
		// give "2.5" < "30" < "7", which is Bob, Ann, Cy.
		assertEquals("Bob|Cy|Ann", values(new Sort("p.age", people()).execute(), "p.name"));
		assertEquals("Ann|Cy|Bob", values(new Sort("p.age", Sort.SORT_DIRECTION.DESC, people()).execute(), "p.name"));
		RapidCollection<Item> repeats = items(item("p.name", "Ann"), item("p.name", "Ann"), item("p.name", "Bob"), item("p.name", "Ann"));
		// Repeated names collapse to one item each, listed in the order the names first appear.
		assertEquals("Ann|Bob", values(new Unique(repeats, "p.name").execute(), "p.name"));
	}

	@Test
	public void mergeJoinsItemsOnMappedPathsAndAggregateConcatenates() {
		Merge merge = new Merge(items(item("c.id", "1", "c.name", "Ann"), item("c.id", "2", "c.name", "Bob"), item("x.note", "a")),
				items(item("c.id", "1", "c.city", "Oslo"), item("x.note", "b")));
		// Items from both sources whose c.id values match are joined, and the joined items carry
		// the id under k.id, as the check below reads it.
		merge.createMapping("k.id", "c.id");
		RapidCollection<Item> merged = merge.executeMerge();
		// Ann and her city are joined; Bob stays apart, and so do the notes, which hold no mapped path
		assertEquals("2|null|null|1", values(merged, "k.id"));
		// Index 3 is the joined item, after Bob's item and the two notes.
		String joined = new ArrayList<Item>(merged).get(3).toString();
		assertTrue(joined, joined.contains("Ann") && joined.contains("Oslo"));
		// web service beans become an item collection
		assertEquals("Ann|Bob", values(new Merge(BeanToItemConverter.convertBean(new Object[] { new Bean("Ann"), new Bean("Bob") })).execute(), "Label"));

		AggregateData aggregate = new AggregateData(items(item("first", "Ann"), item("first", "Bob")), items(item("Last", "Lee")));
		aggregate.createConcatenation("first", "full", ";");
		// a field whose name is not all lower case, as a bean's or a database column's
		aggregate.createConcatenation("Last", "full", ";");
		// Items of the two sources pair up by position. Ann pairs with Lee and gives "Ann;Lee",
		// while Bob has no partner, so only "Bob;" remains.
		assertEquals("Ann;Lee|Bob;", values(aggregate.execute(), "full"));
	}

	@Test
	public void dataFormatterFormatsNumbersAndDates() {
		// an item that does not fit the formats stays as it is, and the others are formatted
		DataFormatter formatter = new DataFormatter(items(item("n", "none", "d", "soon"), item("n", "2.999", "d", "2024-01-31"), item("n", "12345678", "d", "2024/02/01")));
		// With this pattern, 2.999 becomes 2.9 (cut, not rounded) and 12345678 becomes 12345678.0,
		// while "none" is left as it is.
		formatter.addNumberFormatOperation("n", "0.0!");
		// 2024/02/01 still comes out as 01.02.2024 despite its slashes, and "soon" stays
		// unchanged.
		formatter.addDateFormatOperation("d", "yyyy-MM-dd", "dd.MM.yyyy");
		RapidType formatted = formatter.execute();
		assertEquals("none|2.9|12345678.0", values(formatted, "n"));
		assertEquals("soon|31.01.2024|01.02.2024", values(formatted, "d"));
	}

	/** A generated process: greets the person of its input, with the "greeting" UI component. */
	public static class Greet extends RapidProcess {
		public RapidType execute() {
			// The greeting is read through getInput even when no such input was set. In that case
			// it comes from the UIComponentStore, as the ForEach check shows.
			return item("text", getInput("greeting") + " " + ItemsDotPath.getPropertyValueByPath((Item) getInput("person"), "p.name"));
		}
	}

	@Test
	public void forEachAndInvokeProcessRunAProcess() {
		// This puts "Hi" in the shared store. ForEach supplies only person, so Greet gets its
		// greeting from here.
		UIComponentStore.getInstance().insertUIComponent("greeting", new TextType("Hi"));
		ForEach loop = new ForEach();
		loop.setProcess(new Greet());
		// Greet runs once for each element, and the results are gathered into one collection.
		loop.addIterableArray("person", items(item("p.name", "Ann"), item("p.name", "Bob")));
		assertEquals("Hi Ann|Hi Bob", values(loop.execute(), "text"));

		InvokeProcess invoke = new InvokeProcess(new Greet());
		invoke.addInput("person", item("p.name", "Cy"));
		// An explicit greeting input takes precedence over the stored "Hi", which gives "Hello
		// Cy".
		invoke.addInput("greeting", new TextType("Hello"));
		assertEquals("Hello Cy", values(invoke.execute(), "text"));
	}

	/** A Java bean, or a widget. */
	public static class Bean {
		/**
		 * title is set only through its public field, and size only through setSize, so conversion
		 * has to handle both ways in.
		 */
		public String title;
		private String label;
		private int size;
		public Bean friend;
		public Bean[] friends;
		public int[] sizes;
		public boolean active;

		public Bean() {
		}

		Bean(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public void setFriend(Bean friend) {
			this.friend = friend;
		}

		public void setFriends(Bean[] friends) {
			this.friends = friends;
		}

		public void setSizes(int[] sizes) {
			this.sizes = sizes;
		}

		public void setActive(boolean active) {
			this.active = active;
		}
	}

	/** A web service bean whose attachment arrives in two parts, as over a network. */
	public static class Mail {
		public DataHandler getAttachment() {
			return new DataHandler(new DataSource() {
				public InputStream getInputStream() {
					// SequenceInputStream joins the two parts, so a reader that stopped after the
					// first chunk would get only "Hi ".
					return new SequenceInputStream(new ByteArrayInputStream("Hi ".getBytes()), new ByteArrayInputStream("Ann".getBytes()));
				}

				public OutputStream getOutputStream() {
					return null;
				}

				public String getContentType() {
					return "text/plain";
				}

				public String getName() {
					return "greeting.txt";
				}
			});
		}
	}

	@Test
	public void setBeanPropertyConvertsToTheSetterOrFieldType() {
		Bean bean = new Bean();
		// The name "SIZE" differs in case from setSize, and the text "42" is converted to the
		// setter's int.
		new SetBeanProperty(bean, "SIZE", new TextType("42")).execute();
		// title has no setter, so the public field receives 7 converted to the String "7".
		new SetBeanProperty(new WidgetType(bean), new TextType("title"), new NumberType(7)).execute();
		assertEquals(42, bean.size);
		assertEquals("7", bean.title);
	}

	@Test
	public void itemsBecomeBeansAndBeansItems() throws Exception {
		Item item = item("friend.size", 5);
		// An item collection fills the Bean[] friends, a NumberType collection fills the int[]
		// sizes, and a plain boolean fills active.
		item.addProperty("friends", items(item("size", 1), item("size", 2)));
		item.addProperty("sizes", new RapidCollection<NumberType>(NumberType.class, new NumberType(3), new NumberType(4)));
		item.addProperty("active", true);
		ItemToObjectConverter converter = new ItemToObjectConverter();
		Bean bean = (Bean) converter.convertItemToBean(item, Bean.class.getName());
		assertEquals(5, bean.friend.size);
		assertEquals(2, bean.friends[1].size);
		assertEquals("[3, 4]", Arrays.toString(bean.sizes));
		assertTrue(bean.active);
		// A collection of texts converted to java.lang.String comes back as a List, not an array.
		assertEquals(Arrays.asList("a"), converter.convertItemToBean(new RapidCollection<TextType>(TextType.class, new TextType("a")), "java.lang.String"));

		// The path "Date/Time" on new Date(5) yields its millisecond value, 5L.
		assertEquals(5L, ReflectionUtility.getPropertyValueByPath(new Date(5), "Date/Time"));
		// The Attachment DataHandler becomes a ByteArrayType holding both stream parts, "Hi Ann".
		assertEquals("Hi Ann", new String(((ByteArrayType) BeanToItemConverter.convertBean(new Mail()).getPropertyValue("Attachment")).toByteArray()));
	}

	@Test
	public void loggersReceiveMessagesAndSSOHeadersBecomeAnItem() {
		final List<String> logged = new ArrayList<String>();
		// The logger joins RapidLogger's shared list, and nothing in this test removes it.
		RapidLogger.addLogger(new ILogger() {
			public void info(String message) {
				logged.add(message);
			}

			public void error(String message, Throwable throwable) {
				logged.add(message + ": " + throwable);
			}
		});
		RapidLogger.info("started");
		// A null throwable reaches the logger as is and is printed as "null".
		RapidLogger.error("failed", null);
		assertEquals("[started, failed: null]", logged.toString());
		new SoltanoRapidLogger().info("to the Eclipse log, or stderr outside Eclipse");

		// The lambda receives the uuid, user and password and returns a header map.
		// getLoginInfoAsItem exposes each header as a property of an Item.
		SSOWrapperType sso = new SSOWrapperType((uuid, user, password) -> Map.of("Authorization", user + ":" + password));
		assertEquals("ann:secret", sso.getLoginInfoAsItem("id", "ann", "secret").getPropertyValue("Authorization").toString());
	}
}
