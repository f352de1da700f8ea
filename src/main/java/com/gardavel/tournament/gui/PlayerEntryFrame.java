/*
 * Shows and edits a tournament's player list before pairing starts, writing each edit straight
 * into the Player objects held by the Tournament. Cell editor listeners copy edited names, IDs and
 * factions into the player for the selected row. A click in column 3 deletes a player after
 * confirmation. A new blank row is appended once every player has a faction. Most edits rerun the
 * suggested-round calculation, which also calls t.reportUpdate and retitles the frame. The start
 * button drops players without a faction, stores the table count and moves the tournament to a
 * PairingState before hiding this frame.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.ComboBoxTableCellRenderer;
import com.gardavel.tournament.gui.support.ExposedEditingJTable;
import com.gardavel.tournament.gui.support.PlayerEntryTableModel;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;
import com.gardavel.tournament.state.PairingState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 *         This class is the frame containing the player entry table, which
 *         allows players to be added and factions assigned to them before the
 *         pairing/scoring process begins.
 * 
 */
public class PlayerEntryFrame extends JFrame implements
		TableUpdateListener {

	/** A reference to the tournament object */
	private Tournament t;

	/**
	 * Edit-player windows opened from this frame; entries are added when the Edit Player button is
	 * used and dropped through removeMe. Only the Tournament constructor creates this list, so the
	 * no-argument constructor leaves it null.
	 */
	private ArrayList<TableUpdatePublisher> childWindows;

	/**
	 * Handles clicks on column 3 only, and refuses when one or fewer players remain, so the table
	 * never loses its last row.
	 */
	private void registerMouseClickOnTable(MouseEvent me) {
		if (jTablePlayerEntry.getSelectedColumn() != 3) {
			return;
		}
		if (t.getPlayerList().size() <= 1) {
			return;
		}
		int row = jTablePlayerEntry.getSelectedRow();
		if (row > t.getPlayerList().size()) {
			System.out.println("Illegal row obtained in PlayerEntryFrame");
			return;
		}
		String pName = t.getPlayerList().get(row).getPlayerName();
		JOptionPane optionPane = new JOptionPane(
				"Do you really want to delete player " + pName,
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = optionPane.createDialog(this, "Deletion Confirmation");
		dialog.setVisible(true);
		// A dialog closed without a choice gives a null value, which is treated the same as No.
		if ((optionPane.getValue() == null)
				|| (optionPane.getValue().equals(JOptionPane.NO_OPTION))) {
			return;
		}
		// The player is removed by index from the tournament's own list, so the table is repainted
		// and the round suggestion recomputed to match the new size.
		t.getPlayerList().remove(row);
		jTablePlayerEntry.repaint();
		this.recalculateSuggestedRounds();
	}

	/**
	 * Runs when the text editor stops editing, treating the selected cell as the edited one;
	 * column 0 sets the name, column 1 the ID string, and any other column changes nothing on the
	 * player.
	 */
	private void tableKeyPressed(ChangeEvent e) {
		int row = jTablePlayerEntry.getSelectedRow();
		int col = jTablePlayerEntry.getSelectedColumn();

		Player p = t.getPlayerList().get(row);
		String value = (String) jTablePlayerEntry.getCellEditor(row, col)
				.getCellEditorValue();
		if (col == 0) {
			p.setPlayerName(value);
		} else if (col == 1) {
			p.setIDString(value);
		}
		recalculateSuggestedRounds();
	}

	/**
	 * Runs when the faction combo editor stops; it stores the chosen faction, then appends a blank
	 * player only if no player is left without a faction.
	 */
	private void registerFactionChange() {
		int row = jTablePlayerEntry.getSelectedRow();
		jTablePlayerEntry.getSelectedColumn();
		System.out.println("Editing row : " + row);
		// With no selected row, getSelectedRow returns -1 and nothing is changed.
		if (row < 0) {
			return;
		}
		Player p = t.getPlayerList().get(row);
		System.out.print("Editing player " + p.getPlayerName());
		String value = (String) jTablePlayerEntry.getCellEditor(row, 2)
				.getCellEditorValue();
		System.out.println(" to faction " + value);
		p.setFaction(value);
		/*
		 * a new blank player is added only when every player has a faction,
		 * so the last row is always left free for entry
		 */
		Iterator<Player> i = t.getPlayerList().iterator();
		Player pl;
		// Any player with a null faction, including the current blank row, ends the method here,
		// so the round count and reportUpdate are skipped for this edit. Example: three players,
		// the third just given a faction, all set, so a fourth blank player is added.
		while (i.hasNext()) {
			pl = i.next();
			if (pl.getFaction() == null) {
				return;
			}
		}
		recalculateSuggestedRounds();
		t.getPlayerList().add(new Player());
		jTablePlayerEntry.repaint();
		t.reportUpdate();
	}

	/**
	 * Counts how many times the player count must be halved to reach 2 or less, then adds one.
	 * Example: 8 gives 4 then 2, so x is 2, then 3; 5 gives 2.5 then 1.25, so also 3; 0, 1 or 2
	 * players give 1. The count includes the blank entry row and players without a faction.
	 */
	private void recalculateSuggestedRounds() {
		int x = 0;
		for (double playerCountTemp = t.getPlayerList().size(); playerCountTemp > 2; x++) {
			playerCountTemp /= 2;
		}
		x++;
		String text = jLabelSuggestedRounds.getText();
		// Keeps the label text up to and including its colon and appends the new number, so
		// "Suggested Rounds : 0" becomes "Suggested Rounds :3".
		text = text.substring(0, text.indexOf(':') + 1);
		text += x;
		jLabelSuggestedRounds.setText(text);
		jLabelSuggestedRounds.repaint();
		t.reportUpdate();
		this.setTitle("Player Entry : " + t.getPlayerList().size() + " players");
	}

	/**
	 * Creates new form PlayerEntryFrame
	 */
	public PlayerEntryFrame() {
		initComponents();
	}

	/**
	 * Calls this() first so that initComponents has created every component before it is
	 * configured here.
	 */
	public PlayerEntryFrame(Tournament t) {
		this();
		System.err.println("Starting Player Entry Frame");
		this.childWindows = new ArrayList<TableUpdatePublisher>();
		this.t = t;
		this.t.setFileName(t.getFileName());
		String s = (String) JOptionPane.showInputDialog(this,
				"Please enter a name or leave blank to use the time",
				"Tournament Name Entry", JOptionPane.PLAIN_MESSAGE, null, null,
				"");
		// Prompts again until the user cancels, leaves the field empty, or enters only letters,
		// digits and hyphens.
		while ((s != null) && (s.length() > 0) && (!s.matches("([A-Za-z0-9-]+)"))) {
			s = (String) JOptionPane.showInputDialog(this,
					"Please enter a name (using only alphanumeric characters)",
					"Tournament Name Entry", JOptionPane.PLAIN_MESSAGE, null,
					null, "");
		}
		// Only a non-empty accepted name replaces the file name; otherwise the tournament keeps
		// the file name it already had.
		if ((s != null) && (s.length() > 0)) {
			this.t.setFileName(s);
		}
		// The title is the file name cut off before ".dohyou".
		String tourneyName = this.t.getFileName().substring(0,
				this.t.getFileName().indexOf(".dohyou"));
		this.setTitle("Player Entry for " + tourneyName);
		jTablePlayerEntry.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// Replaces the placeholder model from initComponents with one backed by the tournament.
		jTablePlayerEntry.setModel(new PlayerEntryTableModel(t));
		jTablePlayerEntry
				.setCellEditor(new DefaultCellEditor(new JTextField()));
		jTablePlayerEntry.getColumn("Delete").setMaxWidth(100);
		// Name and ID edits go through this editor; faction edits have their own below.
		jTablePlayerEntry.getCellEditor(0, 0).addCellEditorListener(
				new CellEditorListener() {

					public void editingCanceled(ChangeEvent e) {
						System.out.println("Editing canceled!");
					}

					public void editingStopped(ChangeEvent e) {
						System.out.println("Editing stopped!");
						PlayerEntryFrame.this.tableKeyPressed(e);
					}

				});
		jTablePlayerEntry.getColumn("Faction").setCellRenderer(
				new ComboBoxTableCellRenderer(t.getFactionList()));
		// The faction list is copied into an array to give the combo box its choices.
		String[] temp = new String[t.getFactionList().size()];
		t.getFactionList().toArray(temp);
		final JComboBox combo = new JComboBox(temp);
		// When the combo box is placed in the table as the active editor, it takes focus so that
		// keystrokes go to it.
		combo.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent event) {
				combo.requestFocusInWindow();
			}

			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorRemoved(AncestorEvent event) {
			}
		});
		jTablePlayerEntry.getColumnModel().getColumn(2).setCellEditor(
				new DefaultCellEditor(combo));
		// The faction check may add a new blank row.
		jTablePlayerEntry.getCellEditor(0, 2).addCellEditorListener(
				new CellEditorListener() {

					public void editingCanceled(ChangeEvent e) {
					}

					public void editingStopped(ChangeEvent e) {
						PlayerEntryFrame.this.registerFactionChange();
					}

				});
		// Typing on a selected cell starts editing that cell with the typed key; in the faction
		// column the combo box is also given focus.
		jTablePlayerEntry.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println("Key Typed! " + e + " " + e.getKeyChar());
				jTablePlayerEntry.editCellAt(jTablePlayerEntry
						.getSelectedRow(), jTablePlayerEntry
						.getSelectedColumn(), e);
				if (jTablePlayerEntry.getSelectedColumn() == 2) {
					combo.requestFocusInWindow();
				}
			}

		});
		jTablePlayerEntry.setRowHeight(20);
		jTablePlayerEntry.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent me) {
				PlayerEntryFrame.this.registerMouseClickOnTable(me);
			}
		});
		// The Excel import button is taken off the frame before it is shown, so its empty handler
		// cannot be reached.
		this.remove(this.jButtonExcelImport);
		// Column reordering is turned off because the handlers address columns by fixed index (0
		// name, 1 ID, 2 faction, 3 delete).
		jTablePlayerEntry.getTableHeader().setReorderingAllowed(false);
		this.repaint();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		jLabelSuggestedRounds = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTablePlayerEntry = new ExposedEditingJTable();
		jButtonTournamentStart = new JButton();
		jSpinnerTableCount = new JSpinner();
		jLabel1 = new JLabel();
		jButtonExcelImport = new JButton();
		jButtonEditPlayer = new JButton();

		// Closing this frame exits the whole application.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		jLabelSuggestedRounds.setText("Suggested Rounds : 0");

		// Four-column placeholder model; the Tournament constructor replaces it with a
		// PlayerEntryTableModel.
		jTablePlayerEntry.setModel(new DefaultTableModel(new Object[][] {
				new Object[4], new Object[4], new Object[4], new Object[4] },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPane1.setViewportView(jTablePlayerEntry);

		jButtonTournamentStart.setText("Start Tournament");
		jButtonTournamentStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonTournamentStartActionPerformed(evt);
			}
		});

		jLabel1.setText("Number of Tables");

		jButtonExcelImport.setText("Import From Excel");
		jButtonExcelImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonExcelImportActionPerformed(evt);
			}
		});

		jButtonEditPlayer.setText("Edit Player");
		jButtonEditPlayer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonEditPlayerActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								GroupLayout.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																GroupLayout.TRAILING)
														.add(
																GroupLayout.LEADING,
																jScrollPane1,
																GroupLayout.DEFAULT_SIZE,
																585,
																Short.MAX_VALUE)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				jSpinnerTableCount,
																				GroupLayout.PREFERRED_SIZE,
																				44,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				jLabel1)
																		.addPreferredGap(
																				LayoutStyle.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.add(
																				jLabelSuggestedRounds)
																		.addPreferredGap(
																				LayoutStyle.UNRELATED)
																		.add(
																				jButtonEditPlayer)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				jButtonExcelImport)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				jButtonTournamentStart)))
										.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(GroupLayout.TRAILING,
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(
								jScrollPane1,
								GroupLayout.DEFAULT_SIZE,
								414,
								Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								layout
										.createParallelGroup(
												GroupLayout.BASELINE)
										.add(jSpinnerTableCount,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jLabel1).add(
												jButtonTournamentStart).add(
												jButtonExcelImport).add(
												jButtonEditPlayer).add(
												jLabelSuggestedRounds))
						.addContainerGap()));
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * asks for confirmation, then removes players without a faction and
	 * launches the pairing/scoring screen
	 * 
	 * @param evt
	 */
	// GEN-FIRST:event_jButtonTournamentStartActionPerformed
	private void jButtonTournamentStartActionPerformed(ActionEvent evt) {// GEN-HEADEREND:event_jButtonTournamentStartActionPerformed
		// Only players with a faction count toward the tournament; the blank entry row is
		// excluded.
		int realPlayerCount = 0;
		for (Player p : t.getPlayerList()) {
			if (p.getFaction() != null) {
				realPlayerCount++;
			}
		}
		// A table count of zero or less, or one no greater than half the players rounded down, is
		// raised to half rounded up. Example: 7 players give floor 3; a spinner value of 3 becomes
		// 4. A spinner of 5 with 8 players is kept.
		int spinnerVal = (Integer) jSpinnerTableCount.getValue();
		if ((spinnerVal <= 0)
				|| (spinnerVal<=Math.floor(realPlayerCount/2.0))) {
			jSpinnerTableCount.setValue((int) Math.ceil(realPlayerCount / 2.0));
		}
		JOptionPane optionPane = new JOptionPane(
				"Are you ready to start the tournament with "
						+ realPlayerCount + " players \n" + "and "
						+ jSpinnerTableCount.getValue() + " tables?\n" +
								"Note that all players without a faction will be removed",
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = optionPane.createDialog(this, "Tournament Start");
		dialog.setVisible(true);
		// Cancelling or choosing No leaves the players and the table count on the tournament
		// unchanged.
		if ((optionPane.getValue() == null)
				|| (optionPane.getValue().equals(JOptionPane.NO_OPTION))) {
			return;
		}
		// execute the actual deal of picking up the tourney
		t.setNumberOfTables((Integer) jSpinnerTableCount.getValue());
		
		// Players without a faction are collected first and removed afterwards, because removing
		// from the list inside its own for-each loop would throw a
		// ConcurrentModificationException.
		ArrayList<Player> toBeDel=new ArrayList<Player>();
		for (Player p : t.getPlayerList()) {
			if (p.getFaction()==null) {
				toBeDel.add(p);
			}
		}
		for (Player p : toBeDel) {
			t.getPlayerList().remove(p);
		}
		
		// After the tournament moves to the pairing state, this frame is hidden and disabled
		// rather than disposed.
		t.transition(new PairingState(t));
		this.setVisible(false);
		this.setEnabled(false);
	}

	// GEN-LAST:event_jButtonTournamentStartActionPerformed

	/**
	 * Handler for the Excel import button; does nothing, the button is
	 * removed from the frame.
	 * 
	 * @param evt
	 */
	// GEN-FIRST:event_jButtonExcelImportActionPerformed
	private void jButtonExcelImportActionPerformed(ActionEvent evt) {// GEN-HEADEREND:event_jButtonExcelImportActionPerformed
	}

	// GEN-LAST:event_jButtonExcelImportActionPerformed

	/**
	 * Allows the player to be edited, popping up a AddEditPlayer frame for the
	 * selected row.
	 * 
	 * @param evt
	 */
	// GEN-FIRST:event_jButtonEditPlayerActionPerformed
	private void jButtonEditPlayerActionPerformed(ActionEvent evt) {// GEN-HEADEREND:event_jButtonEditPlayerActionPerformed
		// Nothing happens unless a row is selected.
		if (this.jTablePlayerEntry.getSelectedRow() < 0) {
			return;
		}
		Player temp = t.getPlayerList().get(
				this.jTablePlayerEntry.getSelectedRow());
		// The edit window gets the selected player, the tournament and this frame, and is recorded
		// in childWindows.
		AddEditPlayerFrame aepf = new AddEditPlayerFrame(temp, t, this);
		aepf.setVisible(true);
		childWindows.add(aepf);
	}

	// GEN-LAST:event_jButtonEditPlayerActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton jButtonEditPlayer;

	private JButton jButtonExcelImport;

	private JButton jButtonTournamentStart;

	private JLabel jLabel1;

	/**
	 * Its text always keeps the part before the colon; recalculateSuggestedRounds rewrites only
	 * the number after it.
	 */
	private JLabel jLabelSuggestedRounds;

	private JScrollPane jScrollPane1;

	/**
	 * The table count the user chooses; it is checked and then stored on the tournament when the
	 * start button is confirmed.
	 */
	private JSpinner jSpinnerTableCount;

	private JTable jTablePlayerEntry;

	// End of variables declaration//GEN-END:variables

	public void removeMe(TableUpdatePublisher me) {
		// Drops the given window from childWindows; a window not in the list leaves it unchanged.
		childWindows.remove(me);
	}

	/**
	 * Update callback from TableUpdateListener; a repaint is enough because the table model reads
	 * the tournament's player list directly.
	 */
	public void updateTable() {
		jTablePlayerEntry.repaint();
	}
}
