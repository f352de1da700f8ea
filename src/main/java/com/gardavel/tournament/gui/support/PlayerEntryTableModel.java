/*
 * Table model for entering players, with editable name, ID string and faction columns and a fourth
 * column that always shows "Delete". It edits the tournament's own player list in place and keeps
 * a blank row at the end: setting the name or faction of the last row appends a new empty Player
 * and tells the table about the new row.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PlayerEntryTableModel extends AbstractTableModel {

	private Tournament t;

	private String colHeaders[] = { "Player Name", "PPS ID", "Faction",
			"Delete" };

	private List<Player> playerList;

	public PlayerEntryTableModel(Tournament t) {
		this.t = t;
		// The list is shared with the tournament, so edits land there directly; a replacement made
		// below for null exists only in this model.
		playerList = t.getPlayerList();

		// If there is no list, make one
		if (playerList == null) {
			playerList = new LinkedList<Player>();
		}

		// If there are no players, make one
		if (playerList.size() == 0) {
			// Guarantees at least one row to type into.
			playerList.add(new Player());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return playerList.size();
	}

	@Override
	public String getColumnName(int column) {
		return colHeaders[column];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Column 3 cannot be edited here; its "Delete" text is only displayed.
		if (columnIndex < 3)
			return true;
		else
			return false;
	}

	@Override
	public Object getValueAt(int row, int col) {
		Player temp = playerList.get(row);
		switch (col) {
		case 0:
			return temp.getPlayerName();
		case 1:
			return temp.getIDString();
		case 2:
			return temp.getFaction();
		case 3:
			return "Delete";
		}
		// Any column index past 3 returns "Error!".
		return "Error!";
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		Player temp = playerList.get(rowIndex);

		switch (columnIndex) {
		case 0:
			temp.setPlayerName((String) aValue);
			// For example, with 3 rows, naming row 2 adds row 3 and fires an insert for index 3;
			// clearing a cell to null appends nothing.
			if (aValue != null && playerList.size() - 1 == rowIndex) {
				playerList.add(new Player());
				fireTableRowsInserted(rowIndex + 1, rowIndex + 1);
			}
			break;
		case 1:
			// Editing the ID never appends a row, even on the last row.
			temp.setIDString((String) aValue);
			break;
		case 2:
			temp.setFaction((String) aValue);
			if (aValue != null && playerList.size() - 1 == rowIndex) {
				playerList.add(new Player());
				fireTableRowsInserted(rowIndex + 1, rowIndex + 1);
			}
			break;
		default:
			break;
		}
	}
}
