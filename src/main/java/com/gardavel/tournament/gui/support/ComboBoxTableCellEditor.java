/*
 * Lets a user edit a table cell by choosing from a fixed set of strings in a combo box.
 * getTableCellEditorComponent puts the cell's current value into the combo and returns it, and the
 * table then reads the chosen item back through getCellEditorValue. The same combo instance serves
 * every cell edited with this editor.
 */
package com.gardavel.tournament.gui.support;

import java.awt.Component;
import java.util.EventObject;
import java.util.LinkedList;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.TableCellEditor;

public class ComboBoxTableCellEditor extends AbstractCellEditor implements
		TableCellEditor {

	private static final long serialVersionUID = -7660602123519801376L;
	private JComboBox combo;
	private JFrame parent;

	/**
	 * Leaves combo null, so the combo-based methods need the other constructor.
	 */
	public ComboBoxTableCellEditor() {
	}

	public ComboBoxTableCellEditor(LinkedList<String> items, JFrame parent) {

		// Copies the items in their current order, so later changes to the list do not reach the
		// combo.
		String temp[] = new String[items.size()];

		items.toArray(temp);

		combo = new JComboBox(temp);
		// Swing's combo UI reads this property and adjusts its key handling for use inside a
		// table.
		combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

		combo.addAncestorListener(new AncestorListener() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * javax.swing.event.AncestorListener#ancestorAdded(javax.swing.
			 * event.AncestorEvent)
			 */
			public void ancestorAdded(AncestorEvent event) {
				// When the table adds the combo to start an edit, focus moves to it so the user
				// can pick or type at once.
				combo.requestFocusInWindow();
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see javax.swing.event.AncestorListener#ancestorMoved(javax.swing.
			 * event.AncestorEvent)
			 */
			public void ancestorMoved(AncestorEvent event) {
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.
			 * event.AncestorEvent)
			 */
			public void ancestorRemoved(AncestorEvent event) {
			}
		});

		this.parent = parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.AbstractCellEditor#shouldSelectCell(java.util.EventObject)
	 */
	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		// Starting an edit on a cell also selects it.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		return combo.getSelectedItem();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing
	 * .JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// On a non-editable combo, a value not among the items leaves the previous selection in
		// place.
		combo.setSelectedItem(value);

		return combo;
	}

	public JComboBox getCombo() {
		return combo;
	}

}
