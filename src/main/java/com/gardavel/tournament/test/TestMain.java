/*
 * Stress test for pairing: builds a 100-player tournament with random factions, pairs round one
 * with SteamrollerImprovedPairingEngine, then plays six more rounds with random results, printing
 * how long each pairing took in milliseconds. Optionally shows the pairing editor at the end.
 */
package com.gardavel.tournament.test;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.gui.PairingEditorFrame;
import com.gardavel.tournament.pairing.SteamrollerImprovedPairingEngine;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Random;

public class TestMain {
	private static int NUMPLAYERS = 100;
	private static int NUMROUNDS = 7;

	public static void main(String[] args) {
		boolean noWindow = false;
		int loops = 0;
		
		for (String s : args) {
			if (s.equalsIgnoreCase("-nowindow")) {
				noWindow = true;
				continue;
			}
			
			// Reads the number after the first seven characters, so "-repeat5" runs the test five
			// times.
			if (s.contains("-repeat")) {
				loops = Integer.parseInt(s.substring(7));
				continue;
			}
		}
		
		// Zero loops, the default, still runs the test once.
		if (loops != 0) {
			for (int x = 0; x < loops; x++) {
				doTest(noWindow);
			}
		} else {
			doTest(noWindow);
		}
	}

	private static void doTest(boolean noWindow) {
		Tournament tc = null;
		try {
			tc = new Tournament();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		
		// One table per two players: 100 players give 50 tables.
		tc.setNumberOfTables(NUMPLAYERS / 2);
		
		Random r = new Random();
		
		for (int x = 0; x < NUMPLAYERS; x++) {
			Player p = new Player(x + "", x * 2, null);
			p.setFaction(tc.getFactionList().get(r.nextInt(tc.getFactionList().size())));
			tc.addPlayer(p);
		}
		
		tc.setDebug(true);
		
		Date before, after;
		before = new Date();
		SteamrollerImprovedPairingEngine.calculatePairings(tc);
		after = new Date();
		System.out.println("Player count : " + tc.getPlayerList().size());
		System.out.println("Current Round : " + tc.getCurrentRound());
		System.out.println("Time elapsed in generating pairings : " + (after.getTime() - before.getTime()));
		
		// NUMROUNDS - 1 more rounds, since round one was already paired above: six with the
		// current constants.
		for (int roundTest = 0; roundTest < NUMROUNDS - 1; roundTest++) {
			// fill in games
			for (Game gam : tc.getCurrentRoundObject().getGameList()) {
				// Games without exactly two player stats are skipped and get no winner; every
				// other game gets a random winner and random CP from 0 to 9.
				if (gam.getPlayerGameStatsList().size() != 2) continue;
				gam.setWinner(gam.getPlayerGameStatsList().get(r.nextInt(2)), tc);
				gam.getPlayerGameStatsList().get(0).setCP(r.nextInt(10));
				gam.getPlayerGameStatsList().get(1).setCP(r.nextInt(10));
			}
			
			before = new Date();
			tc.createNextRound();
			after = new Date();
			System.out.println("Current Round : " + tc.getCurrentRound());
			System.out.println("Time elapsed in generating pairings : " + (after.getTime() - before.getTime()));
		}
		
		if (!noWindow) {
			PairingEditorFrame pef = new PairingEditorFrame(tc, 0);
			pef.setVisible(true);
		}
	}

}
