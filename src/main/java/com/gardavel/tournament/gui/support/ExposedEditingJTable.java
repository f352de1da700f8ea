/*
 * A JTable whose getEditingRow and getEditingColumn return the protected editingRow and
 * editingColumn fields directly.
 */
package com.gardavel.tournament.gui.support;

import javax.swing.JTable;

public class ExposedEditingJTable extends JTable {

	@Override
	public int getEditingRow() {
		return super.editingRow;
	}

	@Override
	public int getEditingColumn() {
		return super.editingColumn;
	}
}
