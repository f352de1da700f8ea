/*
 * Drives the real frames through their buttons, text fields and tables, then checks the tournament
 * objects and the serialized save file. The test class is itself the TableUpdateListener handed to
 * the frames: it counts updateTable calls in updates and records removeMe calls in removed. Each
 * test starts from six players on three tables, with round one created and a save file in a
 * temporary folder. Every window is disposed afterwards so that window scans in one test never see
 * another test's frames. Modal dialogs raised along the way are answered by answering(), which
 * clicks a button or picks a file from a timer.
 */
package com.gardavel.tournament.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gardavel.tournament.Constants;
import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;
import com.gardavel.tournament.state.LoadOldTournamentState;
import com.gardavel.tournament.util.comparators.CasterKillComparator;
import com.gardavel.tournament.util.comparators.HardcoreComparator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the windows as a user would, under a display (Xvfb in CI).
 */
public class WindowsTest implements TableUpdateListener {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Tournament t;
	private File save;
	/**
	 * Count of updateTable calls; each Apply or OK in an edit frame adds one.
	 */
	private int updates;
	private List<TableUpdatePublisher> removed = new ArrayList<TableUpdatePublisher>();

	public void updateTable() {
		updates++;
	}

	public void removeMe(TableUpdatePublisher tup) {
		removed.add(tup);
	}

	/**
	 * Six players on three tables give round one three games, with factions taken from the first
	 * six list entries.
	 */
	@Before
	public void sixPlayersInRoundOne() throws Exception {
		t = new Tournament();
		save = new File(folder.getRoot(), "club.dohyou");
		// With a file object set, saves go to the temporary folder, which saved() reads back.
		t.setFileObject(save);
		t.setNumberOfTables(3);
		for (int i = 0; i < 6; i++)
			t.addPlayer(new Player("P" + i, i, t.getFactionList().get(i)));
		t.createNextRound();
	}

