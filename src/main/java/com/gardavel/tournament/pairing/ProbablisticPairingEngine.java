/*
 * Picks the next round's pairings by drawing many randomized candidate sets from
 * ProperPairingEngine and keeping only those with the lowest suck metric. calculatePairings
 * collects candidates and sorts them by that metric. It then picks uniformly among the sets tied
 * for best. Next, generateTables gives each pairing a table number, and generateActualPairings
 * turns each pairing into a Game in a new Round added to the tournament. Tables must be assigned
 * first, because the games copy each pairing's table number.
 */
package com.gardavel.tournament.pairing;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.data.Round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;

public class ProbablisticPairingEngine {

	/**
	 * Orders pairing sets by ascending suck metric, so sorting puts the lowest metric first.
	 */
	private static class PairingSetSuckComparator implements
			Comparator<PairingSet> {
		public int compare(PairingSet o1, PairingSet o2) {
			return o1.getSuckMetric() - o2.getSuckMetric();
		}
	}

	public static LinkedList<Pairing> calculatePairings(Tournament tc) {
		ArrayList<PairingSet> attempts = new ArrayList<PairingSet>();

		// Starts far above any expected metric, so the first successful attempt normally replaces
		// it.
		int leastSuck = 99999;
		// ohnoflag and ohnocount record failed attempts. They are passed to calculatePairingsNew,
		// which uses them to pull players across wider score gaps and to pick them in fixed order.
		// Once ten attempts have failed, the loop switches to calculatePairingsSoS.
		boolean ohnoflag = false;
		int ohnocount = 0;
		// Repeats batches of up to 15 tries until at least one attempt has succeeded, so attempts
		// is never empty when it is sorted below.
		while (attempts.size() == 0) {
			for (int x = 0; x < 15; x++) {
				Date start = new Date();
				ArrayList<Pairing> attempt = null;
				if (ohnocount < 10)
					attempt = ProperPairingEngine.calculatePairingsNew(tc,
							ohnoflag, ohnocount);
				else
					attempt = ProperPairingEngine.calculatePairingsSoS(tc);
				if (attempt == null) {
					ohnoflag = true;
					ohnocount++;
					System.out.println("OH GOD :O");
				}
				if (attempt != null) {
					PairingSet attemptSet = new PairingSet(attempt);
					attempts.add(attemptSet);
					if (attemptSet.getSuckMetric() < leastSuck)
						leastSuck = attemptSet.getSuckMetric();
					// A metric of zero cannot be beaten, so the batch stops at once.
					if (attemptSet.getSuckMetric() == 0) {
						System.out.println("Perfect found, processing");
						break;
					}
					// During the first five tries, the batch also stops once the best metric drops
					// below the current round number. For example, in round 3 a set scoring 2
					// found on the second try ends the batch.
					if (x < 5)
						if (leastSuck < tc.getCurrentRound())
							break;
				}
				Date end = new Date();
				System.out.println("Generating one took "
						+ (end.getTime() - start.getTime()));
			}
		}

		ArrayList<PairingSet> worthKeeping = new ArrayList<PairingSet>();
		Collections.sort(attempts, new PairingSetSuckComparator());
		// After the ascending sort, index 0 holds the lowest metric.
		int best = attempts.get(0).getSuckMetric();

		for (PairingSet ps : attempts) {
			if (ps.getSuckMetric() == best) {
				worthKeeping.add(ps);
			}
		}
		Random r = new Random();
		PairingSet chosenSet = worthKeeping.get(r.nextInt(worthKeeping.size()));
		generateTables(chosenSet, tc);
		generateActualPairings(chosenSet, tc);

		return null;
	}

	/**
	 * Tables are numbered 1 to getNumberOfTables() and kept as strings. Each non-bye pairing takes
	 * the first free table where canPlayOnTable holds, else the first where tableHalfOkay holds,
	 * else the first free table. The chosen table is removed so no two pairings share one, and
	 * earlier pairings in the set get first pick. There must be at least as many tables as non-bye
	 * pairings.
	 */
	private static void generateTables(PairingSet chosenSet, Tournament tc) {
		ArrayList<String> avilableTableList = new ArrayList<String>();

		for (int x = 0; x < tc.getNumberOfTables(); x++)
			avilableTableList.add(x + 1 + "");

		for (Pairing pair : chosenSet.getPairingSet()) {
			if (!pair.isBye()) {
				boolean preferedTableFound = false;
				String potential = "";
				for (String potentialSuitor : avilableTableList) {
					if (pair.canPlayOnTable(Integer.parseInt(potentialSuitor),
							tc)) {
						// Only the first matching table is kept; later matches are ignored.
						if (preferedTableFound == false) {
							preferedTableFound = true;
							potential = potentialSuitor;
						}

					}
				}
				if (preferedTableFound) {
					pair.setTable(Integer.parseInt(potential));
					avilableTableList.remove(potential);
				} else {
					boolean halfOkayFound = false;
					for (String potentialSuitor : avilableTableList) {
						if (pair.tableHalfOkay(
								Integer.parseInt(potentialSuitor), tc)) {
							if (!halfOkayFound) {
								halfOkayFound = true;
								potential = potentialSuitor;
							}

						}
					}
					if (halfOkayFound) {
						pair.setTable(Integer.parseInt(potential));
						avilableTableList.remove(potential);
					} else {
						pair.setTable(Integer.parseInt(avilableTableList
								.get(0)));
						avilableTableList.remove(0);
					}
				}
			}
		}
	}

	/**
	 * Each PlayerGameStats is linked to both its game and its player, and a bye game marks its
	 * single entry as a bye.
	 */
	private static void generateActualPairings(PairingSet pairingSet,
			Tournament tc) {
		Round round = new Round();
		for (Pairing p : pairingSet.getPairingSet()) {
			Game g = new Game();
			g.setTableNumber(p.getTable());
			for (Player pl : p.getPair()) {
				PlayerGameStats pgs = new PlayerGameStats(pl);
				if (p.isBye())
					pgs.setBye(true);
				g.addPlayerGameStats(pgs);
				pl.addPlayerGameStats(pgs);
			}
			round.addGame(g);
		}
		tc.addNewRound(round);
	}
}
