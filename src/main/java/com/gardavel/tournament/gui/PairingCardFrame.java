/*
 * Asks how many pairing cards to place across and down each printed page, then prints the cards
 * for one round with PairingCardPrinter. The spinners start at 2 wide by 4 tall. Printing requires
 * both values to be positive; otherwise the click does nothing and the window stays open with no
 * message. A successful print and Cancel both hide and disable the window without disposing it,
 * while the title bar close disposes it.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.data.Round;
import com.gardavel.tournament.pairing.PairingCardPrinter;

public class PairingCardFrame extends javax.swing.JFrame {
    /**
     * Round whose cards are printed; it is read only when Print is clicked.
     */
    private Round round;
    /**
     * Creates new form PairingCardFrame
     */
    public PairingCardFrame(Round r) {
        // initComponents does not read round, so the order of these two lines does not matter yet.
        this.round=r;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jButtonExit = new javax.swing.JButton();
        jButtonPrintPairingCards = new javax.swing.JButton();
        jSpinnerCardsWide = new javax.swing.JSpinner();
        jSpinnerCardsTall = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Print Pairing Cards");
        // Fixed size, since the layout holds only two spinner rows and two buttons.
        setResizable(false);

        jButtonExit.setText("Cancel");
        jButtonExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        jButtonPrintPairingCards.setText("Print Pairing Cards");
        jButtonPrintPairingCards.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPrintPairingCardsActionPerformed(evt);
            }
        });

        // Default JSpinner models hold Integer values with no lower bound, so zero or negative
        // counts can be entered and are caught only at print time.
        jSpinnerCardsWide.setValue(2);

        jSpinnerCardsTall.setValue(4);

        jLabel1.setText("cards wide");

        jLabel2.setText("cards tall");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButtonPrintPairingCards)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButtonExit)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jSpinnerCardsWide, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1)
                .addContainerGap(118, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jSpinnerCardsTall, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addContainerGap(126, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jSpinnerCardsWide, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jSpinnerCardsTall, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 41, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButtonExit)
                    .add(jButtonPrintPairingCards))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonPrintPairingCardsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPrintPairingCardsActionPerformed
        // The casts rely on the spinner models holding Integer values.
        int wide=(Integer)jSpinnerCardsWide.getValue();
        int tall=(Integer)jSpinnerCardsTall.getValue();
        // For example, 0 wide or -1 tall returns at once, and no printer is created.
        if((wide<=0)||(tall<=0)){
            return;
        }
        // A new printer is made on each click and runs on the event thread; the window hides only
        // after printPairingCards returns, so if it throws, the window stays open.
        PairingCardPrinter pcp=new PairingCardPrinter(round);
        pcp.printPairingCards(wide, tall);
        this.setEnabled(false);
        this.setVisible(false);
    }//GEN-LAST:event_jButtonPrintPairingCardsActionPerformed

    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExitActionPerformed
        // Cancel hides the window the same way as a finished print, without printing.
        this.setEnabled(false);
        this.setVisible(false);
    }//GEN-LAST:event_jButtonExitActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonExit;
    private javax.swing.JButton jButtonPrintPairingCards;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSpinner jSpinnerCardsTall;
    private javax.swing.JSpinner jSpinnerCardsWide;
    // End of variables declaration//GEN-END:variables
}
