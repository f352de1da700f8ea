/*
 * Table model for a standings grid with one row per player: name, score, then one column per round
 * so far showing Win, Loss, Bye or blank. Values come from the supplied playList while the row
 * count comes from the tournament's player list, so the two must be the same size. A double-click
 * opens the player editor or the result editor for that round's game.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.AddEditPlayerFrame;
import com.gardavel.tournament.gui.EditGameResultsFrame;

import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class MultiRoundViewTableModel extends AbstractTableModel {

	private Tournament tc;

	private LinkedList<Player> playList;

	public MultiRoundViewTableModel(Tournament tc, LinkedList<Player> playList) {
		this.tc = tc;
		this.playList = playList;
	}

	@Override
	public int getColumnCount() {
		// Name and score plus one column per round; for example, round 3 gives 5 columns.
		return tc.getCurrentRound() + 2;
	}

	@Override
	public int getRowCount() {
		return tc.getPlayerList().size();
	}

	@Override
	public String getColumnName(int column) {
		// Column c above 1 shows round c − 1, so column 2 is Round 1.
		if (column > 1)
			return "Round " + (column - 1);
		else if (column == 1)
			return "Score";
		else
			return "Player Name";
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (col > 1) {

			LinkedList<Game> tmpGameList = tc.getRoundByNumber(col - 1)
					.getGameList();

			for (Game g : tmpGameList) {
				// Returns the outcome of the first game in that round that involves this player.
				if (g.didPlayerParticipate(playList.get(row))) {
					if (g.isBye()) {
						return "Bye";
					} else {

						// An unfinished game shows three spaces, while null means the player had
						// no game that round.
						if (!g.isFinished())
							return "   ";

						// Player 0's result is used when the player is entry 0, otherwise entry
						// 1's.
						if (g.getPlayerGameStatsList().get(0).getPlayer()
								.equals(playList.get(row))) {
							if (g.getPlayerGameStatsList().get(0).didIWin()) {
								return "Win";
							} else
								return "Loss";
						} else {
							if (g.getPlayerGameStatsList().get(1).didIWin()) {
								return "Win";
							} else
								return "Loss";
						}
					}
				}
			}
			return null;

		} else if (col == 1) {
			return playList.get(row).getScore();
		} else
			return playList.get(row);
	}

	/**
	 * Only double clicks act, and col and row are used directly as model indices.
	 */
	public void registerClick(MouseEvent e, int col, int row) {

		if (e.getClickCount() == 2) {
			// The name and score columns open the player editor with no update listener.
			if (col < 2) {
				AddEditPlayerFrame aepf = new AddEditPlayerFrame(playList
						.get(row), tc, null);
				aepf.setVisible(true);
				return;
			}

			LinkedList<Game> tmpGameList = tc.getRoundByNumber(col - 1)
					.getGameList();

			// The loop does not stop at a match, so every non-bye game of that round involving the
			// player opens its own editor.
			for (Game g : tmpGameList) {
				if (g.didPlayerParticipate(playList.get(row)) && !g.isBye()) {
					EditGameResultsFrame egrf = new EditGameResultsFrame(g, tc);
					egrf.setVisible(true);
				}
			}

		}
	}
}