	@After
	public void closeWindows() {
		// Frames shown or created by a test are not disposed by the test itself, so disposing all
		// of them keeps later window scans from finding them.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** All components of a type inside a window, in layout order. */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		// Searches depth first in child order. A matching container is both collected and
		// searched, so its nested matches follow it.
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static AbstractButton button(Container c, String text) {
		// Check boxes count as buttons, which is how the Dropped box is ticked. The first exact
		// text match wins.
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/**
	 * Runs a step that opens modal dialogs; each one shown meanwhile is answered with the button,
	 * or, holding a file chooser, with the file.
	 */
	static <T> T answering(final String text, final File file, Callable<T> step) throws Exception {
		// A modal dialog blocks the step until it closes, so the answers come from this timer on
		// the event thread every 50 ms. In each showing dialog, the first file chooser gets the
		// file and is approved; a dialog without one has the named button clicked.
		Timer timer = new Timer(50, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing())
						continue;
					List<JFileChooser> choosers = all((JDialog) w, JFileChooser.class);
					if (choosers.isEmpty()) {
						button((JDialog) w, text).doClick();
					} else {
						choosers.get(0).setSelectedFile(file);
						choosers.get(0).approveSelection();
					}
				}
			}
		});
		timer.start();
		try {
			return step.call();
		} finally {
			// Stopped even when the step fails, so that later tests do not have their dialogs
			// answered.
			timer.stop();
		}
	}

	private Tournament saved() throws Exception {
		// Reads the save file back with Java serialization, showing what the last reported update
		// wrote.
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(save));
		try {
			return (Tournament) ois.readObject();
		} finally {
			ois.close();
		}
	}

	@Test
	public void editingAPlayerWritesBackAndSavesAndCancelLeavesIt() throws Exception {
		Player p = t.getPlayerList().get(2);
		AddEditPlayerFrame edit = new AddEditPlayerFrame(p, t, this);
		List<JTextComponent> texts = all(edit, JTextComponent.class);
		assertEquals("P2", texts.get(0).getText());
		texts.get(0).setText("Renamed");
		all(edit, JComboBox.class).get(0).setSelectedItem("Skorne");
		button(edit, "Dropped").setSelected(true);
		button(edit, "OK").doClick();
		assertEquals("Renamed", p.getPlayerName());
		assertEquals("Skorne", p.getFaction());
		assertTrue(p.isDropped());
		// One OK makes one apply and one close, hence one table update and one removal.
		assertEquals(1, updates);
		assertEquals(1, removed.size());
		assertTrue(saved().getPlayerList().get(2).isDropped());

		// Cancel must leave the player unchanged yet still remove the window from the listener.
		AddEditPlayerFrame cancel = new AddEditPlayerFrame(p, t, this);
		all(cancel, JTextComponent.class).get(0).setText("Other");
		button(cancel, "Cancel").doClick();
		assertEquals("Renamed", p.getPlayerName());
		assertEquals(2, removed.size());
	}

	@Test
	public void enteredResultIsSavedAndCountsForTheWinner() throws Exception {
		Game g = t.getCurrentRoundObject().getGameList().get(0);
		Player b = g.getPlayerGameStatsList().get(1).getPlayer();
		EditGameResultsFrame result = new EditGameResultsFrame(g, t);
		// Chooses the entry at index 3 of the first drop-down, after which player B is expected to
		// score 1.
		all(result, JComboBox.class).get(0).setSelectedIndex(3);
		all(result, JTextComponent.class).get(1).setText("4"); // after the notes: player B's CP
		button(result, "Apply").doClick();
		assertTrue(g.isFinished());
		assertEquals(1, b.getScore());
		assertEquals(4, g.getPlayerGameStatsList().get(1).getCP());
		assertTrue(saved().getRoundByNumber(1).getGameList().get(0).isFinished());

		// a won game left as a bye by a dropped opponent keeps its result through Apply
		Game bye = t.getCurrentRoundObject().getGameList().get(1);
		bye.setWinner(bye.getPlayerGameStatsList().get(1), t);
		bye.getPlayerGameStatsList().get(0).getPlayer().setDropped(true);
		PairingEditorFrame.reconcileDrops(t, this, 1);
		assertTrue(bye.isBye());
		button(new EditGameResultsFrame(bye, t), "Apply").doClick();
		assertTrue(bye.isFinished());
		assertTrue(bye.getPlayerGameStatsList().get(0).didIWin());
	}

	@Test
	public void playerEntryAddsAShownBlankRowAndLeavesUnchosenFactionsEmpty() throws Exception {
		// Opening the entry frame raises a modal dialog, answered with Cancel before the frame is
		// used.
		PlayerEntryFrame entry = answering("Cancel", null, new Callable<PlayerEntryFrame>() {
			public PlayerEntryFrame call() {
				return new PlayerEntryFrame(t);
			}
		});
		JTable table = all(entry, JTable.class).get(0);
		// Records only INSERT events; the assertion below expects exactly one across both row
		// additions.
		final List<TableModelEvent> inserts = new ArrayList<TableModelEvent>();
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if (e.getType() == TableModelEvent.INSERT)
					inserts.add(e);
			}
		});

		// every player has a faction, so choosing one adds the blank entry row
		table.changeSelection(0, 2, false, false);
		table.editCellAt(0, 2);
		((JComboBox) table.getEditorComponent()).setSelectedItem("Skorne");
		assertEquals("Skorne", t.getPlayerList().get(0).getFaction());
		assertEquals(7, t.getPlayerList().size());

		// a name typed in the last row adds a shown row and chooses no faction
		table.changeSelection(6, 0, false, false);
		// Row 6 is the blank row that the faction choice added.
		table.editCellAt(6, 0);
		((JTextComponent) table.getEditorComponent()).setText("Late");
		// Stopping the edit commits the typed name to the model, and that is what adds the next
		// row.
		table.getCellEditor().stopCellEditing();
		assertEquals("Late", t.getPlayerList().get(6).getPlayerName());
		assertNull(t.getPlayerList().get(6).getFaction());
		assertEquals(8, t.getPlayerList().size());
		assertEquals(1, inserts.size());
	}

	@Test
	public void loadingAFileThatIsNoSaveLeadsBackToTheEntryScreen() throws Exception {
		// An empty file with the save extension, so the chooser accepts it but it holds no
		// serialized tournament.
		final File junk = folder.newFile("junk.dohyou");
		answering("Open", junk, new Callable<Void>() {
			public Void call() {
				// The state opens a file chooser, which is answered Open with the empty file.
				new LoadOldTournamentState(t).start();
				return null;
			}
		});
		boolean entry = false;
		for (Window w : Window.getWindows())
			entry |= w instanceof EntryScreen && w.isVisible();
		assertTrue(entry);
	}

	@Test
	public void addedPlayerGetsAByeOnRecalc() {
		// Add mode passes no listener, so OK only applies, reports and disposes.
		AddEditPlayerFrame add = new AddEditPlayerFrame(t);
		all(add, JTextComponent.class).get(0).setText("Latecomer");
		button(add, "OK").doClick();
		Player p = t.getPlayerList().getLast();
		assertEquals("Latecomer", p.getPlayerName());
		// No faction was chosen, so the combo's first entry was taken.
		assertNotNull(p.getFaction());

		// With seven players and three games the newcomer is unpaired, so reconciling leaves a bye
		// game at the end that holds the newcomer.
		PairingEditorFrame.reconcileDrops(t, this, 1);
		Game bye = t.getCurrentRoundObject().getGameList().getLast();
		assertTrue(bye.isBye());
		assertTrue(bye.didPlayerParticipate(p));
	}

	@Test
	public void scoringChoiceSetsTheComparatorAndCancelKeepsIt() throws Exception {
		AlternateScoringDropdownFrame choose = new AlternateScoringDropdownFrame(t);
		all(choose, JComboBox.class).get(0).setSelectedItem("Hardcore");
		button(choose, "OK").doClick();
		// Choosing by label checks that the label's position maps to the matching comparator.
		assertTrue(t.getFinalComparator() instanceof HardcoreComparator);
		assertTrue(saved().getFinalComparator() instanceof HardcoreComparator);

		choose = new AlternateScoringDropdownFrame(t);
		all(choose, JComboBox.class).get(0).setSelectedItem("Assassin Scoring");
		button(choose, "OK").doClick();
		assertTrue(t.getFinalComparator() instanceof CasterKillComparator);

		choose = new AlternateScoringDropdownFrame(t);
		all(choose, JComboBox.class).get(0).setSelectedItem("Baseline");
		// Cancel after changing the selection keeps the previous comparator.
		button(choose, "Cancel").doClick();
		assertTrue(t.getFinalComparator() instanceof CasterKillComparator);
	}

	@Test
	public void bestPaintedListHoldsOnlyBestPaintedPlayersAndAboutShowsVersion() {
		t.getPlayerList().get(1).setBestPainted(true);
		t.getPlayerList().get(4).setBestPainted(true);
		// Being painted alone does not put a player on the list.
		t.getPlayerList().get(3).setPainted(true);
		JTable table = all(new BestPaintedPlayerListFrame(t), JTable.class).get(0);
		assertEquals(2, table.getRowCount());
		// No header was clicked, so rows follow player-list order, and column 0 holds the Player
		// itself.
		assertSame(t.getPlayerList().get(1), table.getValueAt(0, 0));
		assertSame(t.getPlayerList().get(4), table.getValueAt(1, 0));

		assertTrue(all(new AboutFrame(), JLabel.class).get(0).getText().contains(Constants.VERSION_STRING));
	}

	@Test
	public void droppingPlayersLeavesTheirOpponentsByesAndOffersToPairThem() throws Exception {
		List<Game> games = t.getCurrentRoundObject().getGameList();
		Player a = games.get(0).getPlayerGameStatsList().get(0).getPlayer();
		Player b = games.get(1).getPlayerGameStatsList().get(0).getPlayer();
		Player oppA = games.get(0).getPlayerGameStatsList().get(1).getPlayer();

		PlayerDropWindow cancelled = new PlayerDropWindow(t, this, 1);
		// Column 1 is the Dropped column and rows follow the player list, so the index of a
		// selects a's row.
		all(cancelled, JTable.class).get(0).setValueAt(true, t.getPlayerList().indexOf(a), 1);
		button(cancelled, "Cancel").doClick();
		assertFalse(a.isDropped());

		PlayerDropWindow drop = new PlayerDropWindow(t, this, 1);
		JTable table = all(drop, JTable.class).get(0);
		table.setValueAt(true, t.getPlayerList().indexOf(a), 1);
		table.setValueAt(true, t.getPlayerList().indexOf(b), 1);
		button(drop, "OK").doClick();

		// Dropping turns games into byes without removing them: there are still three games, two
		// of them byes, so DoubleByeFrame is offered.
		assertEquals(3, games.size());
		assertTrue(games.get(0).isBye());
		assertTrue(games.get(0).didPlayerParticipate(oppA));
		assertTrue(games.get(1).isBye());
		assertTrue(saved().getPlayerList().get(t.getPlayerList().indexOf(a)).isDropped());
		boolean offered = false;
		for (Window w : Window.getWindows())
			offered |= w instanceof DoubleByeFrame && w.isVisible();
		assertTrue(offered);
	}

	@Test
	public void byesOfAnEarlierRoundArePairedInThatRound() throws Exception {
		// Finishing round one lets round two be created, so round one is no longer current when it
		// is reconciled.
		for (Game g : t.getCurrentRoundObject().getGameList())
			g.setWinner(g.getPlayerGameStatsList().get(0), t);
		t.createNextRound();
		List<Game> first = t.getRoundByNumber(1).getGameList();
		Player oppA = first.get(0).getPlayerGameStatsList().get(1).getPlayer();
		Player oppB = first.get(1).getPlayerGameStatsList().get(1).getPlayer();
		first.get(0).getPlayerGameStatsList().get(0).getPlayer().setDropped(true);
		first.get(1).getPlayerGameStatsList().get(0).getPlayer().setDropped(true);
		// Drops the winners of games 0 and 1 of round one, leaving their opponents with two byes
		// in that round.
		PairingEditorFrame.reconcileDrops(t, this, 1);

		final DoubleByeFrame pair = new DoubleByeFrame(t, this, 1);
		// Selects one row in each of the frame's two tables; Pair then raises a dialog that is
		// answered Yes.
		all(pair, JTable.class).get(0).setRowSelectionInterval(0, 0);
		all(pair, JTable.class).get(1).setRowSelectionInterval(1, 1);
		answering("Yes", null, new Callable<Void>() {
			public Void call() {
				button(pair, "Pair").doClick();
				return null;
			}
		});
		// The two byes become one game between the two opponents, and round two keeps its three
		// games.
		assertEquals(2, first.size());
		assertTrue(first.get(0).didPlayerParticipate(oppA) && first.get(0).didPlayerParticipate(oppB));
		assertFalse(first.get(0).isBye());
		assertEquals(3, t.getCurrentRoundObject().getGameList().size());
	}
}
