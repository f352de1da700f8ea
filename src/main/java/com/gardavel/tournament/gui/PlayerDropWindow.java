/*
 * Lets the user tick players as dropped for one round. The constructor first snapshots every
 * player's dropped flag, and Cancel and the close box write that snapshot back, undoing ticks
 * already made. OK commits any open edit, has PairingEditorFrame.reconcileDrops turn the round's
 * games into byes and reports the update. It then opens DoubleByeFrame when the round holds two or
 * more byes. Every path ends in close(), which needs a non-null listener.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.PlayerDropTableModel;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;

/**
 * Marks players as dropped. OK turns the round's games of dropped players into byes, then offers
 * to pair any byes left over; Cancel puts every dropped flag back as it was.
 */
public class PlayerDropWindow extends JFrame implements TableUpdatePublisher {

    private Tournament tc;
    private TableUpdateListener listener;
    /**
     * Round number passed to reconcileDrops and looked up with getRoundByNumber for the bye count.
     */
    private int roundToUse;
    private JTable jTableDrops;
    /**
     * Filled before the table exists, so it holds each player's flag as it was when the window
     * opened.
     */
    private HashMap<Player, Boolean> droppedBefore = new HashMap<Player, Boolean>();

    public PlayerDropWindow(Tournament tc, TableUpdateListener listener, int roundToUse) {
        this.tc = tc;
        this.listener = listener;
        this.roundToUse = roundToUse;
        for (Player p : tc.getPlayerList())
            droppedBefore.put(p, p.isDropped());

        jTableDrops = new JTable(new PlayerDropTableModel(tc));
        // The column is found by its header text, so the model must name it Dropped. The check box
        // editor and Boolean renderer show the value as a tick box.
        TableColumn dropped = jTableDrops.getColumn("Dropped");
        dropped.setCellEditor(new DefaultCellEditor(new JCheckBox()));
        dropped.setCellRenderer(jTableDrops.getDefaultRenderer(Boolean.class));
        JScrollPane jScrollPane1 = new JScrollPane(jTableDrops);
        JButton jButtonOK = new JButton("OK");
        JButton jButtonCancel = new JButton("Cancel");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okPressed();
            }
        });
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelPressed();
            }
        });
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelPressed();
            }
        });
        setTitle("Drop Players");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .add(layout.createSequentialGroup().add(jButtonOK).add(jButtonCancel)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonOK).add(jButtonCancel)));
        pack();
    }

    private void okPressed() {
        // Commits a tick still being edited; otherwise that last click would not be applied before
        // reconciling.
        if (jTableDrops.isEditing())
            jTableDrops.getCellEditor().stopCellEditing();
        PairingEditorFrame.reconcileDrops(tc, listener, roundToUse);
        tc.reportUpdate();
        int byeCount = 0;
        for (Game g : tc.getRoundByNumber(roundToUse).getGameList())
            if (g.isBye())
                byeCount++;
        // A lone bye has nobody to pair with, so the pairing window opens only from two byes up.
        // For example, dropping one player from each of two games in a three-game round leaves two
        // byes and opens it.
        if (byeCount > 1)
            new DoubleByeFrame(tc, listener, roundToUse).setVisible(true);
        close();
    }

    private void cancelPressed() {
        // Discards the open edit so that it is not applied after the flags are restored.
        if (jTableDrops.isEditing())
            jTableDrops.getCellEditor().cancelCellEditing();
        // Restores each player present when the window opened; a player added meanwhile keeps its
        // flag.
        for (Player p : droppedBefore.keySet())
            p.setDropped(droppedBefore.get(p));
        close();
    }

    private void close() {
        // listener is called without a null check, so this window must be given one.
        listener.removeMe(this);
        dispose();
    }
}
