/*
 * Edits one player, or creates a player when none is given. The constructor copies the player's
 * values into the form, and apply() copies them back out. OK runs apply() then close(), Apply runs
 * only apply(), and Cancel and the close box run only close(). apply() writes every field, reports
 * the change to the tournament and asks the optional listener to refresh its table. close() asks
 * the listener to forget this window before disposing it. The Games button opens the player's game
 * list once a player exists.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * Adds a player during the tournament, or edits one player. OK and Apply write the fields back
 * and save; Cancel leaves the player as it was.
 */
public class AddEditPlayerFrame extends JFrame implements TableUpdatePublisher {

    /**
     * t supplies the faction choices and receives new players. p stays null until the first
     * apply() in add mode. listener may be null.
     */
    private Tournament t;
    private Player p;
    private TableUpdateListener listener;

    /**
     * Enters a new player; the player joins the tournament on OK or Apply.
     */
    public AddEditPlayerFrame(Tournament t) {
        // Add mode has no listener, so apply() and close() skip their callbacks.
        this(null, t, null);
    }

    public AddEditPlayerFrame(Player p, Tournament t, TableUpdateListener listener) {
        this.p = p;
        this.t = t;
        this.listener = listener;
        initComponents();
        // With no player there are no games to list, so Games stays disabled until apply() creates
        // one.
        if (p == null) {
            setTitle("Add Player");
            jButtonGames.setEnabled(false);
            return;
        }
        setTitle("Edit Player " + p.getPlayerName());
        jTextName.setText(p.getPlayerName());
        jTextID.setText(p.getIDString());
        // A faction that is not among the choices leaves the combo's selection as it was, and
        // Apply would then write that selection back.
        jComboFaction.setSelectedItem(p.getFaction());
        jTextListA.setText(p.getListA());
        jTextListB.setText(p.getListB());
        jTextNotes.setText(p.getNotes());
        jCheckPainted.setSelected(p.isPainted());
        jCheckBestPainted.setSelected(p.isBestPainted());
        jCheckDropped.setSelected(p.isDropped());
    }

    private void initComponents() {
        JLabel jLabelName = new JLabel("Name");
        JLabel jLabelID = new JLabel("ID");
        JLabel jLabelFaction = new JLabel("Faction");
        JLabel jLabelListA = new JLabel("List A");
        JLabel jLabelListB = new JLabel("List B");
        JLabel jLabelNotes = new JLabel("Notes");
        jTextName = new JTextField(20);
        jTextID = new JTextField(20);
        // The faction list is copied into the combo once, so later changes to the tournament's
        // list do not appear in an open form.
        jComboFaction = new JComboBox(t.getFactionList().toArray());
        jTextListA = new JTextArea(4, 20);
        jTextListB = new JTextArea(4, 20);
        jTextNotes = new JTextArea(3, 20);
        JScrollPane jScrollListA = new JScrollPane(jTextListA);
        JScrollPane jScrollListB = new JScrollPane(jTextListB);
        JScrollPane jScrollNotes = new JScrollPane(jTextNotes);
        jCheckPainted = new JCheckBox("Painted");
        jCheckBestPainted = new JCheckBox("Best Painted");
        jCheckDropped = new JCheckBox("Dropped");
        jButtonGames = new JButton("Games");
        JButton jButtonOK = new JButton("OK");
        JButton jButtonApply = new JButton("Apply");
        JButton jButtonCancel = new JButton("Cancel");

        jButtonGames.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Reads the field p when clicked, so after an Apply in add mode it shows the newly
                // created player.
                new PlayerGameListFrame(p, t).setVisible(true);
            }
        });
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                apply();
                close();
            }
        });
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                apply();
            }
        });
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                close();
            }
        });
        // The close box goes through close(), so the listener is told to forget this window just
        // as with Cancel. Edits made since the last Apply are dropped.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        // Labels and inputs form two left-aligned columns, with the three check boxes on one row.
        // The button row sits right-aligned beneath them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.TRAILING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelName).add(jLabelID).add(jLabelFaction).add(jLabelListA).add(jLabelListB).add(jLabelNotes))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTextName).add(jTextID).add(jComboFaction).add(jScrollListA).add(jScrollListB).add(jScrollNotes)
                    .add(layout.createSequentialGroup().add(jCheckPainted).add(jCheckBestPainted).add(jCheckDropped))))
            .add(layout.createSequentialGroup().add(jButtonGames).add(jButtonOK).add(jButtonApply).add(jButtonCancel)));
        // Text fields align with their labels on the baseline. The scroll panes align on their top
        // edge because they span several lines.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelName).add(jTextName))
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelID).add(jTextID))
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelFaction).add(jComboFaction))
            .add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabelListA).add(jScrollListA))
            .add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabelListB).add(jScrollListB))
            .add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabelNotes).add(jScrollNotes))
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jCheckPainted).add(jCheckBestPainted).add(jCheckDropped))
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonGames).add(jButtonOK).add(jButtonApply).add(jButtonCancel)));
        pack();
    }

    /**
     * Writes the fields to the player, adding a new player to the tournament first, and saves.
     */
    private void apply() {
        // Only the first apply() adds a player, and p is kept afterwards. Pressing Apply twice and
        // then OK therefore adds one player and updates it each time.
        if (p == null) {
            p = new Player();
            t.addPlayer(p);
            jButtonGames.setEnabled(true);
        }
        p.setPlayerName(jTextName.getText());
        p.setIDString(jTextID.getText());
        // In add mode the combo starts on its first entry, so a new player gets that faction
        // unless another is chosen.
        p.setFaction((String) jComboFaction.getSelectedItem());
        p.setListA(jTextListA.getText());
        p.setListB(jTextListB.getText());
        p.setNotes(jTextNotes.getText());
        p.setPainted(jCheckPainted.isSelected());
        p.setBestPainted(jCheckBestPainted.isSelected());
        p.setDropped(jCheckDropped.isSelected());
        // Reported only after every field is set, so the update carries the complete new state;
        // the tests read that state back from the save file.
        t.reportUpdate();
        if (listener != null)
            listener.updateTable();
    }

    private void close() {
        // The listener is told before disposal on every way out of the window.
        if (listener != null)
            listener.removeMe(this);
        dispose();
    }

    private JButton jButtonGames;
    private JCheckBox jCheckBestPainted;
    private JCheckBox jCheckDropped;
    private JCheckBox jCheckPainted;
    private JComboBox jComboFaction;
    private JTextArea jTextListA;
    private JTextArea jTextListB;
    private JTextArea jTextNotes;
    private JTextField jTextID;
    private JTextField jTextName;
}
