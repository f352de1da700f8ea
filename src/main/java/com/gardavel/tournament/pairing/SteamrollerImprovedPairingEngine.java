/*
 * Builds and records the next round in one pass. Non-dropped players are ordered by score
 * descending, with random order within each score, and an odd pool gives a bye to the
 * lowest-placed player who has not had one. The head player is then paired greedily with the
 * nearest player they have not met (in round 0, also from a different faction). Finally it creates
 * the games, gives each two-player game the first open table it can use, adds the round to the
 * tournament and returns the pairings.
 */
package com.gardavel.tournament.pairing;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.data.Round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

public class SteamrollerImprovedPairingEngine {

	public static LinkedList<Pairing> calculatePairings(Tournament tc) {
		ArrayList<Player> unassignedPlayers = new ArrayList<Player>();
		ArrayList<Player> scoreGrouping = new ArrayList<Player>();

		// Only scores from the current round down to 0 are collected.
		for (int x = tc.getCurrentRound(); x >= 0; x--) {
			scoreGrouping.clear();
			for (Player p : tc.getPlayerList()) {
				if (p.getScore() == x) {
					scoreGrouping.add(p);
				}
			}
			Collections.shuffle(scoreGrouping);
			for (Player p : scoreGrouping) {
				if (!p.isDropped()) {
					unassignedPlayers.add(p);
				}
			}
		}

		LinkedList<Pairing> pairingList = new LinkedList<Pairing>();

		// odd number of players: hand out a bye, searching from the bottom
		if (unassignedPlayers.size() % 2 == 1) {
			boolean foundBye = false;
			// The loop stops at x > 0, so the top player is never given the bye.
			for (int x = unassignedPlayers.size() - 1; !foundBye && x > 0; x--) {
				Player p = unassignedPlayers.get(x);
				if (!tc.hasHadBye(p)) {
					// never had a bye before
					PlayerGameStats pgs = new PlayerGameStats(p);
					p.addPlayerGameStats(pgs);
					Game g = new Game();
					g.addPlayerGameStats(pgs);
					Pairing byePair = new Pairing(p);
					pairingList.add(byePair);
					foundBye = true;
					unassignedPlayers.remove(x);
				}
			}
		}

		while (unassignedPlayers.size() > 1) {
			int x = 1;
			// x advances past rematches, and in round 0 past same-faction players, but it stops at
			// the last index. The last remaining player is therefore accepted even if they fail
			// both tests.
			while ((x < unassignedPlayers.size() - 1 && unassignedPlayers.get(0)
					.hasPlayed(unassignedPlayers.get(x), tc))
					|| ((x < unassignedPlayers.size() - 1)
							&& tc.getCurrentRound() == 0 && unassignedPlayers
							.get(0)
							.getFaction()
							.equals(unassignedPlayers.get(x).getFaction()))) {
				x++;
			}
			Pairing p = new Pairing(unassignedPlayers.get(0),
					unassignedPlayers.get(x));
			pairingList.add(p);
			// Index x is removed before index 0, so x still points at the chosen player.
			unassignedPlayers.remove(x);
			unassignedPlayers.remove(0);
		}

		Round round = new Round();
		for (Pairing p : pairingList) {
			Game g = new Game();
			for (Player pl : p.getPair()) {
				PlayerGameStats pgs = new PlayerGameStats(pl);
				if (p.isBye())
					pgs.setBye(true);
				g.addPlayerGameStats(pgs);
				pl.addPlayerGameStats(pgs);
			}
			round.addGame(g);
		}

		
		ArrayList<Integer> openTables = new ArrayList<Integer>();
		for (int tab = 0; tab < tc.getNumberOfTables(); tab++) {
			openTables.add(tab+1);
		}
		for (Game g : round.getGameList()) {
			// Only two-player games get a table; bye games keep none.
			if (g.getPlayerGameStatsList().size() == 2) {
				int x = 0;
				// The scan stops before the last open table, so that table is taken when no
				// earlier one suits.
				while (x < openTables.size() - 1
						&& !g.canUseTableNumber(openTables.get(x), tc))
					x++;
				if (x >= openTables.size()) {
					Random r = new Random();
					x = r.nextInt(openTables.size());
				}
				g.setTableNumber(openTables.get(x));
				openTables.remove(x);
			}
		}
		tc.addNewRound(round);
		return pairingList;
	}
}
