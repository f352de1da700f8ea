/*
 * Implements PairingEngine with plain score-bracket pairing. Every player from getPlayerList is
 * put in a bucket by score, and each bucket is shuffled. The buckets are joined in ascending score
 * order and paired from the end, so the highest scores meet each other first. Each pairing becomes
 * a Game in a new Round, which is added to the tournament.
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

public class SteamrollerPairingEngine implements PairingEngine {

	public LinkedList<Pairing> calculatePairings(Tournament tc) {

		int curRound = tc.getCurrentRound();
		// standard steamroller pairing
		ArrayList<LinkedList<Player>> pairingSpace = new ArrayList<LinkedList<Player>>();

		for (int x = 0; x < curRound + 1; x++) {
			pairingSpace.add(new LinkedList<Player>());
		}

		for (Player p : tc.getPlayerList()) {
			// The bucket index is the score, so scores must lie between 0 and curRound.
			pairingSpace.get(p.getScore()).add(p);
		}

		for (LinkedList<Player> llp : pairingSpace) {
			Collections.shuffle(llp);
		}

		LinkedList<Player> shuffledScoreOrder = new LinkedList<Player>();

		for (LinkedList<Player> llp : pairingSpace) {
			for (Player p : llp) {
				shuffledScoreOrder.add(p);
			}
		}
		LinkedList<Pairing> pairingList = new LinkedList<Pairing>();

		// Walks backwards two at a time. With an odd count the walk ends on index 0, whose
		// lowest-score player gets a single-player pairing; for example, 5 players give pairs
		// (4,3) and (2,1) and a bye for 0.
		for (int x = (shuffledScoreOrder.size()) - 1; x >= 0; x = x - 2) {
			if (x == 0) {
				pairingList.add(new Pairing(shuffledScoreOrder.get(x)));
			} else {
				pairingList.add(new Pairing(shuffledScoreOrder.get(x),
						shuffledScoreOrder.get(x - 1)));
			}
		}

		Round newRound = new Round();
		for (Pairing p : pairingList) {
			Game g = new Game();
			for (Player play : p.getPair()) {
				PlayerGameStats pgs = new PlayerGameStats(play);
				play.addPlayerGameStats(pgs);
				g.addPlayerGameStats(pgs);
			}

			newRound.addGame(g);
		}

		tc.addNewRound(newRound);

		return pairingList;
	}
}
