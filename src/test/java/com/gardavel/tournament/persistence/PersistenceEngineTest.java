/*
 * Checks that a tournament saves itself as a serialized Java object that reads back whole and can
 * keep playing. It also checks that a new name does not overwrite an existing save, and that a
 * failed write does not throw. Every file is made inside a JUnit temporary folder, so nothing is
 * left behind.
 */
package com.gardavel.tournament.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.comparators.HardcoreComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistenceEngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void reportUpdateSavesWhatLoadingReadsBack() throws Exception {
		Tournament t = new Tournament();
		File save = new File(folder.getRoot(), "spring.dohyou");
		t.setFileObject(save);
		t.setNumberOfTables(2);
		for (int i = 0; i < 4; i++)
			t.addPlayer(new Player("P" + i, i, t.getFactionList().get(i)));
		t.createNextRound();
		t.getCurrentRoundObject().getGameList().get(0).setWinner(
				t.getCurrentRoundObject().getGameList().get(0).getPlayerGameStatsList().get(1), t);
		t.setFinalComparator(new HardcoreComparator(t));
		// reportUpdate writes the tournament to the file, which is then read back with a plain
		// ObjectInputStream.
		t.reportUpdate();

		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(save));
		Tournament loaded = (Tournament) ois.readObject();
		ois.close();
		assertEquals(4, loaded.getPlayerList().size());
		assertEquals(1, loaded.getCurrentRound());
		assertEquals(2, loaded.getCurrentRoundObject().getGameList().size());
		assertTrue(loaded.getCurrentRoundObject().getGameList().get(0).isFinished());
		// The chosen final comparator survives serialization as the same class.
		assertTrue(loaded.getFinalComparator() instanceof HardcoreComparator);

		// the loaded tournament saves again and pairs its next round
		loaded.setFileObject(save);
		loaded.getCurrentRoundObject().getGameList().get(1).setWinner(
				loaded.getCurrentRoundObject().getGameList().get(1).getPlayerGameStatsList().get(0), loaded);
		// Once both round-one games have a winner, the loaded copy can pair round two.
		loaded.createNextRound();
		assertEquals(2, loaded.getCurrentRound());
	}

	@Test
	public void newNameTakesASuffixInsteadOfOverwritingAnExistingSave() throws Exception {
		String base = new File(folder.getRoot(), "spring").getPath();
		folder.newFile("spring.dohyou");
		Tournament t = new Tournament();
		// An existing spring.dohyou makes the name take the suffix -2 before the extension.
		t.setFileName(base);
		assertEquals(base + "-2.dohyou", t.getFileName());
	}

	@Test
	public void failedWriteIsReportedWithoutStoppingTheProgram() throws Exception {
		Tournament t = new Tournament();
		// A folder with a save-like name cannot be written as a file, so the save fails; the test
		// passes as long as reportUpdate throws nothing.
		t.setFileObject(folder.newFolder("not-a-file.dohyou"));
		t.reportUpdate();
	}
}
