/*
 * Renders a table cell as a colored button: red for "Not Finished", yellow for "BYE" and green for
 * anything else, null included, with the value's text as the label. The same instance is reused
 * for every cell.
 */
package com.gardavel.tournament.gui.support;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Use a JButton as a renderer for rows in the table cell.
 */
public class CurrentRoundFrameStatusRenderer extends JButton implements
		TableCellRenderer {
	public CurrentRoundFrameStatusRenderer() {
		// Opaque so that the background color is actually painted.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (value != null && "Not Finished".equals(value.toString()))
			this.setBackground(Color.red);
		else if (value != null && "BYE".equals(value.toString()))
			this.setBackground(Color.yellow);
		else
			this.setBackground(Color.green);
		// null shows as empty text but still gets the green background.
		setText((value == null) ? "" : value.toString());
		return this;
	}
}
