/*
 * Edits a table cell by showing a button labelled with the cell's text. The value handed back is
 * the button's text, so the cell keeps the text it had.
 */
package com.gardavel.tournament.gui.support;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Cell editor that shows the cell's text on a button.
 */
public class ButtonEditor extends DefaultCellEditor {

	private JButton button = new JButton();

	public ButtonEditor(JCheckBox checkBox) {
		// The check box only satisfies DefaultCellEditor's constructor; the button is what gets
		// shown.
		super(checkBox);
		button.setOpaque(true);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		button.setText(value == null ? "" : value.toString());
		return button;
	}

	@Override
	public Object getCellEditorValue() {
		return button.getText();
	}
}
