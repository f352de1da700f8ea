package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Pairing editor for the current round: two player columns and the table number, backed by the
 * round's live game list.
 */
public class PairingEditorTableModel extends AbstractTableModel {

	private LinkedList<Game> gameList;

	private Tournament tc;

	private String colStrings[] = { "Player A", "Player B", "Table" };

	public PairingEditorTableModel(Tournament tc) {
		super();

		this.tc = tc;
		gameList = tc.getCurrentRoundObject().getGameList();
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
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return gameList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {

		return colStrings[column];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// Easy case, table does't need anything special other than the
		// to string of the table number
		if (col < 2) {
			// Special case: the tournament has a bye.
			if (gameList.get(row).getPlayerGameStatsList().get(0).isBye()) {
				// A bye game has only index 0, so column 1 gets a label instead of a lookup.
				if (col == 1) {
					return "BYE";
				} else if (col == 0) {
					return gameList.get(row).getPlayerGameStatsList().get(col)
							.getPairingEditorByeString();
				}
			}

			return gameList.get(row).getPlayerGameStatsList().get(col)
					.getPairingEditorString();
		} else
			return gameList.get(row).getTableNumber();
	}

	/**
	 * Swaps the stats entries at (row x1, column y1) and (row x2, column y2). Each replacement is
	 * appended, so it lands last in its game. Example: games [A0, A1] and [B0, B1] swapped at
	 * (0,0),(1,1) become [A1, B1] and [B0, A0].
	 */
	public void swapPlayers(int x1, int y1, int x2, int y2) {
		PlayerGameStats temp = gameList.get(x1).getPlayerGameStatsList().get(
				y1);
		PlayerGameStats other = gameList.get(x2).getPlayerGameStatsList().get(
				y2);

		gameList.get(x1).getPlayerGameStatsList().remove(y1);
		gameList.get(x1).getPlayerGameStatsList().add(other);

		gameList.get(x2).getPlayerGameStatsList().remove(y2);
		gameList.get(x2).getPlayerGameStatsList().add(temp);

	}

	/**
	 * Get the player at the x,y position
	 * 
	 * @param selectedColumn
	 *            x
	 * @param selectedRow
	 *            y
	 * @return the Player that that x,y position of the table model.
	 */
	public Player getPlayer(int selectedColumn, int selectedRow) {
		// Column 2 is the table number, and column 1 of a bye is empty, so no player sits there.
		if (selectedColumn >= 2
				|| selectedColumn >= gameList.get(selectedRow).getPlayerGameStatsList().size())
			return null;
		else
			return gameList.get(selectedRow).getPlayerGameStatsList().get(
					selectedColumn).getPlayer();
	}

	/**
	 * Get the game associated with the given row selected.
	 * 
	 * @param selectedRow
	 *            The location of the row to return
	 * @return the game associated with the row specified
	 */
	public Game getGame(int selectedRow) {
		// Out-of-range rows, including -1 for no selection, return null.
		if (selectedRow >= 0 && selectedRow < gameList.size())
			return gameList.get(selectedRow);
		else
			return null;
	}

}
