/*
 * Shows the tournament's players, ordered by its final-standings comparator, in a table built by
 * MultiRoundViewTableModel. The raw model is installed first and then wrapped in a TableSorter, so
 * clicking a header re-sorts the view without touching the underlying order. Cell clicks are
 * passed back to that model as model indices, after converting both the selected row and the
 * selected column from view to model.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.MultiRoundViewTableModel;
import com.gardavel.tournament.gui.support.TableSorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;

public class MultiRoundViewingFrame extends javax.swing.JFrame {
    /**
     * Tournament whose player list and comparator feed the table; it must be set before
     * initComponents.
     */
    private Tournament tc;
    /**
     * The unsorted model; after the constructor the table itself holds the sorter that wraps it.
     */
    private MultiRoundViewTableModel model;
    
    /**
     * Creates new form MultiRoundViewingFrame
     */
    public MultiRoundViewingFrame(Tournament tc) {
        this.tc=tc;
        // initComponents installs the plain model, so the sorter must be created afterwards in
        // order to wrap it.
        initComponents();
        //table sorting
        TableSorter sorter = new TableSorter(jMultiRoundTable.getModel());
        jMultiRoundTable.setModel(sorter);
        // Attaching the header is what lets header clicks re-sort the rows.
        sorter.setTableHeader(jMultiRoundTable.getTableHeader());
    
        jMultiRoundTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Both indices are converted before registerClick: the row through the sorter and
                // the column through the table. Without this, a click on a sorted or rearranged
                // view would reach the wrong player or round.
                TableSorter sorter = (TableSorter)jMultiRoundTable.getModel();
                ((MultiRoundViewTableModel)((TableSorter)jMultiRoundTable.getModel()).getTableModel()).registerClick(e, jMultiRoundTable.convertColumnIndexToModel(jMultiRoundTable.getSelectedColumn()), sorter.convertRowIndexToModel(jMultiRoundTable.getSelectedRow()));
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jMultiRoundTable = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Viewing Tournament Rounds");

        // Sorting a copy leaves the tournament's own list in its order; dropped players are not
        // filtered out.
        LinkedList<Player>playList=new LinkedList<Player>(tc.getPlayerList());
        Collections.sort(playList,tc.getFinalComparator());
        model=new MultiRoundViewTableModel(tc,playList);
        jMultiRoundTable.setModel(model);
        // Single selection keeps each click tied to one row and one column.
        jMultiRoundTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jMultiRoundTable);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable jMultiRoundTable;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

}
