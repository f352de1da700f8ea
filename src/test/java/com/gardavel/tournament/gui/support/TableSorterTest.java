/*
 * Checks that TableSorter reorders a Swing table when its header is clicked and maps view rows
 * back to model rows, and that DohyouFileFilter accepts only folders and .dohyou files. Header
 * clicks are simulated as mouse events sent to the table's header, so both sort order and sort
 * direction come from the sorter's own header listener.
 */
package com.gardavel.tournament.gui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSorterTest {

	/**
	 * Sends one click at horizontal position x; with the default 75-pixel column widths, x 10
	 * lands in Name and x 100 in Score.
	 */
	private static void clickHeader(JTable table, int x) {
		table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
				MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
	}

	@Test
	public void headerClickSortsBothWaysAndMapsRowsBack() {
		DefaultTableModel model = new DefaultTableModel(
				new Object[][] { { "bob", 2 }, { "Al", 10 }, { "cy", 1 } },
				new Object[] { "Name", "Score" });
		JTable table = new JTable();
		TableSorter sorter = new TableSorter(model);
		table.setModel(sorter);
		sorter.setTableHeader(table.getTableHeader());

		assertEquals(0, sorter.convertRowIndexToModel(0));
		clickHeader(table, 100); // Score, ascending: compared as numbers
		// Scores 2, 10, 1 sort to 1, 2, 10, so view rows map to model rows 2, 0, 1; a string sort
		// would put "10" before "2".
		assertEquals(2, sorter.convertRowIndexToModel(0));
		assertEquals(1, sorter.convertRowIndexToModel(2));
		assertEquals(10, table.getValueAt(2, 1));
		// A second click on the same column flips the direction, so the top row becomes model row
		// 1, the one with score 10.
		clickHeader(table, 100); // again: descending
		assertEquals(1, sorter.convertRowIndexToModel(0));
		// Names bob, Al, cy sort case-insensitively to Al, bob, cy, so view row 0 is now model row
		// 1.
		clickHeader(table, 10); // Name, ascending, ignoring case
		assertEquals("Al", table.getValueAt(0, 0));
		assertEquals("cy", table.getValueAt(2, 0));

		// edits reach the wrapped model's row
		table.setValueAt("dee", 0, 0);
		// The edit at view row 0 lands in model row 1, which held "Al".
		assertEquals("dee", model.getValueAt(1, 0));
		model.addRow(new Object[] { "ann", 5 });
		assertEquals(4, table.getRowCount());
		// A row added to the model after sorting still takes its place in the order, and "ann"
		// comes first by name.
		assertEquals("ann", table.getValueAt(0, 0));
	}

	@Test
	public void fileFilterTakesFoldersAndSaveFilesOnly() {
		DohyouFileFilter filter = new DohyouFileFilter();
		assertTrue(filter.accept(new File(".")));
		assertTrue(filter.accept(new File("spring.dohyou")));
		assertFalse(filter.accept(new File("spring.html")));
		// Only names ending in .dohyou pass; a trailing extra extension is refused.
		assertFalse(filter.accept(new File("spring.dohyou.txt")));
	}
}
