/*
 * Tests the two HTML report generators by building a small tournament in memory, writing each
 * report under target, and reading the written HTML back to check row order and labels. One helper
 * builds games whose stats records are shared by player and game. Another lets a run pass when
 * only the browser launch fails.
 */
package com.gardavel.tournament.util

import com.gardavel.tournament.Tournament
import com.gardavel.tournament.data.Game
import com.gardavel.tournament.data.Player
import com.gardavel.tournament.data.PlayerGameStats
import com.gardavel.tournament.data.Round
import com.gardavel.tournament.util.comparators.HardcoreComparator
import edu.stanford.ejalbert.exception.BrowserLaunchingInitializingException

import org.junit.Test

import static org.junit.Assert.assertTrue

class ReportGeneratorTest {

	/**
	 * Each PlayerGameStats is added to both its player and the game, so a report reading from
	 * either side sees one record; setBye runs after every player is added.
	 */
	private static Game game(int table, Player... players) {
		Game g = new Game()
		g.tableNumber = table
		for (Player p in players) {
			PlayerGameStats pgs = new PlayerGameStats(p)
			p.addPlayerGameStats(pgs)
			g.addPlayerGameStats(pgs)
		}
		g.setBye()
		g
	}

	/** Runs a report; a machine without a browser refuses only the opening, after the file is written. */
	private static void report(Closure c) {
		try {
			c()
		} catch (BrowserLaunchingInitializingException e) {
			assertTrue(e.message.contains('browsers must be installed'))
		}
	}

	private static Tournament tournament() {
		Tournament t = new Tournament()
		t.setFileName('target/report-test')
		t.setFileObject(new File('target/report-test.dohyou'))
		t
	}

	@Test
	void finalReportRanksAndLabelsByTheChosenScoringSystem() {
		Tournament t = tournament()
		Player winner = new Player('Winner', 1, 'Cryx')
		Player loser = new Player('Loser', 2, 'Khador')
		t.addPlayer(loser)
		t.addPlayer(winner)
		Round r = new Round()
		Game g = game(1, loser, winner)
		g.wonByAssassination = true
		r.addGame(g)
		t.addNewRound(r)
		// Index 1 is the winner because game(1, loser, winner) adds the loser's stats first.
		g.setWinner(g.playerGameStatsList.get(1), t)
		t.setFinalComparator(new HardcoreComparator(t))

		report { HTMLReportGenerator.generateReport(t.fileName, t,
				new ReportProperties(topPlayerCount: 2, showAllUndefeated: true)) }
		String html = new File(t.fileName.replace('.dohyou', '.html')).getText('UTF-8')
		assertTrue(html.contains('Score (Assassin)(VP)(CP)'))
		assertTrue(html.indexOf('<td>Winner</td>') < html.indexOf('<td>Loser</td>'))
		assertTrue(html.contains('<td>1 (1)(0)(0)</td>'))
		assertTrue(html.contains('Undefeated after 1 rounds'))
	}

	@Test
	void pairingTableListsGamesByTableNumber() {
		Tournament t = tournament()
		Player[] p = (0..4).collect { new Player("P$it", it, 'Cygnar') } as Player[]
		Round r = new Round()
		r.addGame(game(2, p[0], p[1]))
		r.addGame(game(1, p[2], p[3]))
		// The lone player sits at table -1, so ordering by table number gives -1, 1, 2: P4 before
		// P2, and P2 (table 1) before P0 (table 2), as the assertions below expect.
		r.addGame(game(-1, p[4]))
		r.roundNumber = 3
		report { PairingReportGenerator.printPairingTable(r, t) }
		String html = new File(t.fileName.replace('.dohyou', '_round3.html')).getText('UTF-8')
		assertTrue(html.indexOf('P4') < html.indexOf('P2'))
		assertTrue(html.indexOf('P2') < html.indexOf('P0'))
		assertTrue(html.contains('<td>P4 (4) (0) (Cygnar)</td><td>BYE</td>'))
	}
}
