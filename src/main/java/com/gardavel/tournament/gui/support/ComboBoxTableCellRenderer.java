package com.gardavel.tournament.gui.support;

import java.awt.Component;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's value as the selection of a drop-down of fixed string choices.
 */
public class ComboBoxTableCellRenderer extends JComboBox implements TableCellRenderer {

	public ComboBoxTableCellRenderer(LinkedList<String> items) {
		super(items.toArray());
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setSelectedItem(value);
		return this;
	}
}
