/*
 * Table model listing only those tournament players flagged as best painted, with player, faction
 * and score columns. The filtered list is copied once in the constructor, so later flag changes
 * need a new model.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class BestPaintedPlayerListTableModel extends AbstractTableModel {

	private LinkedList<Player> playerList;

	private String colNames[] = { "Player", "Faction", "Score" };

	/**
	 * Keeps the order of tc.getPlayerList().
	 */
	public BestPaintedPlayerListTableModel(Tournament tc) {
		playerList = new LinkedList<Player>();

		for (Player p : tc.getPlayerList()) {
			if (p.isBestPainted())
				playerList.add(p);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return 3;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
		return colNames[column];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return playerList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		Player p = playerList.get(row);

		switch (col) {
		case 0:
			// Column 0 returns the Player object itself, so the table shows its toString.
			return p;
		case 1:
			return p.getFaction();
		case 2:
			return p.getScore();
		default:
			return null;
		}
	}

	/**
	 * The row indexes the filtered list directly, so -1 (no selection) throws from LinkedList.get.
	 */
	public Player getSelectedPlayer(int selectedRow) {
		return playerList.get(selectedRow);
	}
}
