/*
 * Offers the scoring systems from Constants.SCORING_METHODS in a drop-down. On OK it maps the
 * chosen position to a comparator, makes it the tournament's final comparator, reports the update
 * and closes. Cancel and the close box dispose the window without touching the tournament, so the
 * previous comparator stays.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Constants;
import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.util.comparators.BaselineComparator;
import com.gardavel.tournament.util.comparators.CasterKillComparator;
import com.gardavel.tournament.util.comparators.ControlPointComparator;
import com.gardavel.tournament.util.comparators.DohyouScoringComparator;
import com.gardavel.tournament.util.comparators.HardcoreComparator;
import com.gardavel.tournament.util.comparators.LargeEventScoringComparator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;

/**
 * Chooses the scoring system that ranks the final results; the drop-down entries follow the order
 * of Constants.SCORING_METHODS.
 */
public class AlternateScoringDropdownFrame extends JFrame {

    private Tournament t;
    private JComboBox jComboScoring;

    public AlternateScoringDropdownFrame(Tournament t) {
        this.t = t;
        JLabel jLabel1 = new JLabel("Scoring System");
        // The combo starts on its first entry, which okPressed() turns into the baseline
        // comparator.
        jComboScoring = new JComboBox(Constants.SCORING_METHODS);
        JButton jButtonOK = new JButton("OK");
        JButton jButtonCancel = new JButton("Cancel");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okPressed();
            }
        });
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Change Scoring System");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(layout.createSequentialGroup().add(jLabel1).add(jComboScoring))
                .add(layout.createSequentialGroup().add(jButtonOK).add(jButtonCancel)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(jComboScoring))
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonOK).add(jButtonCancel)));
        pack();
    }

    private void okPressed() {
        DohyouScoringComparator comparator;
        // The mapping goes by position, so it must match the order of Constants.SCORING_METHODS.
        // For example, the entry at index 3 yields CasterKillComparator. Index 0, any index above
        // 4 and -1 for no selection all fall to the default.
        switch (jComboScoring.getSelectedIndex()) {
            case 1:
                comparator = new HardcoreComparator(t);
                break;
            case 2:
                comparator = new ControlPointComparator(t);
                break;
            case 3:
                comparator = new CasterKillComparator(t);
                break;
            case 4:
                comparator = new LargeEventScoringComparator(t);
                break;
            // Fallback case: any position without its own case is scored as baseline.
            default:
                comparator = new BaselineComparator(t);
        }
        // Each comparator is built with the tournament, and the choice is then reported so that it
        // reaches the save file.
        t.setFinalComparator(comparator);
        t.reportUpdate();
        dispose();
    }
}
