/*
 * Lets a user pick two players who each sit in a bye game of one round and pair them against each
 * other. The frame shows the same list in two tables, each backed by its own
 * ByePlayerOnlyTableModel built from the tournament and the round number, and the user selects one
 * row on each side and presses Pair. After one or two confirmation dialogs, the handler finds each
 * player's bye game in that round and hands both to PlayerSwapper.swapPlayers. It then asks the
 * parent listener to refresh its table and rebuilds both tables from the tournament so further
 * pairs can be made.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.ByePlayerOnlyTableModel;
import com.gardavel.tournament.gui.support.PlayerSwapper;
import com.gardavel.tournament.gui.support.TableUpdateListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;

public class DoubleByeFrame extends JFrame {

    /**
     * Tournament whose round is searched for bye games; it is also passed to the hasPlayed check
     * and to the swap.
     */
    private Tournament t;
    /**
     * Told to refresh its table after each swap. It is set after initComponents, which works
     * because only the Pair handler reads it.
     */
    private TableUpdateListener parent;
    /**
     * Round number given to both table models and used to look up the round's game list.
     */
    private int roundToUse;

    public DoubleByeFrame(Tournament t, TableUpdateListener parent,int roundToUse) {
        this.t = t;
        // Assigned before initComponents because the table models created there read roundToUse;
        // swapping these two lines would build the models with round 0.
        this.roundToUse = roundToUse;
        initComponents(t);
        this.setTitle("Resolve Multiple Byes");
        this.parent = parent;
    }

    private void initComponents(Tournament t) {

        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        jPairButton = new JButton();
        jCancelButton = new JButton();
        // Left and right tables each get their own model built from the same tournament and round,
        // so both list the same players and one player is chosen from each side.
        jPairTableLeft = new JTable(new ByePlayerOnlyTableModel(t,roundToUse));
        jPairTableRight = new JTable(new ByePlayerOnlyTableModel(t,roundToUse));

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);


        jScrollPane1.setViewportView(jPairTableLeft);

        jScrollPane2.setViewportView(jPairTableRight);

        // Single selection keeps getSelectedRow down to the one chosen player per table.
        jPairTableLeft.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jPairTableRight.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        
        jPairButton.setText("Pair");

        jCancelButton.setText("Close");
        jCancelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCancelButtonActionPerformed(evt);
            }
        });

        jPairButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jPairButtonActionPerformed(e);
            }
        });
        


        // Two columns: the left table over the Pair button and the right table over the Close
        // button. The tables stretch with the window, and the buttons share one row below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).add(jPairButton, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).add(jCancelButton, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE).add(jScrollPane2, 0, 0, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jPairButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jCancelButton, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)).addContainerGap()));

        pack();


    }

    /**
     * Reads the selected row of each table through its model and acts only when two different
     * players are chosen and the user confirms. A No or a closed dialog returns without changing
     * anything.
     */
    private void jPairButtonActionPerformed(ActionEvent evt) {
        Player leftPlayer = ((ByePlayerOnlyTableModel) jPairTableLeft.getModel()).getSelectedPlayer(jPairTableLeft.getSelectedRow());
        Player rightPlayer = ((ByePlayerOnlyTableModel) jPairTableRight.getModel()).getSelectedPlayer(jPairTableRight.getSelectedRow());
        // The same reference on both sides means there is no pair to make; this also catches both
        // sides being null.
        if (leftPlayer == rightPlayer) {
            return;
        }
        // Goes on only with a non-null player on each side; a single null skips the rest without a
        // message.
        if (leftPlayer != null && rightPlayer != null) {
            String optionPaneMessage = "Do you really want to pair players " + leftPlayer.getPlayerName() + " and " + rightPlayer.getPlayerName();
            JOptionPane optionPane = new JOptionPane(optionPaneMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog dialog = optionPane.createDialog(this, "Bye Resolution Confirmation");
            dialog.setVisible(true);

            // A dialog closed without a button leaves the value null, which is treated like No.
            // Any other value except NO_OPTION goes on to the history check.
            if ((optionPane.getValue() !=null) && !(optionPane.getValue().equals(JOptionPane.NO_OPTION))) {

                // A second, stronger confirmation is asked only when the two players have already
                // met in this tournament; declining or closing it aborts the swap.
                if (leftPlayer.hasPlayed(rightPlayer, t)) {
                    JOptionPane hasPlayedPane = new JOptionPane("Are you REALLY sure you want to do this swap, " + leftPlayer.getPlayerName() + " and  " + rightPlayer.getPlayerName() + " have played against each other before!", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
                    JDialog hasPlayedDialog = hasPlayedPane.createDialog(this, "Bye Resolution Confirmation");


                    hasPlayedDialog.setVisible(true);

                    if ((hasPlayedPane.getValue() == null) || (hasPlayedPane.getValue().equals(JOptionPane.NO_OPTION))) {
                        return;
                    }
                }
            } else {
                return;
            }

            // These stay null if a player is found in no bye game of the round, and they are
            // passed to the swap as they are.
            Game firstGame = null;
            Game secondGame = null;

            // If a player sits in more than one bye game the last one found wins.
            for (Game g : t.getRoundByNumber(roundToUse).getGameList()) {
                if (g.isBye() && g.didPlayerParticipate(leftPlayer)) {
                    firstGame = g;
                }
                if (g.isBye() && g.didPlayerParticipate(rightPlayer)) {
                    secondGame = g;
                }

            }
            // The pairing itself is done by PlayerSwapper from the two games and players found
            // above.
            PlayerSwapper.swapPlayers(firstGame, leftPlayer, secondGame, rightPlayer, t);

            // The parent's table is refreshed first. Then both tables here are replaced with new
            // ones over fresh models, since the old models were built before the swap.
            parent.updateTable();
            jPairTableLeft = new JTable(new ByePlayerOnlyTableModel(t,roundToUse));
            jPairTableRight = new JTable(new ByePlayerOnlyTableModel(t,roundToUse));

            jScrollPane1.setViewportView(jPairTableLeft);

            jScrollPane2.setViewportView(jPairTableRight);


        }
    }

    /**
     * Close only hides and disables the frame. It is not disposed here, unlike closing through the
     * window, which uses DISPOSE_ON_CLOSE.
     */
    private void jCancelButtonActionPerformed(ActionEvent evt) {
        this.setVisible(false);
        this.setEnabled(false);
    }
    private JButton jCancelButton;
    private JButton jPairButton;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jPairTableLeft;
    private JTable jPairTableRight;
}
