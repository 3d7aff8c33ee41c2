package com.soltano.examples.rapid;

import java.io.File;

import com.soltano.codegen.rapid.java.library.AggregateData;
import com.soltano.codegen.rapid.java.library.ConditionEvaluator;
import com.soltano.codegen.rapid.java.library.Filter;
import com.soltano.codegen.rapid.java.library.InvokeCSV;
import com.soltano.codegen.rapid.java.library.InvokeDatabase;
import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.ItemsDotPath;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.RapidUtil;
import com.soltano.codegen.rapid.java.library.Sort;
import com.soltano.codegen.rapid.java.library.swing.RapidTableModel;

/**
 * Uses the Rapid Java runtime library the way generated code does: reads a CSV file, filters,
 * sorts and aggregates its items, then queries the database that dbconnections.txt names and
 * shows the result through a table model.
 */
public class RapidJavaExample {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		// every row becomes Item{fruit: Item{name, colour, price}}
		RapidType fruit = new InvokeCSV(new File(args[0]).toURI().toString(), "fruit", true).execute();

		// keep the fruit under 2.00: the text prices are converted to numbers through conversions.txt
		Filter cheap = new Filter("all", "keep", fruit);
		ConditionEvaluator underTwo = new ConditionEvaluator("lessthan");
		underTwo.setLeftOpDotPath("fruit.price");
		underTwo.setRightOp(new NumberType(2));
		cheap.addCondition(underTwo);

		Sort byName = new Sort("fruit.name", cheap.execute());
		AggregateData labels = new AggregateData(byName.execute());
		labels.createConcatenation("fruit.name", "fruit.label", "");
		labels.createConcatenation("fruit.colour", "fruit.label", " is ");
		labels.createConcatenation("fruit.price", "fruit.label", " at ");
		System.out.println("Fruit under 2.00, by name:");
		for (Item item : (RapidCollection<Item>) labels.execute()) {
			System.out.println("  " + ItemsDotPath.getPropertyValueByPath(item, "fruit.label"));
		}

		// the "shop" connection of dbconnections.txt: an H2 database in memory
		new InvokeDatabase("stock", "shop", "CREATE TABLE stock(name VARCHAR(20), qty INT)").execute();
		new InvokeDatabase("stock", "shop", "INSERT INTO stock VALUES ('apple', 12), ('pear', 4), ('plum', 30)").execute();
		RapidType rows = new InvokeDatabase("stock", "shop", "SELECT name, qty FROM stock WHERE qty > 5 ORDER BY qty DESC").execute();

		RapidTableModel table = new RapidTableModel(RapidUtil.subCollection((RapidCollection<Item>) rows, "stock"));
		System.out.println("Stock over 5:");
		for (int column = 0; column < table.getColumnCount(); column++) {
			System.out.print(String.format("  %-8s", table.getColumnName(column)));
		}
		System.out.println();
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				System.out.print(String.format("  %-8s", table.getValueAt(row, column)));
			}
			System.out.println();
		}
	}
}
