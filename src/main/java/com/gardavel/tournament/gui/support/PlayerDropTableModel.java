/*
 * Table model for marking players as dropped: column 0 shows the player's text and column 1 the
 * dropped flag, which is editable. Every call reads the tournament's player list directly instead
 * of keeping a copy, so rows follow that list as it changes.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;

import javax.swing.table.AbstractTableModel;

public class PlayerDropTableModel extends AbstractTableModel {

	private Tournament t;

	public PlayerDropTableModel(Tournament t) {
		this.t = t;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return 2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int col) {
		if (col == 0)
			return "Player";
		else if (col == 1)
			return "Dropped";
		else
			return "Error";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return t.getPlayerList().size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		Player p = t.getPlayerList().get(row);

		// Column 1 returns the dropped flag, and every other column returns the player's toString.
		if (col == 1)
			return p.isDropped();
		else
			return p.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// Only the dropped column can be edited.
		if (col > 0)
			return true;
		else
			return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
	 * int, int)
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		if (col == 1) {
			// The editor must hand back a Boolean, or the cast throws ClassCastException.
			t.getPlayerList().get(row).setDropped((Boolean) value);
		}
	}
}
