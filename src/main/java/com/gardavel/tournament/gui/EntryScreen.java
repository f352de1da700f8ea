/*
 * Start screen with three choices: set up a new tournament, load an earlier one, or quit. The
 * first two hide and disable the frame, then pass control to the tournament by calling transition
 * with a new TournamentSetupState or LoadOldTournamentState built around the same Tournament. The
 * exit button ends the program.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.state.LoadOldTournamentState;
import com.gardavel.tournament.state.TournamentSetupState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.jdesktop.layout.GroupLayout;

public class EntryScreen extends javax.swing.JFrame {

    /**
     * Tournament that receives the state transitions. It is assigned after initComponents, which
     * works because only the button handlers read it.
     */
    Tournament t;

    /** Creates new form EntryScreen */
    public EntryScreen(Tournament t) {
        initComponents();
        this.t = t;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jButtonNewTournament = new JButton();
        jButtonOpenOld = new JButton();
        jButtonExit = new JButton();

        // Closing the window ends the whole program, the same as the Exit button.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("PPS Tournament System");
        jButtonNewTournament.setText("Start New Tournament");
        jButtonNewTournament.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNewTournamentActionPerformed(evt);
            }
        });

        jButtonOpenOld.setText("Open Old Tournament");
        jButtonOpenOld.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOpenOldActionPerformed(evt);
            }
        });

        jButtonExit.setText("Exit");
        jButtonExit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // New and Open sit side by side in the top row; Exit sits alone below them, 127 pixels
        // from the left edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jButtonNewTournament).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jButtonOpenOld)).add(layout.createSequentialGroup().add(127, 127, 127).add(jButtonExit))).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonNewTournament).add(jButtonOpenOld)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jButtonExit).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack(); 
     }

    private void jButtonNewTournamentActionPerformed(java.awt.event.ActionEvent evt) {
        // The screen is hidden and disabled before transition is called, so it is already gone
        // when the setup state takes over. It is not disposed.
        this.setEnabled(false);
        this.setVisible(false);
        t.transition(new TournamentSetupState(t));
    }

    private void jButtonOpenOldActionPerformed(java.awt.event.ActionEvent evt) {
        // Same order as for a new tournament: hide first, then pass control to the loading state.
        this.setEnabled(false);
        this.setVisible(false);
        t.transition(new LoadOldTournamentState(t));
    }

    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
        this.setEnabled(false);
        this.setVisible(false);
        // Ends the JVM at once with status 0; nothing is saved here.
        System.exit(0);
    }
    private JButton jButtonExit;
    private JButton jButtonNewTournament;
    private JButton jButtonOpenOld;
}
