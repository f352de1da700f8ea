/*
 * Builds one candidate list of pairings for a round in three ways. Each starts from the
 * non-dropped players, shuffled and then sorted with NonFinalComparator, and gives an odd pool's
 * bye to a random zero-score player who has not had one. calculatePairings and
 * calculatePairingsSoS pair the player at the head of the pool with an opponent of equal or
 * gradually lower score, preferring another faction and someone not yet played.
 * calculatePairingsNew instead puts players into score buckets, pulls players down to even out odd
 * buckets, and swaps players within a bucket until no pairing is a rematch. calculatePairings and
 * calculatePairingsNew can return null when an attempt fails.
 */
package com.gardavel.tournament.pairing;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.comparators.NonFinalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ProperPairingEngine {
	public static ArrayList<Pairing> calculatePairings(Tournament tc) {
		Random r = new Random();
		ArrayList<Player> playerPool = new ArrayList<Player>();
		ArrayList<Pairing> pairingSet = new ArrayList<Pairing>();
		for (Player p : tc.getPlayerList()) {
			if (!p.isDropped())
				playerPool.add(p);
		}

		Collections.shuffle(playerPool, r);
		// Shuffling before the sort randomizes the order among players the comparator treats as
		// equal.
		Collections.sort(playerPool, new NonFinalComparator());

		ArrayList<Player> playerPoolMk2 = new ArrayList<Player>();

		// Rebuilds the pool score by score, from the current round down to 0. Within each score,
		// players who have already met someone with the same score come first, then the rest, each
		// part keeping comparator order. Only players whose score lies in that range are kept.
		for (int x = tc.getCurrentRound(); x >= 0; x--) {
			ArrayList<Player> tempList = new ArrayList<Player>();
			for (Player p : playerPool) {
				if (x == p.getScore()) {
					tempList.add(p);
				}
			}

			ArrayList<Player> chosenFew = new ArrayList<Player>();
			for (Player p : tempList) {
				for (Player pp : tempList) {
					if (p.hasPlayed(pp, tc)) {
						// Excludes a player matching against themselves.
						if (p != pp)
							if (!chosenFew.contains(p))
								chosenFew.add(p);
					}
				}
			}

			for (Player p : chosenFew) {
				tempList.remove(p);
				playerPoolMk2.add(p);
			}

			for (Player p : tempList) {
				playerPoolMk2.add(p);
			}
		}
		playerPool = playerPoolMk2;

		// A bye goes only to a player with score 0 (the value passed as i) who has not had one. If
		// there is no such player, the pool stays odd.
		if (playerPool.size() % 2 == 1) {
			ArrayList<Player> possibleByes = findPossibleByes(playerPool, 0, tc);

			if (possibleByes.size() > 0) {
				Player byePlayer = possibleByes.get(r.nextInt(possibleByes
						.size()));
				Pairing p = new Pairing(byePlayer);
				pairingSet.add(p);
				playerPool.remove(byePlayer);
			} else {
				System.out
						.println("I wanted a bye but nobody had 0 points...weird eh?");
			}
		}

		Player lastChosenOne = null;
		while (playerPool.size() > 0) {
			// If the head of the pool is the same player as on the last pass, that pass failed to
			// pair them, so the attempt prints diagnostics and gives up with null.
			if (lastChosenOne == playerPool.get(0)) {
				System.out.println(lastChosenOne.getPlayerName() + "("
						+ lastChosenOne.getScore() + ") made it explode");
				for (Player p : playerPool) {
					System.out.println(p.getPlayerName() + " "
							+ p.hasPlayed(lastChosenOne, tc) + " : "
							+ p.getScore());
				}
				return null;
			}

			Player chosenOne = playerPool.get(0);
			lastChosenOne = chosenOne;
			ArrayList<Player> opponents = null;
			int diffirential = 0;
			boolean paired = false;
			// Each pass widens the search one score lower, and within a pass other-faction
			// opponents are tried before same-faction ones. For a score of 2 the target scores are
			// 2, 1, 0 and -1, and the loop stops before -2.
			while (!paired && (chosenOne.getScore() + diffirential != -2)) {
				opponents = getOpponents(chosenOne, playerPool, false,
						diffirential, tc);
				if (opponents.size() > 0) {
					pairingSet.add(makePair(chosenOne,
							opponents.get(r.nextInt(opponents.size())),
							playerPool, tc));
					paired = true;
					// paired is now true, so continue ends the loop without lowering the
					// differential.
					continue;
				}
				opponents = getOpponents(chosenOne, playerPool, true,
						diffirential, tc);
				if (opponents.size() > 0) {
					pairingSet.add(makePair(chosenOne,
							opponents.get(r.nextInt(opponents.size())),
							playerPool, tc));
					paired = true;
				}
				diffirential--;
			}
		}
		return pairingSet;
	}

	/**
	 * Works like calculatePairings but skips the score-order rebuild. It takes the first eligible
	 * opponent in pool order, since the differential never goes above 0. When a player cannot be
	 * paired, it gives every remaining player a single-player pairing and returns the list rather
	 * than null.
	 */
	public static ArrayList<Pairing> calculatePairingsSoS(Tournament tc) {
		Random r = new Random();
		ArrayList<Player> playerPool = new ArrayList<Player>();
		ArrayList<Pairing> pairingSet = new ArrayList<Pairing>();
		for (Player p : tc.getPlayerList()) {
			if (!p.isDropped())
				playerPool.add(p);
		}

		Collections.shuffle(playerPool, r);
		Collections.sort(playerPool, new NonFinalComparator());

		if (playerPool.size() % 2 == 1) {
			ArrayList<Player> possibleByes = findPossibleByes(playerPool, 0, tc);

			if (possibleByes.size() > 0) {
				Player byePlayer = possibleByes.get(r.nextInt(possibleByes
						.size()));
				Pairing p = new Pairing(byePlayer);
				pairingSet.add(p);
				playerPool.remove(byePlayer);
			} else {
				System.out
						.println("I wanted a bye but nobody had 0 points...weird eh?");
			}
		}

		Player lastChosenOne = null;
		while (playerPool.size() > 0) {
			if (lastChosenOne == playerPool.get(0)) {
				System.out.println(lastChosenOne.getPlayerName() + "("
						+ lastChosenOne.getScore() + ") made it explode");
				for (Player p : playerPool) {
					System.out.println(p.getPlayerName() + " "
							+ p.hasPlayed(lastChosenOne, tc) + " : "
							+ p.getScore());
					pairingSet.add(new Pairing(p));
				}
				return pairingSet;
			}

			Player chosenOne = playerPool.get(0);
			lastChosenOne = chosenOne;
			ArrayList<Player> opponents = null;
			int diffirential = 0;
			boolean paired = false;
			while (!paired && (chosenOne.getScore() + diffirential != -2)) {
				opponents = getOpponents(chosenOne, playerPool, false,
						diffirential, tc);
				if (opponents.size() > 0) {
					pairingSet.add(makePair(
							chosenOne,
							diffirential > 0 ? opponents.get(opponents.size() - 1)
									: opponents.get(0), playerPool, tc));
					paired = true;
					continue;
				}
				opponents = getOpponents(chosenOne, playerPool, true,
						diffirential, tc);
				if (opponents.size() > 0) {
					pairingSet.add(makePair(
							chosenOne,
							diffirential > 0 ? opponents.get(opponents.size() - 1)
									: opponents.get(0), playerPool, tc));
					paired = true;
				}
				diffirential--;
			}
		}
		return pairingSet;
	}

	/**
	 * Returns the pool members with score exactly i for whom tc.hasHadBye is false, in pool order.
	 */
	private static ArrayList<Player> findPossibleByes(
			ArrayList<Player> playerPool, int i, Tournament tc) {
		ArrayList<Player> returnTemp = new ArrayList<Player>();
		for (Player p : playerPool) {
			if (p.getScore() == i) {
				if (!tc.hasHadBye(p)) {
					returnTemp.add(p);
				}
			}
		}
		return returnTemp;
	}

	/**
	 * Removing both players shrinks the pool, which the outer while loop needs in order to
	 * advance.
	 */
	private static Pairing makePair(Player chosenOne, Player player,
			ArrayList<Player> playerPool, Tournament tc) {
		playerPool.remove(chosenOne);
		playerPool.remove(player);
		return new Pairing(chosenOne, player);
	}

	/**
	 * Returns players, in pool order, whose score equals the player's score plus
	 * scoreDifferential, whose faction matches exactly when sameFaction is true, who are not the
	 * player, and whom the player has not played.
	 */
	private static ArrayList<Player> getOpponents(Player dude,
			ArrayList<Player> possibleOpponents, boolean sameFaction,
			int scoreDifferential, Tournament tc) {
		ArrayList<Player> returnTemp = new ArrayList<Player>();
		int targetScore = dude.getScore() + scoreDifferential;
		for (Player opponent : possibleOpponents) {
			if (opponent.getScore() == targetScore) {
				boolean factionEquals = dude.getFaction().equals(
						opponent.getFaction());
				if ((!factionEquals && !sameFaction)
						|| (factionEquals && sameFaction)) {
					if (dude != opponent) {
						if (!dude.hasPlayed(opponent, tc)) {
							returnTemp.add(opponent);
						}
					}
				}
			}
		}
		return returnTemp;
	}

	public static ArrayList<Pairing> calculatePairingsNew(Tournament tc,
			boolean ohnoflag, int ohnocount) {
		Random r = new Random();
		ArrayList<Player> playerPool = new ArrayList<Player>();
		ArrayList<Pairing> pairingSet = new ArrayList<Pairing>();
		for (Player p : tc.getPlayerList()) {
			if (!p.isDropped())
				playerPool.add(p);
		}

		Collections.shuffle(playerPool, r);
		Collections.sort(playerPool, new NonFinalComparator());

		if (playerPool.size() % 2 == 1) {
			ArrayList<Player> possibleByes = findPossibleByes(playerPool, 0, tc);

			if (possibleByes.size() > 0) {
				Player byePlayer = possibleByes.get(r.nextInt(possibleByes
						.size()));
				Pairing p = new Pairing(byePlayer);
				pairingSet.add(p);
				playerPool.remove(byePlayer);
			} else {
				System.out
						.println("I wanted a bye but nobody had 0 points...weird eh?");
				// Unlike the other two methods, a missing bye candidate here fails the whole
				// attempt.
				return null;
			}
		}

		ArrayList<ArrayList<Player>> pairingGroups = new ArrayList<ArrayList<Player>>();

		// There is one bucket for each score from 0 to the current round. The bucket index is the
		// score, so a score outside that range would fail at get.
		for (int x = 0; x < tc.getCurrentRound() + 1; x++) {
			pairingGroups.add(new ArrayList<Player>());
		}
		for (Player p : playerPool) {
			pairingGroups.get(p.getScore()).add(p);
		}

		// From the highest bucket down to bucket 1, an odd bucket takes one player from a lower
		// bucket, normally the next one down. Once ohnocount is above 3, it takes from ohnocount/3
		// buckets lower: with ohnocount 6 and x 4, the player comes from bucket 2. If x is below
		// ohnocount/3, the count resets to 0 so the remaining buckets use x-1. Players are only
		// taken from buckets not yet processed, so each processed bucket ends even.
		for (int x = pairingGroups.size() - 1; x > 0; x--) {
			if (pairingGroups.get(x).size() % 2 == 1) {
				int rndToPairDown = x - 1;
				if (ohnocount > 3 && x >= ohnocount / 3) {
					rndToPairDown = x - (ohnocount / 3);
				} else if(x < ohnocount /3){
					ohnocount = 0;
				}
				// The pulled player is chosen at random, or is the bucket's first player once
				// ohnoflag is set. With one player or fewer, the first entry is taken.
				if (pairingGroups.get(rndToPairDown).size() > 1) {

					int tmp = r
							.nextInt(pairingGroups.get(rndToPairDown).size());
					pairingGroups.get(x).add(
							pairingGroups.get(rndToPairDown).get(
									ohnoflag ? 0 : tmp));
					pairingGroups.get(rndToPairDown).remove(ohnoflag ? 0 : tmp);
				} else {
					pairingGroups.get(x).add(pairingGroups.get(rndToPairDown).get(0));
					pairingGroups.get(rndToPairDown).remove(0);
				}

			}
		}

		// Within a bucket, the first player meets the last, the second meets the second-to-last,
		// and so on. This scan records the first bucket and position where that meets a rematch.
		boolean pairingWorks = true;
		int swapCount = 0;
		int whereItBroke = -1;
		int whoBrokeIt = -1;
		for (ArrayList<Player> group : pairingGroups) {
			for (int x = 0; x < group.size() / 2; x++) {
				if (group.get(x).hasPlayed(group.get(group.size() - x - 1), tc)) {
					pairingWorks = false;
					whereItBroke = pairingGroups.indexOf(group);
					whoBrokeIt = (x);
					System.out.println(group.get(x).getPlayerName()
							+ " has played "
							+ (group.get(group.size() - x - 1)).getPlayerName());
					break;
				}

			}
			if (!pairingWorks)
				break;
		}
		// Swaps are capped at the pool size squared; for example, 8 players allow 64 tries.
		while (!pairingWorks && swapCount < (playerPool.size() * playerPool.size())) {
			ArrayList<Player> brokenGroup = pairingGroups.get(whereItBroke);

			// Because ry starts at 0, a rematch at position x > 0 is swapped with the bucket's
			// first player; only a rematch at position 0 re-rolls both indices at random.
			int ry = 0;
			// only re-roll both indices when they point at the same player
			while (whoBrokeIt == ry) {
				whoBrokeIt = r.nextInt(brokenGroup.size());
				ry = r.nextInt(brokenGroup.size());
			}
			System.out.println("Swapping "
					+ brokenGroup.get(whoBrokeIt).getPlayerName() + " ("
					+ brokenGroup.get(whoBrokeIt).getScore() + ") and "
					+ brokenGroup.get(ry).getPlayerName() + " ("
					+ brokenGroup.get(ry).getScore() + ")");

			Player p = brokenGroup.get(whoBrokeIt);
			brokenGroup.set(whoBrokeIt, brokenGroup.get(ry));
			brokenGroup.set(ry, p);
			swapCount++;

			pairingWorks = true;
			whereItBroke = -1;
			whoBrokeIt = -1;
			// Rescans every bucket without breaking, so the last rematch found is the one fixed
			// next.
			for (ArrayList<Player> group : pairingGroups) {
				for (int x = 0; x < group.size() / 2; x++) {
					if (group.get(x).hasPlayed(group.get(group.size() - x - 1),
							tc)) {
						pairingWorks = false;
						whereItBroke = pairingGroups.indexOf(group);
						whoBrokeIt = (x);
					}
				}
			}
		}
		
		// Reaching the cap means no rematch-free order was found, so the attempt fails.
		if(swapCount>=(playerPool.size() * playerPool.size())){
			return null;
		}

		// Pairs are emitted in the same first-with-last order that was checked above.
		for (ArrayList<Player> group : pairingGroups) {
			for (int x = 0; x < group.size() / 2; x++) {
				pairingSet.add(new Pairing(group.get(x), group.get(group.size()
						- x - 1)));
			}
		}

		return pairingSet;

	}
}
