package com.soltano.codegen.rapid.java.library.swing;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class RapidTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -7512241384347129676L;

	/**
	 * Null means an empty table with no rows and no columns.
	 */
	private RapidCollection<Item> items = null;
	
	public RapidTableModel(){
		
	}
	
	public RapidTableModel(RapidCollection<Item> items) {
		this.items = items;
	}
	
	@Override
	public int findColumn(String columnName) {
		// -1 for a name no item has.
		int result = getColumnNames().indexOf(columnName);
		return result;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		String result = getColumnNames().get(columnIndex);
		return result;
	}
	
	/**
	 * Set items to be displayed on the table form. It is important that all items for display be set at one
	 * time so that the column names remain unchanged. This method fires a tableStructureChanged event,
	 * so calling this method often will be detrimental to performance.
	 * @param items
	 */
	public void setContent(RapidCollection<Item> items) {
		this.items = items;
		// A structure change, not a data change, because the columns are derived from the items.
		fireTableStructureChanged();
	}
	
	@Override
	public int getColumnCount() {
		int result = getColumnNames().size();
		return result;
	}

	@Override
	public int getRowCount() {
		int result = 0;
		if(items != null) {
			result = items.size();
		}
		return result;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String columnName = getColumnNames().get(columnIndex);
		// Rows follow the collection's iteration order. rowIndex must be below getRowCount().
		List<Item> itemList = new LinkedList<Item>(items);
		Item item = itemList.get(rowIndex);
		RapidType itemProperty = item.getPropertyValue(columnName);
		// An item lacking this column's property shows an empty string.
		String result = "";
		if(itemProperty != null) {
			result = itemProperty.toString();
		}
		return result;
	}
	
	protected List<String> getColumnNames() {
		// Columns are the union of all items' property names, in the order first met. They are
		// rebuilt on every call, so each cell lookup walks every item.
		List<String> result = new LinkedList<String>();
		if(items != null) {
			Iterator<Item> iter = items.iterator();
			while(iter.hasNext()) {
				Item item = iter.next();
				Map<String, RapidType> properties = item.getProperties();
				Set<String> propertyNames = properties.keySet();
				Iterator<String> propIter = propertyNames.iterator();
				while(propIter.hasNext()) {
					String propertyName = propIter.next();
					if(!result.contains(propertyName)) {
						result.add(propertyName);
					}
				}
			}
		}
		return result;
	}
}
