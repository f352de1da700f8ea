/*
 * Table model backed directly by the tournament's own player list, so rows follow changes to that
 * list whenever the table is redrawn. Each row shows the Player itself, faction, score, strength
 * of schedule from ScoreUtilities and CP total.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/* PlayerListTableModel - Table model for the tournament's list of players.
 */
@SuppressWarnings("serial")
public class PlayerListTableModel extends AbstractTableModel {
	
	private LinkedList<Player> playerList;
	private Tournament tc;
	private String[] colNames = {"Player", "Faction","Score","SoS","Tot CP"};

	public PlayerListTableModel(Tournament tc) {
		this.tc=tc;
		this.playerList=tc.getPlayerList();
	}


	public int getColumnCount() {
		return 5;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return colNames[columnIndex];
	}

	public int getRowCount() {
		return playerList.size();
	}

	public Object getValueAt(int row, int col) {
		Player p = playerList.get(row);
		switch(col) {
			case 0 : // Player's Name
				// Returns the Player object rather than its name, so the renderer shows its
				// toString and PlayerNameComparator can sort these values.
				return p;
			case 1 : // Player's Faction
				return p.getFaction();
			case 2 : // Player's Score
				return p.getScore();
			case 3 : // Player's SoS
				// Recomputed on every read of this cell.
				return ScoreUtilities.calculateSoS(p, tc);
			case 4 : // Player's CP
				return p.getCPTotal();
		}
		return null;
	}

	/**
	 * Expects a model row index; on a sorted JTable the view index has to be converted first.
	 */
	public Player getSelectedPlayer(int selectedRow) {
		return playerList.get(selectedRow);
	}
}
