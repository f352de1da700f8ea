/*
 * Lets the operator enter and edit players before a tournament starts, first asking for a save
 * file when the tournament has none. The table is backed by PlayerEntryTableModel over the
 * tournament's player list, and table rows are used directly as list indices. Clicking column 3
 * offers to delete a player, column 2 edits the faction through a combo box, and Edit Player opens
 * an AddEditPlayerFrame that is tracked in childWindows. Every click, combo edit or child update
 * runs recalculateSuggestedRounds, which refreshes the label and the title and calls
 * t.reportUpdate. Start Tournament fixes the table count, drops players without a faction and
 * moves the tournament to PairingState.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.DohyouFileFilter;
import com.gardavel.tournament.gui.support.ExposedEditingJTable;
import com.gardavel.tournament.gui.support.PlayerEntryTableModel;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;
import com.gardavel.tournament.state.PairingState;
import com.gardavel.tournament.state.StartState;

import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellEditor;

public class NewPlayerEntryFrame extends javax.swing.JFrame implements TableUpdateListener{
    /**
     * Tournament being set up; it is assigned only by the one-argument constructor, and every
     * handler relies on it.
     */
    private Tournament t;
    /**
     * Open editor windows: added on Edit Player and removed through removeMe; it stays null when
     * the no-argument constructor is used.
     */
    private ArrayList<TableUpdatePublisher> childWindows;
    
    /**
     * Handles a click on the delete column. Header reordering is switched off, so the selected
     * view column equals the model column, and with no sorter installed the selected row equals
     * the list index.
     */
    private void registerMouseClickOnTable(java.awt.event.MouseEvent me) {
     if (jTablePlayerEntry.getSelectedColumn() != 3) {
         return;
     }
     // With one player or none left, a delete click does nothing, so the list never shrinks below
     // one entry here.
     if (t.getPlayerList().size() <= 1) {
         return;
     }
     int row = jTablePlayerEntry.getSelectedRow();
     // Rows past the end of the player list are ignored, with a message on the console.
     if (row >= t.getPlayerList().size()) {
         System.out.println("Illegal row obtained in PlayerEntryFrame");
         return;
     }
     
     String pName=t.getPlayerList().get(row).getPlayerName();
     JOptionPane optionPane= new JOptionPane("Do you really want to delete player "+pName,
                                              JOptionPane.QUESTION_MESSAGE,
                                              JOptionPane.YES_NO_OPTION);
    JDialog dialog = optionPane.createDialog(this, "Deletion Confirmation");
    dialog.setVisible(true);
    // getValue is null when the dialog is closed without an answer, and equals 1 (NO_OPTION) for
    // No; either keeps the player, so only Yes (0) goes on to delete.
    if (optionPane.getValue() == null||optionPane.getValue().equals(1)) {
        return;//don't delete player
    }
    // Removal is by index. The table's mouse listener calls recalculateSuggestedRounds again after
    // this method, so a deletion recalculates twice.
    t.getPlayerList().remove(row);
    jTablePlayerEntry.repaint();
    recalculateSuggestedRounds();
    }
    
    /**
     * Counts players that have a faction, then halves that count until it is 2 or less, counting
     * the steps, and adds one more. For 8 players: 8 to 4 to 2 gives x=2, so 3 rounds. For 9
     * players: 9 to 4.5 to 2.25 to 1.125 gives x=3, so 4 rounds. For 0 to 2 players the loop is
     * skipped and 1 is shown.
     */
    private void recalculateSuggestedRounds(){
     int x=0;
     int playerCount=0;
     for(Player p:t.getPlayerList()){
         if(p.getFaction()!=null){
             playerCount++;
         }
     }
     double playerCountTemp=playerCount;
     while(playerCountTemp>2){
         x++;
         playerCountTemp/=2;
     }
     x++;
     // Keeps the label up to and including its first colon and appends the count, so "Suggested
     // Rounds : 0" becomes "Suggested Rounds :3". If the text has no colon, indexOf gives -1,
     // substring(0,0) is empty and only the number remains.
     String text=jLabelSuggestedRounds.getText();
     text=text.substring(0,text.indexOf(':')+1);
     text+=x;
     jLabelSuggestedRounds.setText(text);
     jLabelSuggestedRounds.repaint();
     // Runs on every recalculation, including plain clicks that change nothing.
     t.reportUpdate();
     // Replaces the file-based title set in the constructor with a count of players that have a
     // faction.
     this.setTitle("Player Entry : "+playerCount+" players");
    }
    
    /**
     * Creates new form NewPlayerEntryFrame
     */
    public NewPlayerEntryFrame() {
        initComponents();
    }
    
    /**
     * Creates the player entry frame for the given tournament, asking for a
     * save file first if the tournament has none.
     * @param t 
     */
    public NewPlayerEntryFrame(final Tournament t) {
        // Components are created first so that the configuration below can reach the table.
        this();
        childWindows=new ArrayList<TableUpdatePublisher>();
        this.t=t;
        t.setFileName(t.getFileName());
        // A tournament with no file gets a save dialog. Cancelling hides the window, returns the
        // tournament to StartState and leaves the table unconfigured.
        if(t.getFileObject()==null){
            JFileChooser chooser = new JFileChooser(new File("."));
            FileFilter filter = new DohyouFileFilter();
            chooser.addChoosableFileFilter(filter);
            int returnVal = chooser.showSaveDialog(this);
            if(returnVal != JFileChooser.APPROVE_OPTION) {
                //user hit the cancel button
                this.setEnabled(false);
                this.setVisible(false);
                t.transition(new StartState(t));
                return;
            }
            File temp=chooser.getSelectedFile();
            System.out.println("NEW TOURNAMENT : "+temp);
            // Appends the extension when it is missing, so "cup" becomes "cup.dohyou". The check
            // is case-sensitive, so "cup.DOHYOU" becomes "cup.DOHYOU.dohyou".
            if(!temp.getAbsolutePath().endsWith(".dohyou")){
                temp=new File(temp.getAbsolutePath()+".dohyou");
                System.out.println("NAME FIX : "+temp+" : "+temp.getName());
            }
            t.setFileObject(temp);
            t.setFileName(temp.getName());
        }
        String tourneyName=t.getFileObject().getName();
        // Strips the extension for the title, so "spring.dohyou" becomes "spring". The index comes
        // from getFileName but cuts getFileObject().getName(), so both must contain ".dohyou" at
        // the same place, or substring throws.
        tourneyName=tourneyName.substring(0, t.getFileName().indexOf(".dohyou"));
        this.setTitle("Player Entry for "+ tourneyName);
        
        jTablePlayerEntry.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Replaces the four-row placeholder model that initComponents installed.
        jTablePlayerEntry.setModel(new PlayerEntryTableModel(t));
        jTablePlayerEntry.setCellEditor(new DefaultCellEditor(new JTextField()));
        // getColumn looks a column up by its header value, so the model must have a column named
        // "Delete", or JTable throws IllegalArgumentException.
        jTablePlayerEntry.getColumn("Delete").setMaxWidth(100);
        // Faction names are copied once, here; factions added later do not show up in the combo.
        final String[] temp=new String[t.getFactionList().size()];
        t.getFactionList().toArray(temp);
        final JComboBox combo = new JComboBox(temp);
        combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        // When the combo appears as a cell editor, it takes focus and the suggested rounds are
        // refreshed.
        combo.addAncestorListener(new AncestorListener() {
               public void ancestorAdded(AncestorEvent arg0) {
                   System.out.println("Doing something!");
                    combo.requestFocusInWindow();
                    recalculateSuggestedRounds();
               }
               public void ancestorMoved(AncestorEvent arg0) {
               }
               public void ancestorRemoved(AncestorEvent arg0) {
                }       
       });
        TableCellEditor editor = new DefaultCellEditor(combo);
        // Column 2 is the faction column, edited through the combo holding the names copied above.
        jTablePlayerEntry.getColumnModel().getColumn(2).setCellEditor(editor);
        jTablePlayerEntry.setRowHeight(20);
        // Every table click runs deletion handling first and then recalculates.
        jTablePlayerEntry.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
          public void mouseClicked(java.awt.event.MouseEvent me) {
              registerMouseClickOnTable(me);
              recalculateSuggestedRounds();
          }
        });
        // Takes the Import From Excel button out of the window; it has no action listener.
        remove(jButtonExcelImport);
        // A fixed column order keeps the column-2 editor and the column-3 delete check in line
        // with the model.
        jTablePlayerEntry.getTableHeader().setReorderingAllowed(false);
        this.repaint();
        this.setVisible(true);
    }
    

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabelSuggestedRounds = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTablePlayerEntry = new ExposedEditingJTable();
        jButtonTournamentStart = new javax.swing.JButton();
        jSpinnerTableCount = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jButtonExcelImport = new javax.swing.JButton();
        jButtonEditPlayer = new javax.swing.JButton();

        // Closing this window ends the whole application, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabelSuggestedRounds.setText("Suggested Rounds : 0");

        jTablePlayerEntry.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTablePlayerEntry);

        jButtonTournamentStart.setText("Start Tournament");
        jButtonTournamentStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTournamentStartActionPerformed(evt);
            }
        });

        jLabel1.setText("Number of Tables");

        jButtonExcelImport.setText("Import From Excel");

        jButtonEditPlayer.setText("Edit Player");
        jButtonEditPlayer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditPlayerActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jSpinnerTableCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabelSuggestedRounds)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jButtonEditPlayer)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonExcelImport)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonTournamentStart)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jSpinnerTableCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1)
                    .add(jButtonTournamentStart)
                    .add(jButtonExcelImport)
                    .add(jButtonEditPlayer)
                    .add(jLabelSuggestedRounds))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonTournamentStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTournamentStartActionPerformed
        int realPlayerCount=0;
        for(Player p:t.getPlayerList()){
            if(p.getFaction()!=null){
                realPlayerCount++;
            }
        }
        // A spinner value of 0 or less, or no more than half the player count, is replaced by
        // ceil(players/2). With 9 players: 4 becomes 5 while 6 is kept; with 8 players, 3 becomes
        // 4 and 5 is kept.
        int spinnerVal=(Integer)jSpinnerTableCount.getValue();
        if((spinnerVal<=0)||(spinnerVal<=Math.floor(realPlayerCount/2.0))) {
            jSpinnerTableCount.setValue((int)Math.ceil(realPlayerCount/2.0));
        }
        JOptionPane optionPane= new JOptionPane("Are you ready to start the tournament with "+realPlayerCount+" players \n"+
                "and "+(Integer)jSpinnerTableCount.getValue()+" tables?\nNote that all players without a faction will be removed",
                                              JOptionPane.QUESTION_MESSAGE,
                                              JOptionPane.YES_NO_OPTION);
        JDialog dialog = optionPane.createDialog(this, "Tournament Start");
        dialog.setVisible(true);
        // Same answer handling as deletion: only Yes continues.
        if (optionPane.getValue() == null||optionPane.getValue().equals(1)) {
            return;//don't start the tournament
        }
        // The table count is stored only after confirmation, though a spinner reset made above
        // stays visible even on No.
        t.setNumberOfTables((Integer)jSpinnerTableCount.getValue());
        // Players are gathered first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        ArrayList<Player>toBeDel=new ArrayList<Player>();
        for(Player p:t.getPlayerList()){
            if(p.getFaction()==null){
                toBeDel.add(p);
            }
        }
        for(Player p:toBeDel){
            t.getPlayerList().remove(p);
        }
        // The transition happens before this window hides.
        t.transition(new PairingState(t));
        this.setVisible(false);
        this.setEnabled(false);
    }//GEN-LAST:event_jButtonTournamentStartActionPerformed

    private void jButtonEditPlayerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEditPlayerActionPerformed
        // With no selected row, nothing happens.
        if(jTablePlayerEntry.getSelectedRow()<0){
            return;
        }
        // The view row is used as the list index, which holds because no sorter is installed.
        Player temp=t.getPlayerList().get(jTablePlayerEntry.getSelectedRow());
        AddEditPlayerFrame aepf=new AddEditPlayerFrame(temp,t,this);
        aepf.setVisible(true);
        // The child is expected to call removeMe when it closes.
        childWindows.add(aepf);
    }//GEN-LAST:event_jButtonEditPlayerActionPerformed
    public void removeMe(TableUpdatePublisher me){
        childWindows.remove(me);
    }
    /**
     * TableUpdateListener callback: redraws the table and recalculates after a child window edits
     * a player.
     */
    public void updateTable(){
        jTablePlayerEntry.repaint();
        recalculateSuggestedRounds();
    }
    



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonEditPlayer;
    private javax.swing.JButton jButtonExcelImport;
    private javax.swing.JButton jButtonTournamentStart;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelSuggestedRounds;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSpinner jSpinnerTableCount;
    private javax.swing.JTable jTablePlayerEntry;
    // End of variables declaration//GEN-END:variables

    
}
