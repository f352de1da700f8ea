/*
 * Table model with a single column listing the bye player of each bye game in one round. The list
 * is built once in the constructor from that round's games.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class ByePlayerOnlyTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -7736366408404105981L;
	private LinkedList<Player> playerList;

	private String colNames[] = { "Player" };

	/**
	 * roundToUse is passed straight to getRoundByNumber.
	 */
	public ByePlayerOnlyTableModel(Tournament tc, int roundToUse) {
		playerList = new LinkedList<Player>();

		for (Game g : tc.getRoundByNumber(roundToUse).getGameList()) {
			// A bye game's player is taken from index 0 of its stats list.
			if (g.isBye())
				playerList.add(g.getPlayerGameStatsList().get(0).getPlayer());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return 1;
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
			return p;
		default:
			return null;
		}
	}

	public Player getSelectedPlayer(int selectedRow) {
		// -1, which JTable reports when no row is selected, yields null instead of an exception;
		// indices past the end still throw.
		if (selectedRow < 0)
			return null;
		return playerList.get(selectedRow);
	}
}
