/*
 * Edits the result of one game: the winner, the scenario, assassination and full-time flags, the
 * notes, and each player's points and time-extension flag. The two-argument constructor builds the
 * widgets and copies the game into them through updateFieldsFromObject. For a game without two
 * player entries, it disables every second-player and outcome control. The winner combo gets a
 * custom model whose entries are two fixed states followed by the game's players, so a selected
 * index maps straight onto the player list. Apply writes the fields back, reports the update to
 * the tournament and disposes the frame; Cancel disposes without writing.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.PlayerGameStats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListDataListener;

import org.jdesktop.layout.GroupLayout;

public class EditGameResultsFrame extends JFrame {

    /**
     * Game being edited. It is read by updateFieldsFromObject and written by
     * writeToObjectFromFields, so it must be set before either runs.
     */
    Game game;
    /**
     * Tournament told through reportUpdate after Apply has written the game.
     */
    Tournament tc;
    /**
     * Copied from the game once in the constructor. When true, only the first player entry is read
     * or written.
     */
    private boolean isBye = false;

    /** Creates new form EditGameResultsFrame */
    public EditGameResultsFrame() {
        // Builds only the widgets: game and tc stay null, although Apply reads both. Closing this
        // window ends the program, because initComponents sets EXIT_ON_CLOSE.
        initComponents();
    }

    public EditGameResultsFrame(Game game, Tournament tc) {
        initComponents();
        // game must be set before updateFieldsFromObject, which reads it to fill every field and
        // to build the winner model.
        this.game = game;
        this.tc = tc;
        isBye = game.isBye();
        updateFieldsFromObject();
        // Overrides the EXIT_ON_CLOSE chosen in initComponents, so closing this window disposes
        // only the frame.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Exactly two entries give both point fields a label with the player's name. Any other
        // count takes the else branch, which reads entry 0 and so needs at least one entry.
        if (game.getPlayerGameStatsList().size() == 2) {

            String playerAName = game.getPlayerGameStatsList().get(0).getPlayer().getPlayerName();
            String playerBName = game.getPlayerGameStatsList().get(1).getPlayer().getPlayerName();
            jLabel2.setText(String.valueOf(playerAName).concat(" CP"));
            jLabel3.setText(String.valueOf(playerBName).concat(" CP"));
        } else {
            String playerAName = game.getPlayerGameStatsList().get(0).getPlayer().getPlayerName();
            jLabel2.setText(String.valueOf(playerAName).concat(" CP"));
            // Without a second player, the second-player controls and the outcome controls are
            // disabled, so the winner stays as updateFieldsFromObject selected it.
            jLabel3.setEnabled(false);
            jCheckBoxPlayerATimeExt.setEnabled(false);
            jCheckBoxPlayerBTimeExt.setEnabled(false);
            jCheckBoxWinByAssassination.setEnabled(false);
            jCheckFullTimeUsed.setEnabled(false);
            jCheckScenarioWin.setEnabled(false);
            jComboWinner.setEnabled(false);
            jTextPlayerBDestroyedPoints.setEnabled(false);
            jTextPlayerBVP.setEnabled(false);

        }
        // Packs again after the label texts change, since the player names can make the labels
        // wider than the default texts.
        this.pack();

    }

    /**
     * Copies the game into the widgets. The combo's model is replaced first, so the indexes set
     * below refer to the game's own entries rather than the placeholder strings from
     * initComponents.
     */
    private void updateFieldsFromObject() {
        // This model ignores data listeners, and it builds its items lazily on first use from the
        // game's entries at that moment.
        jComboWinner.setModel(new ComboBoxModel() {

            // Index 0 is Not finished, 1 is Tie, and index 2 onward is each player in list order;
            // with two players, index 2 is entry 0 and index 3 is entry 1.
            LinkedList<Object> items;
            // Starts at 0, so a combo whose selection is never set shows Not finished.
            private int index = 0;

            private void initalizeItems() {
                items = new LinkedList<Object>();

                items.add("Not finished");
                items.add("Tie");
                for (PlayerGameStats pgs : game.getPlayerGameStatsList()) {
                    items.add(pgs.getPlayer());
                }
            }

            @Override
            public Object getSelectedItem() {
                if (items == null) {
                    initalizeItems();
                }

                return items.get(index);
            }

            @Override
            public void setSelectedItem(Object item) {
                if (items == null) {
                    initalizeItems();
                }
                // JComboBox.setSelectedIndex passes getElementAt(index) here, so the stored index
                // is the position of that same item.
                index = items.indexOf(item);
            }

            @Override
            public void addListDataListener(ListDataListener l) {
            }

            @Override
            public Object getElementAt(int index) {
                if (items == null) {
                    initalizeItems();
                }
                return items.get(index);
            }

            @Override
            public int getSize() {
                if (items == null) {
                    initalizeItems();
                }
                return items.size();
            }

            @Override
            public void removeListDataListener(javax.swing.event.ListDataListener l) {
            }
        });
        // A bye keeps index 0 unless it was already finished, so Apply leaves its state as it was.
        if (!game.isFinished() && !isBye) {
            jComboWinner.setSelectedIndex(0);
        } else {
            //finished, or a bye
            if (!isBye) {
                // Entry 0 winning selects index 2 and entry 1 winning selects index 3. A finished
                // game with no winner shows as Tie.
                if (game.getPlayerGameStatsList().get(0).didIWin()) {
                    jComboWinner.setSelectedIndex(2);
                } else if (game.getPlayerGameStatsList().get(1).didIWin()) {
                    jComboWinner.setSelectedIndex(3);
                } else {
                    jComboWinner.setSelectedIndex(1);
                }

            } else if (game.getPlayerGameStatsList().get(0).didIWin()) {
                jComboWinner.setSelectedIndex(2);
            } else if (game.isFinished()) {
                jComboWinner.setSelectedIndex(1);
            }
        }
        jCheckScenarioWin.setSelected(game.isScenarioWin());
        jTextGamenotes.setText(game.getNotes());
        jCheckFullTimeUsed.setSelected(game.isFullTimeUsed());
        jCheckBoxWinByAssassination.setSelected(game.isWonByAssassination());
        // Numbers are shown with String.valueOf, and writeToObjectFromFields parses them back with
        // Integer.parseInt.
        jTextPlayerAVP.setText(String.valueOf(game.getPlayerGameStatsList().get(0).getCP()));
        jTextPlayerADestroyedPoints.setText(String.valueOf(game.getPlayerGameStatsList().get(0).getDestroyedPoints()));
        jCheckBoxPlayerATimeExt.setSelected(game.getPlayerGameStatsList().get(0).usedTimeExt());
        // Entry 1 is read only for a non-bye game. For a bye, the second-player fields keep their
        // empty defaults.
        if (!isBye) {
            jTextPlayerBVP.setText(String.valueOf(game.getPlayerGameStatsList().get(1).getCP()));
            jTextPlayerBDestroyedPoints.setText(String.valueOf(game.getPlayerGameStatsList().get(1).getDestroyedPoints()));
            jCheckBoxPlayerBTimeExt.setSelected(game.getPlayerGameStatsList().get(1).usedTimeExt());

        }

    }

    /**
     * Applies the combo index to the finished and won flags first, then writes the other flags,
     * the notes and the numbers. Every branch clears each entry's won flag before any is set, so
     * at most one entry ends up won.
     */
    private void writeToObjectFromFields() {
        // Index 0 marks the game unfinished with no winner; index 1 marks it finished with no
        // winner, which is a tie.
        if (jComboWinner.getSelectedIndex() == 0) {
            game.setFinished(false);
            for (PlayerGameStats pgs : game.getPlayerGameStatsList()) {
                pgs.setWon(false);
            }
        }
        if (jComboWinner.getSelectedIndex() == 1) {
            game.setFinished();
            for (PlayerGameStats pgs : game.getPlayerGameStatsList()) {
                pgs.setWon(false);
            }
        }

        if (jComboWinner.getSelectedIndex() >= 2) {
            for (PlayerGameStats pgs : game.getPlayerGameStatsList()) {
                pgs.setWon(false);
            }
            // The index minus 2 picks the entry: index 2 marks entry 0 as won and index 3 marks
            // entry 1. For a bye, the combo offers only index 2.
            game.getPlayerGameStatsList().get(jComboWinner.getSelectedIndex() - 2).setWon(true);
            game.setFinished();
        }
        game.setScenarioWin(jCheckScenarioWin.isSelected());
        game.setWonByAssassination(jCheckBoxWinByAssassination.isSelected());
        game.setNotes(jTextGamenotes.getText());
        game.setFullTimeUsed(jCheckFullTimeUsed.isSelected());
        try {
            // Text that is not a whole number, including empty text, is ignored, and the entry
            // keeps its previous value; the remaining fields are still written.
            game.getPlayerGameStatsList().get(0).setCP(Integer.parseInt(jTextPlayerAVP.getText()));
        } catch (NumberFormatException nfe) {
        }
        try {
            game.getPlayerGameStatsList().get(0).setDestroyedPoints(Integer.parseInt(jTextPlayerADestroyedPoints.getText()));
        } catch (NumberFormatException nfe) {
        }
        game.getPlayerGameStatsList().get(0).setUsedTimeExt(jCheckBoxPlayerATimeExt.isSelected());
        // The second entry is written only for non-bye games, matching what updateFieldsFromObject
        // filled.
        if (!isBye) {

            try {
                game.getPlayerGameStatsList().get(1).setCP(Integer.parseInt(jTextPlayerBVP.getText()));
            } catch (NumberFormatException nfe) {
            }
            try {
                game.getPlayerGameStatsList().get(1).setDestroyedPoints(Integer.parseInt(jTextPlayerBDestroyedPoints.getText()));
            } catch (NumberFormatException nfe) {
            }
            game.getPlayerGameStatsList().get(1).setUsedTimeExt(jCheckBoxPlayerBTimeExt.isSelected());


        }


    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jComboWinner = new JComboBox<String>();
        jCheckScenarioWin = new JCheckBox();
        jCheckFullTimeUsed = new JCheckBox();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTextPlayerBVP = new JTextField();
        jTextPlayerAVP = new JTextField();
        jCheckBoxPlayerATimeExt = new JCheckBox();
        jCheckBoxPlayerBTimeExt = new JCheckBox();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextGamenotes = new JTextArea();
        jButtonApply = new JButton();
        jButtonCancel = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jTextPlayerADestroyedPoints = new JTextField();
        jTextPlayerBDestroyedPoints = new JTextField();
        jCheckBoxWinByAssassination = new JCheckBox();

        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setTitle("Edit Game Results");
        setResizable(false);
        jLabel1.setText("Winner");

        // These placeholder strings are shown only until updateFieldsFromObject replaces the model
        // with one built from the game.
        jComboWinner.setModel(new DefaultComboBoxModel<String>(new String[]{"Undecided", "Tie", "Player A", "Player B"}));
        jComboWinner.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboWinnerActionPerformed(evt);
            }
        });

        jCheckScenarioWin.setText("Scenario Win");
        jCheckScenarioWin.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckScenarioWinActionPerformed(evt);
            }
        });

        jCheckFullTimeUsed.setText("Used full time");

        jLabel2.setText("Player A Victory Poins");

        jLabel3.setText("Player B Victory Points");

        jCheckBoxPlayerATimeExt.setText("Used time extension");
        jCheckBoxPlayerBTimeExt.setText("Used time extension");
        jLabel4.setText("Game Notes");

        jTextGamenotes.setColumns(20);
        jTextGamenotes.setRows(5);
        jScrollPane1.setViewportView(jTextGamenotes);

        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabel5.setText("PC Destroyed");

        jLabel6.setText("PC Destroyed");

        jCheckBoxWinByAssassination.setText("Assassination Win");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The left block holds the winner row, the flag checkboxes, and each player's points and
        // destroyed fields. The time-extension boxes form a column on the right, and the notes
        // fill the width below, with Apply and Cancel at the bottom right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jLabel1).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jComboWinner, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jCheckFullTimeUsed).add(GroupLayout.LEADING, jCheckScenarioWin).add(GroupLayout.LEADING, layout.createSequentialGroup().add(jLabel3, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jTextPlayerBVP, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(jLabel2, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE).add(13, 13, 13).add(jTextPlayerAVP, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6).add(jLabel5)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(jTextPlayerBDestroyedPoints).add(jTextPlayerADestroyedPoints, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE))).add(jCheckBoxWinByAssassination)))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jCheckBoxPlayerBTimeExt).add(GroupLayout.TRAILING, jCheckBoxPlayerATimeExt))).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jButtonApply).add(3, 3, 3).add(jButtonCancel)).add(jLabel4)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(jComboWinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(7, 7, 7).add(jCheckBoxWinByAssassination).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 22, Short.MAX_VALUE).add(layout.createParallelGroup(GroupLayout.LEADING).add(jCheckBoxPlayerATimeExt).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jTextPlayerAVP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2).add(jLabel5)).add(jTextPlayerADestroyedPoints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jCheckBoxPlayerBTimeExt).add(jTextPlayerBDestroyedPoints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel6).add(jTextPlayerBVP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)).add(layout.createSequentialGroup().addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jCheckScenarioWin).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jCheckFullTimeUsed))).add(4, 4, 4).add(jLabel4).add(10, 10, 10).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonApply).add(jButtonCancel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack(); 
     }

    private void jCheckScenarioWinActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jCheckBox3ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Fields are written to the game before tc.reportUpdate, so the update is reported only once
     * the game holds the new values; the frame is then disposed.
     */
    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {
        writeToObjectFromFields();
        tc.reportUpdate();
        this.setVisible(false);
        this.setEnabled(false);
        this.dispose();
    }

    /**
     * Discards the edits: nothing is written, so the game keeps the values it had when the frame
     * opened.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        this.setEnabled(false);
        this.dispose();
    }

    private void jComboWinnerActionPerformed(java.awt.event.ActionEvent evt) {
    }
    private JButton jButtonApply;
    private JButton jButtonCancel;
    private JCheckBox jCheckBoxPlayerATimeExt;
    private JCheckBox jCheckBoxPlayerBTimeExt;
    private JCheckBox jCheckBoxWinByAssassination;
    private JCheckBox jCheckFullTimeUsed;
    private JCheckBox jCheckScenarioWin;
    private JComboBox jComboWinner;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JTextArea jTextGamenotes;
    private JTextField jTextPlayerADestroyedPoints;
    private JTextField jTextPlayerAVP;
    private JTextField jTextPlayerBDestroyedPoints;
    private JTextField jTextPlayerBVP;
}
