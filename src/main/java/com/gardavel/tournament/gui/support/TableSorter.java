/*
 * Presents a wrapped TableModel in sorted row order by passing every row index through
 * convertRowIndexToModel. That method builds the index map lazily and caches it in viewToModel. A
 * header click picks the sort column and direction and drops the cache. Any change event from the
 * wrapped model also drops it and is passed on as a whole-table change. Reads and writes go to the
 * wrapped model at the translated row, so edits land on the right record whatever the order.
 */
package com.gardavel.tournament.gui.support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Wraps another table model and shows its rows sorted by the column whose header was clicked last;
 * a second click on the same header reverses the order.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

	private TableModel tableModel;
	/**
	 * -1 means unsorted, with view rows equal to model rows.
	 */
	private int sortColumn = -1;
	private boolean ascending = true;
	private Integer[] viewToModel;

	public TableSorter() {
	}

	public TableSorter(TableModel tableModel) {
		setTableModel(tableModel);
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/**
	 * The new model must not be null. The old one is unhooked so that its events stop reaching
	 * this sorter.
	 */
	public void setTableModel(TableModel tableModel) {
		if (this.tableModel != null)
			this.tableModel.removeTableModelListener(this);
		this.tableModel = tableModel;
		tableModel.addTableModelListener(this);
		viewToModel = null;
		fireTableStructureChanged();
	}

	public void setTableHeader(final JTableHeader header) {
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int viewColumn = header.getColumnModel().getColumnIndexAtX(e.getX());
				if (viewColumn < 0)
					return;
				int column = header.getColumnModel().getColumn(viewColumn).getModelIndex();
				// A new column starts ascending and a repeated click flips the direction. Clicking
				// column 2 from unsorted gives ascending, a second click gives descending, and
				// then column 3 gives ascending.
				ascending = column != sortColumn || !ascending;
				sortColumn = column;
				viewToModel = null;
				fireTableDataChanged();
			}
		});
	}

	/**
	 * Maps a row of the sorted view back to the row of the wrapped model.
	 */
	public int convertRowIndexToModel(int viewRow) {
		if (sortColumn < 0 || viewRow < 0)
			return viewRow;
		// Rebuilt when missing or when the row count differs from the map's length. Arrays.sort on
		// objects is stable, so rows with equal values keep their model order.
		if (viewToModel == null || viewToModel.length != tableModel.getRowCount()) {
			viewToModel = new Integer[tableModel.getRowCount()];
			for (int i = 0; i < viewToModel.length; i++)
				viewToModel[i] = i;
			Arrays.sort(viewToModel, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					int result = compareValues(tableModel.getValueAt(a, sortColumn), tableModel.getValueAt(b, sortColumn));
					return ascending ? result : -result;
				}
			});
		}
		return viewToModel[viewRow];
	}

	@SuppressWarnings("unchecked")
	private static int compareValues(Object a, Object b) {
		// Nulls come before any value in ascending order and compare equal to each other.
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		// Only values of the same class compare naturally; mixed types fall back to
		// case-insensitive text. For example, 10 and 9 as Integers sort as 9 then 10, but as text
		// "10" comes first.
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return ((Comparable<Object>) a).compareTo(b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	public void tableChanged(TableModelEvent e) {
		viewToModel = null;
		// Events are forwarded as whole-table changes because their row numbers refer to the
		// model, not to the sorted view.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	public int getRowCount() {
		return tableModel == null ? 0 : tableModel.getRowCount();
	}

	public int getColumnCount() {
		return tableModel == null ? 0 : tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(convertRowIndexToModel(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(convertRowIndexToModel(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, convertRowIndexToModel(row), column);
	}
}
