/*
 * Collects report options in a small window and hands them to HTMLReportGenerator for the
 * tournament held in tc. The constructor stores the tournament before building the components,
 * because initComponents counts its players to seed the spinner. Create Report copies the three
 * check boxes and the spinner into a ReportProperties, generates the report under the tournament's
 * file name and then hides the window. Cancel hides it without generating anything. Neither button
 * disposes the frame; only closing it from the title bar does, through DISPOSE_ON_CLOSE.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.HTMLReportGenerator;
import com.gardavel.tournament.util.ReportProperties;

public class FinalResultsFrame extends javax.swing.JFrame {
    /**
     * Tournament that both seeds the player count and is passed to the report generator; it must
     * be set before initComponents runs.
     */
    private Tournament tc;
    
    /**
     * Creates new form FinalResultsFrame
     */
    public FinalResultsFrame(Tournament t) {
        // This assignment has to come before initComponents, which reads tc.getPlayerList();
        // swapping the two lines would make that call throw a NullPointerException.
        this.tc = t;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jSpinnerPlayersToShow = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jCheckBestOfFactions = new javax.swing.JCheckBox();
        jCheckHighestVP = new javax.swing.JCheckBox();
        jCheckUndefeated = new javax.swing.JCheckBox();
        jButtonMakeReport = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Report Generation");

        jLabel1.setText("Display this many player's stats (0 to disable)");

        jCheckBestOfFactions.setText("Display Best of Factions");

        jCheckHighestVP.setText("Display Highest CP");

        jCheckUndefeated.setText("Display List of Undefeated Players");

        jButtonMakeReport.setText("Create Report");
        jButtonMakeReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMakeReportActionPerformed(evt);
            }
        });

        // Counts only players not marked as dropped, so the spinner defaults to showing stats for
        // every active player; for example, 12 entrants with 3 dropped gives 9.
        int total=0;
        for(Player p:tc.getPlayerList()){
            if(!p.isDropped()){
                total++;
            }
        }
        // A JSpinner built with no arguments uses an unbounded Integer number model, so no range
        // is enforced here; the label tells the user that 0 turns the section off.
        jSpinnerPlayersToShow.setValue(total);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCheckUndefeated)
                    .add(jCheckBestOfFactions)
                    .add(jCheckHighestVP)
                    .add(layout.createSequentialGroup()
                        .add(jSpinnerPlayersToShow, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel1)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(146, Short.MAX_VALUE)
                .add(jButtonMakeReport)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jButtonCancel)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jSpinnerPlayersToShow, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .add(7, 7, 7)
                .add(jCheckHighestVP)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckUndefeated)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBestOfFactions)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 9, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButtonCancel)
                    .add(jButtonMakeReport))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonMakeReportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMakeReportActionPerformed
        // The widgets map one to one onto the report options; note that the box labelled "Highest
        // CP" drives setTopVP.
        ReportProperties rp = new ReportProperties();
        rp.setBestOfFactions(jCheckBestOfFactions.isSelected());
        rp.setShowAllUndefeated(jCheckUndefeated.isSelected());
        rp.setTopVP(jCheckHighestVP.isSelected());
        // The cast relies on the default spinner model holding Integer values.
        rp.setTopPlayerCount((Integer)jSpinnerPlayersToShow.getValue());
        // The report is built synchronously on the event thread, and the window is hidden only
        // after generateReport returns; if it throws, the window stays on screen.
        HTMLReportGenerator.generateReport(tc.getFileName(),tc,rp);
        // The window is disabled and hidden rather than disposed, so the frame object stays alive
        // until something else disposes it.
        this.setEnabled(false);
        this.setVisible(false);
    }//GEN-LAST:event_jButtonMakeReportActionPerformed

    /**
     * Cancel does the same hide-and-disable as a finished report, but skips generation entirely.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.setEnabled(false);
        this.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonMakeReport;
    private javax.swing.JCheckBox jCheckBestOfFactions;
    private javax.swing.JCheckBox jCheckHighestVP;
    private javax.swing.JCheckBox jCheckUndefeated;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSpinner jSpinnerPlayersToShow;
    // End of variables declaration//GEN-END:variables
}
