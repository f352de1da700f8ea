/*
 * Checks round pairing on small tournaments: byes, rematches, table numbers, faction clashes in
 * round one, dropped players, bye scoring, ranking tie-breaks and swaps in the pairing editor.
 * Each test builds a tournament with the helper, creates rounds in order and decides results by
 * letting the first-listed player win each game.
 */
package com.gardavel.tournament.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.gui.support.PairingEditorTableModel;
import com.gardavel.tournament.util.comparators.BaselineComparator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.junit.Test;

public class PairingTest {

	/**
	 * The tournament gets a temporary save file and one table per two players, rounded up (7
	 * players give 4 tables); factions are assigned round-robin by index.
	 */
	private static Tournament tournament(int players, int factions) throws Exception {
		Tournament t = new Tournament();
		File save = File.createTempFile("pairing", ".dohyou");
		save.deleteOnExit();
		t.setFileObject(save);
		t.setNumberOfTables((players + 1) / 2);
		for (int i = 0; i < players; i++)
			t.addPlayer(new Player("P" + i, i, t.getFactionList().get(i % factions)));
		return t;
	}

	/**
	 * Byes are skipped because they have no second player to lose.
	 */
	private static void firstPlayerWinsAll(Tournament t) {
		for (Game g : t.getCurrentRoundObject().getGameList())
			if (!g.isBye())
				g.setWinner(g.getPlayerGameStatsList().get(0), t);
	}

	@Test
	public void roundsGiveOneByeToAFreshPlayerAndNoRematchesOrSharedTables() throws Exception {
		// With 7 players on 4 tables each round has exactly one bye, and the set catches any
		// player getting a second bye.
		Tournament t = tournament(7, 3);
		Set<Player> hadBye = new HashSet<Player>();
		for (int round = 1; round <= 3; round++) {
			t.createNextRound();
			assertEquals(round, t.getCurrentRound());
			Set<Integer> tables = new HashSet<Integer>();
			int byes = 0;
			for (Game g : t.getCurrentRoundObject().getGameList()) {
				if (g.isBye()) {
					byes++;
					assertTrue(hadBye.add(g.getPlayerGameStatsList().get(0).getPlayer()));
					continue;
				}
				Player a = g.getPlayerGameStatsList().get(0).getPlayer();
				Player b = g.getPlayerGameStatsList().get(1).getPlayer();
				assertNotEquals(a, b);
				// Fails if any other game so far had both players, so no pair meets twice.
				for (Game earlier : t.getGameList())
					assertFalse(earlier != g && earlier.didPlayerParticipate(a) && earlier.didPlayerParticipate(b));
				assertTrue(g.getTableNumber() >= 1 && g.getTableNumber() <= 4);
				assertTrue(tables.add(g.getTableNumber()));
			}
			assertEquals(1, byes);
			firstPlayerWinsAll(t);
		}
	}

	@Test
	public void firstRoundAvoidsSameFactionGames() throws Exception {
		// P0 and P2 share one faction and P1 and P3 the other, so the pairing must split them
		// across both games.
		Tournament t = tournament(4, 2);
		t.createNextRound();
		for (Game g : t.getCurrentRoundObject().getGameList())
			assertNotEquals(g.getPlayerGameStatsList().get(0).getPlayer().getFaction(),
					g.getPlayerGameStatsList().get(1).getPlayer().getFaction());
	}

	@Test
	public void droppedPlayersAreNotPaired() throws Exception {
		// Dropping one of 6 players leaves 5, which gives 2 games and a bye.
		Tournament t = tournament(6, 3);
		t.createNextRound();
		firstPlayerWinsAll(t);
		Player dropped = t.getPlayerList().get(0);
		dropped.setDropped(true);
		t.createNextRound();
		int byes = 0;
		for (Game g : t.getCurrentRoundObject().getGameList()) {
			assertFalse(g.didPlayerParticipate(dropped));
			if (g.isBye())
				byes++;
		}
		assertEquals(3, t.getCurrentRoundObject().getGameList().size());
		assertEquals(1, byes);
	}

	@Test
	public void byeScoresAWinAndTiesBreakOnStrengthOfSchedule() throws Exception {
		// After round one the bye player also has a score of 1, so a bye counts as a win.
		Tournament t = tournament(5, 3);
		t.createNextRound();
		firstPlayerWinsAll(t);
		for (Game g : t.getCurrentRoundObject().getGameList())
			assertEquals(1, g.getPlayerGameStatsList().get(0).getPlayer().getScore());

		// winners A and B; A's beaten opponent C then wins twice, so A's SoS is higher
		Game ga = t.getCurrentRoundObject().getGameList().get(1);
		Game gb = t.getCurrentRoundObject().getGameList().get(2);
		Player a = ga.getPlayerGameStatsList().get(0).getPlayer();
		Player c = ga.getPlayerGameStatsList().get(1).getPlayer();
		Player b = gb.getPlayerGameStatsList().get(0).getPlayer();
		for (int i = 0; i < 2; i++) {
			PlayerGameStats win = new PlayerGameStats(c);
			win.setWon(true);
			c.addPlayerGameStats(win);
		}
		// C ends on 2 wins while A and B have 1 each, so C ranks first and A beats B only through
		// the strength of the opponents it beat.
		LinkedList<Player> ranking = new LinkedList<Player>(Arrays.asList(b, c, a));
		Collections.sort(ranking, new BaselineComparator(t));
		assertEquals(Arrays.asList(c, a, b), ranking);
	}

	@Test
	public void editorSwapsWithinAGameAndFindsNoSecondPlayerInABye() throws Exception {
		Tournament t = tournament(5, 3);
		t.createNextRound();
		PairingEditorTableModel model = new PairingEditorTableModel(t);
		int bye = 0;
		while (!model.getGame(bye).isBye())
			bye++;
		assertNull(model.getPlayer(1, bye));

		int row = bye == 0 ? 1 : 0;
		Player a = model.getPlayer(0, row);
		Player b = model.getPlayer(1, row);
		// Swapping the two seats of one row exchanges the players within that game.
		model.swapPlayers(row, 0, row, 1);
		assertSame(b, model.getPlayer(0, row));
		assertSame(a, model.getPlayer(1, row));
	}
}
