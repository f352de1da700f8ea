/*
 * Table model for the games of one round: player A, player B or "Bye", table number, and a status
 * string that CurrentRoundFrameStatusRenderer colors. It holds the round's own game list, so
 * results edited elsewhere show on repaint. getValueAt also records in hasABye whether it has seen
 * a bye, and getUnfinishedGameCount relies on that flag, so the count reflects a bye only after
 * that row's player B or status column has been rendered. Double-clicks open either the result
 * editor or the player editor.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.gui.AddEditPlayerFrame;
import com.gardavel.tournament.gui.EditGameResultsFrame;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class CurrentRoundTableModel extends AbstractTableModel {

	private TableUpdateListener parent;

	String[] collumnNames = { "Player A", "Player B", "Table", "Finished" };

	/**
	 * Set as a side effect of getValueAt and never reset.
	 */
	boolean hasABye = false;

	LinkedList<Game> gameList;

	Tournament tc;

	public CurrentRoundTableModel(Tournament tc, int roundToUse) {
		// This is the round's list object, not a copy.
		gameList = tc.getRoundByNumber(roundToUse).getGameList();
		this.tc = tc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return 4;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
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
		return collumnNames[column];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col) {
		// Where to break the table.
		if (col >= 4)
			return null;

		switch (col) {
		case 0:
			return (gameList.get(row).getPlayerGameStatsList().get(0))
					.getPlayer();
		case 1:
			if (gameList.get(row).getPlayerGameStatsList().size() == 2) {
				return (gameList.get(row).getPlayerGameStatsList().get(1))
						.getPlayer();
			}
			// A game with a single stats entry is shown as a bye, and the flag is set here as well
			// as in the status column.
			hasABye = true;
			return "Bye";
		case 2:
			return gameList.get(row).getTableNumber();
		case 3:
			// If we have a bye, show it and don't bother with the rest
			if (gameList.get(row).getPlayerGameStatsList().get(0).isBye()) {
				hasABye = true;
				return "BYE";
			}

			// See if the game is finished and who won (if it is).
			if (gameList.get(row).isFinished()) {
				// Player 0 is checked first, then player 1, and a tie results if neither reports a
				// win; for example, A false and B true gives "Finished (B)".
				if (gameList.get(row).getPlayerGameStatsList().get(0).didIWin()) {
					return "Finished ("
							+ gameList.get(row).getPlayerGameStatsList()
									.get(0).getPlayer().toString() + ")";
				} else if (gameList.get(row).getPlayerGameStatsList().get(1)
						.didIWin()) {
					return "Finished ("
							+ gameList.get(row).getPlayerGameStatsList()
									.get(1).getPlayer().toString() + ")";
				} else {
					return "Finished (TIE)";
				}
			} else {
				return "Not Finished";
			}
		default:
			return null;
		}

	}

	public TableUpdatePublisher processDoubleClick(int row, int col) {
		// The table and status columns open the result editor and return null, while the player
		// columns return the opened player frame to the caller.
		if (col >= 2) {
			EditGameResultsFrame egrf = new EditGameResultsFrame(gameList
					.get(row), tc);
			egrf.setVisible(true);
			return null;
		} else {
			// Don't allow adding the bye player
			if (gameList.get(row).getPlayerGameStatsList().get(0).isBye()
					&& col == 1)
				return null;

			AddEditPlayerFrame aepf = new AddEditPlayerFrame(gameList.get(row)
					.getPlayerGameStatsList().get(col).getPlayer(), tc, parent);
			aepf.setVisible(true);
			return aepf;
		}
	}

	/**
	 * Get the actual number of pairings we need to register.
	 */
	public int getUnfinishedGameCount() {
		// Starts from the number of games, subtracts each finished one, and subtracts one more if
		// a bye has been seen; for example, 5 games with 2 finished and a bye give 5 − 2 − 1 = 2.
		int x = gameList.size();

		for (Game g : gameList) {
			if (g.isFinished())
				x--;
		}

		if (hasABye)
			x--;

		return x;
	}

}
