/*
 * Shows one round's pairings in an editable, sortable table and lets the organizer swap players
 * between games, edit or add players, reconcile dropped players, print, and move to other rounds
 * or finalize. The constructor fixes which round is shown, builds the widgets in initComponents,
 * and then wraps the table model in a TableSorter. Every click handler later unwraps that sorter
 * and converts indices through it. Swapping takes two steps: swapSelectButtonClicked stores a game
 * and player for slot A or B in shared fields, and swapActionButtonClicked confirms, checks for
 * repeat meetings, hands the pair to PlayerSwapper and clears the fields. Finalize, back and
 * forward each hand a new InRoundState to the tournament and hide this frame.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.gui.support.PairingEditorTableModel;
import com.gardavel.tournament.gui.support.PlayerSwapper;
import com.gardavel.tournament.gui.support.TableSorter;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;
import com.gardavel.tournament.state.InRoundState;
import com.gardavel.tournament.util.PairingReportGenerator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PairingEditorFrame extends javax.swing.JFrame implements Printable, TableUpdateListener{    
    /**
     * The tournament that every handler reads and changes; it is set once in the constructor.
     */
    private Tournament tc;
    /**
     * Windows opened from this frame that publish table updates. jTableClickHappened adds each
     * player editor it opens, and removeMe takes one back out. The list is created in the
     * constructor after initComponents, so it is null while initComponents runs.
     */
    private ArrayList<TableUpdatePublisher> children = null;
    
    /**
     * Game for slot A of a pending swap. swapSelectButtonClicked(0) sets it together with
     * firstPlayer, and it is cleared after a swap.
     */
    private Game firstGame = null;
    /**
     * Game for slot B of a pending swap, paired with secondPlayer and filled by
     * swapSelectButtonClicked(1).
     */
    private Game secondGame = null;
    
    /**
     * Player chosen for slot A. The swap button is enabled only once all four slot fields are
     * non-null.
     */
    private Player firstPlayer = null;
    private Player secondPlayer = null;
    
    /**
     * Round number shown by this frame: the current round minus offset. With current round 5 and
     * offset 2 it is round 3.
     */
    private int roundToUse;
    /**
     * How many rounds back from the current one this frame shows; 0 means the current round.
     */
    private int offset;
    
    /*
     * The default menu item handling method
     * You need to know what you're doing to use this
     */
    private void menuClicked( int x ){
        // Maps the codes 1 to 4 wired up in the constructor to their actions. Any other code
        // matches no case and does nothing.
        switch ( x ){
            case 1:
                // Builds the pairing table for the round shown here, which is not always the
                // current round.
                PairingReportGenerator.printPairingTable( tc.getRoundByNumber( roundToUse ), tc );
                break;
                
            case 2:
                JOptionPane optionPane = new JOptionPane("Do you really want to quit the tournament?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
                JDialog dialog = optionPane.createDialog(this, "Exit Confrimation");
                dialog.setVisible(true);
                // A dialog closed without choosing leaves the value null, which is treated the
                // same as the No button.
                if(optionPane.getValue() == null || optionPane.getValue().equals(JOptionPane.NO_OPTION))
                    break;
                
                this.setEnabled(false);
                this.setVisible(false);
                System.exit(0);
                break;
                
            case 3:
                // The player list and best painted windows both get the whole tournament, and a
                // new window is opened on each click.
                PlayerListFrame plf = new PlayerListFrame( tc );
                plf.setVisible( true );
                break;
                
            case 4:
                BestPaintedPlayerListFrame bpplf = new BestPaintedPlayerListFrame( tc );
                bpplf.setVisible( true );
                
                break;
        }
    }
    
    private JButton jButtonFinalize;
    private JButton jButtonSwapA;
    private JButton jButtonSwapAction;
    private JButton jButtonSwapB;
    private JLabel jLabelSwapA;
    private JLabel jLabelSwapB;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItemMultiRound;
    private JMenuItem jMenuPairingCard;
    private JMenuItem jMenuChangeScoringSystem;
    private JScrollPane jScrollPane1;
    private JTable jTablePairing;
    private JMenu jMenuTools;
    private JMenuItem jMenuReconcile;
    private JMenuItem jMenuAddPlayer;
    private JMenuItem jMenuDoubleBye;
    private JButton jButtonBack;
    private JButton jButtonForward;
    private JButton jButtonAddNewPlayer;

    /*
     * Initializes the Table Model and wraps it in a sorter
     */
    private void initTable(){
        // The model is wrapped below, so the table's own model ends up being the TableSorter. The
        // click handlers cast getModel() to TableSorter and ask it for this inner model, so
        // another wrapping order would make those casts throw ClassCastException.
        PairingEditorTableModel petm = new PairingEditorTableModel( tc );
        jTablePairing.setModel( petm );
        jTablePairing.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        jTablePairing.setDragEnabled( true );
        // Columns can be dragged into a new order, so handlers turn view column indices into model
        // indices before use.
        jTablePairing.getTableHeader().setReorderingAllowed( true );
        
        // Sorting changes the row order on screen, so model rows are found through
        // sorter.convertRowIndexToModel.
        TableSorter sorter = new TableSorter( jTablePairing.getModel() );
        jTablePairing.setModel( sorter );
        sorter.setTableHeader( jTablePairing.getTableHeader());
    }
    
    /*
     * Constructor for the main pairing editing window
     */
    public PairingEditorFrame( Tournament tc, int offset ){
        this.tc = tc;
        this.offset = offset;
        // Must be set before initComponents, which disables the back button when this is round 1.
        // For example, current round 4 with offset 1 gives round 3.
        roundToUse = tc.getCurrentRound() - offset;
        
        // Builds the Swing components
        initComponents();
        
        // The finalize button starts out disabled
        jButtonFinalize.setEnabled( false );
        
        children = new ArrayList<TableUpdatePublisher>();
        initTable();
        
        // Cuts the name at ".dohyou", so "spring.dohyou" gives "spring". A file name without that
        // text makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        String tourneyName = tc.getFileName().substring( 0, tc.getFileName().indexOf( ".dohyou" ));
        setTitle( tourneyName + " Pairings for round " + roundToUse );
        
        // Each File and View item only passes its code to menuClicked, which holds the actual
        // actions.
        jMenuItem1.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ){
                menuClicked( 1 );
            }
        });
        
        jMenuItem2.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent event ){
                menuClicked( 2 );
            }
        });
        
        jMenuItem3.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ){
                menuClicked( 3 );
            }
        });
        
        jMenuItem4.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ){
                menuClicked( 4 );
            }
        });
        
        // initComponents creates the pairing table item disabled, and it is turned on here once
        // its listener is attached.
        jMenuItem1.setEnabled( true );
        
        // Built here rather than in initComponents, so it is appended after the other View items.
        jMenuItemMultiRound = new JMenuItem( "View All Rounds" );
        jMenuItemMultiRound.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ){
                openMultiRoundWindow();
            }
        });
        
        jMenu2.add( jMenuItemMultiRound );
        
        // Both select buttons share one handler: 0 fills slot A and 1 fills slot B.
        jButtonSwapA.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent event ){
                swapSelectButtonClicked( 0 );
            }
        });
        
        jButtonSwapB.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ){
                swapSelectButtonClicked( 1 );
            }
        });
        
        jButtonSwapAction.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ){
                swapActionButtonClicked();
            }
        });
        
        // Clicks on the table go to jTableClickHappened, which acts only on double clicks in
        // player cells.
        jTablePairing.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ){
                jTableClickHappened( e );
            }
        });
        
        // Counts bye games in the shown round. More than one is only reported, nothing is changed,
        // and the window still opens.
        int byeCount = 0;
        for( Game g : tc.getRoundByNumber( roundToUse ).getGameList() ){
            if( g.isBye() ) byeCount++;
        }
        
        if( byeCount > 1 ){
            JOptionPane.showMessageDialog( this, "Warning : More than 1 bye detected.  Please resolve manually." );
        }
        
        // The Help menu is appended last, after Tools, because initComponents has already filled
        // the menu bar.
        JMenu helpMenu = new JMenu( "Help" );
        JMenuItem aboutItem = new JMenuItem( "About" );
        
        aboutItem.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent event ){
                AboutFrame af =new AboutFrame();
                af.setVisible( true );
            }
        });
        
        helpMenu.add( aboutItem );
        jMenuBar1.add( helpMenu );
        
    } // E O Constructor
    
    /*
     * Opens the pairing card printing window
     */
    private void printPairingCards(){

        // The card window receives only the shown round, not the whole tournament.
        PairingCardFrame pcf = new PairingCardFrame( tc.getRoundByNumber( roundToUse ) );
        pcf.setVisible( true );

    }
    
    /**
     * Prints a single page: index 0 draws the table, and any later index returns NO_SUCH_PAGE so
     * the print job stops. The graphics are moved to the corner of the printable area so the table
     * starts inside the margins. The table is drawn at its on-screen size, with no scaling.
     */
    public int print( Graphics g, PageFormat pf, int page ) throws PrinterException {
        if( page > 0 )
            return Printable.NO_SUCH_PAGE;
        
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate( pf.getImageableX() , pf.getImageableY() );
        jTablePairing.printAll( g );
        return Printable.PAGE_EXISTS;
    }
    
    /**
     * Creates every widget and wires the buttons and menu items that the constructor does not. It
     * lays them out with GroupLayout: back, forward and add player across the top, the table
     * filling the middle, and the two swap rows below.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTablePairing = new JTable();
        jButtonFinalize = new JButton();
        jButtonSwapA = new JButton();
        jLabelSwapA = new JLabel();
        jButtonSwapB = new JButton();
        jLabelSwapB = new JLabel();
        jButtonSwapAction = new JButton();
        jButtonBack = new JButton();
        jButtonForward = new JButton();
        jButtonAddNewPlayer = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jMenuPairingCard = new JMenuItem();
        jMenuAddPlayer = new JMenuItem();
        jMenuTools = new JMenu();
        jMenuReconcile = new JMenuItem();
        jMenuChangeScoringSystem = new JMenuItem();
        jMenuDoubleBye = new JMenuItem();

        // Closing the window ends the program directly, without the confirmation that the Exit
        // item asks for.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Privateer Press Tournament System Pairings");

        jTablePairing.setCellSelectionEnabled(true);
        jTablePairing.setDragEnabled(true);
        jScrollPane1.setViewportView(jTablePairing);

        jButtonFinalize.setText("Finalize Pairings");
        jButtonFinalize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFinalizeActionPerformed(evt);
            }
        });

        jButtonSwapA.setText("Select a Player to Swap");

        jLabelSwapA.setText(" ");

        jButtonSwapB.setText("Select a Player to Swap");

        jButtonSwapAction.setText("Swap Players");

        jButtonBack.setText("<-");
        // Round 1 has no earlier round to go back to. This reads roundToUse, which the constructor
        // sets before calling this method.
        if( roundToUse == 1 ) jButtonBack.setEnabled( false );
        jButtonBack.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ){
                backButtonClicked();
            }
        });

        jButtonForward.setText("->");
        jButtonForward.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ){
                forwardButtonClicked();
            }
        });

        jButtonAddNewPlayer.setText("Add Player");
        jButtonAddNewPlayer.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e ){
                addNewPlayerButtonClicked();
            }
        });

        jMenu1.setText("File");

        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        jMenuItem1.setText("Generate Pairing Table");
        // Starts disabled; the constructor enables it after adding its listener.
        jMenuItem1.setEnabled(false);
        jMenu1.add(jMenuItem1);

        jMenuPairingCard.setText("Print Pairing Cards...");
        jMenu1.add( jMenuPairingCard );
        jMenuPairingCard.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ){
                printPairingCards();
            }
        });
        jMenuChangeScoringSystem.setText("Change Scoring System");
        jMenuChangeScoringSystem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e ){
                AlternateScoringDropdownFrame asdf = new AlternateScoringDropdownFrame(tc);
                asdf.setVisible(true);
            }
        });

        jMenuDoubleBye.setText("Resolve Drops");
        jMenuDoubleBye.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e ){
                openDoubleByeFrame();
            }
        });


        jMenu1.add(jMenuChangeScoringSystem);      

        jMenuItem2.setText("Exit");
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("View");

        jMenuItem3.setText("Complete Player List");
        jMenu2.add(jMenuItem3);

        jMenuItem4.setText("Players Eligible for Best Painted");
        jMenu2.add(jMenuItem4);

        jMenuBar1.add(jMenu2);

        jMenuTools.setText("Tools");

        jMenuReconcile.setText("Recalc Adds and Drops");
        jMenuReconcile.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ){
                reconcileDrops();
            }
        });
        jMenuTools.add( jMenuReconcile );
        jMenuTools.add( jMenuDoubleBye );

        jMenuBar1.add(jMenuTools);

        setJMenuBar(jMenuBar1);

        jMenuAddPlayer.setText("Add new player");
        jMenuTools.add( jMenuAddPlayer );
        jMenuAddPlayer.addActionListener( new ActionListener() {
             public void actionPerformed( ActionEvent event ){
                 AddEditPlayerFrame aepf = new AddEditPlayerFrame(tc);
                 aepf.setVisible( true );
             } // E O actionPerformed
        }); // E O ActionListener

        // The scroll pane prefers 576 by 389 pixels and grows with the window up to
        // Short.MAX_VALUE. The stretchable 327 gap pushes the swap action button to the right
        // edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(jButtonBack)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonForward)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonAddNewPlayer))
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(jButtonSwapA)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelSwapA)
                        .addPreferredGap(LayoutStyle.RELATED, 327, Short.MAX_VALUE)
                        .add(jButtonSwapAction))
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(jButtonSwapB)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelSwapB)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButtonBack)
                    .add(jButtonForward)
                    .add(jButtonAddNewPlayer))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabelSwapA)
                    .add(jButtonSwapA)
                    .add(jButtonSwapAction))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelSwapB)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jButtonSwapB)))
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes set in the layout above.
        pack();
    }

    /**
     * Turns games with dropped players into byes or removes them, and adds bye games for active players without a game
     */
    private void reconcileDrops(){
        // Passes this frame as the listener, so its table repaints when reconciling ends.
        PairingEditorFrame.reconcileDrops( tc, this, roundToUse );
    }

    /**
     * Works in three passes over the given round. It first collects games with a dropped player,
     * then shrinks or deletes those games, and finally gives a bye to each active player left
     * without a game. It ends by calling updateTable on whichever TableUpdateListener it was
     * given.
     */
    public static void reconcileDrops( Tournament tc, TableUpdateListener tul, int roundToUse ){
        System.out.println("Reconcile mark 1");
        // Games are collected first and changed in a second loop, because removing from the game
        // list while iterating over it would throw ConcurrentModificationException.
        ArrayList<Game> reconcilable = new ArrayList<Game>();

        for( Game g : tc.getRoundByNumber( roundToUse ).getGameList()){
            // The flag keeps a game with two dropped players from being added twice.
            boolean flag = true;
            for( PlayerGameStats pgs : g.getPlayerGameStatsList() ){
                if( pgs.getPlayer().isDropped() && flag ){
                    reconcilable.add( g );
                    flag = false;
                }
            }
        } // E O for game

        System.out.println("Reconcile mark 2");
        for( Game g : reconcilable ){
            // A bye whose only player dropped is deleted outright.
            if( g.isBye() ) {
                tc.getRoundByNumber( roundToUse ).getGameList().remove( g );
                continue;
            }

            // Non-bye games are read as having exactly two stats entries, at indices 0 and 1.
            if( g.getPlayerGameStatsList().get( 0 ).getPlayer().isDropped() && g.getPlayerGameStatsList().get(1).getPlayer().isDropped() ){
                tc.getRoundByNumber( roundToUse ).getGameList().remove( g );
            } else {
                if( g.getPlayerGameStatsList().get( 0 ).getPlayer().isDropped() ){
                    // The dropped player's stats entry is taken off both the player and the game,
                    // leaving the other player alone in a game that then becomes a bye. For
                    // example, A (dropped) against B leaves B with a bye.
                    g.getPlayerGameStatsList().get( 0 ).getPlayer().removePlayerGameStats( g.getPlayerGameStatsList().get( 0 ) );
                    g.getPlayerGameStatsList().remove( 0 );

                } else if( g.getPlayerGameStatsList().get( 1 ).getPlayer().isDropped() ){
                    g.getPlayerGameStatsList().get( 1 ).getPlayer().removePlayerGameStats( g.getPlayerGameStatsList().get( 1 ) );
                    g.getPlayerGameStatsList().remove( 1 );
                } else {
                    // If neither entry belongs to a dropped player, the method returns at once,
                    // leaving any later games, the bye pass and the table refresh undone.
                    System.out.println("ERROR IN FINDING DROPPED PLAYER");
                    return;
                }
                g.setBye();
            }
        }

        System.out.println("Reconcile mark 3");
                // For example, if nine active players remain and the round holds four games after
                // the passes above, the one unpaired player gets a new bye game.
                for( Player p : tc.getPlayerList() ){
                    if( p.isDropped() ) continue;
                    
                    boolean temp = false;

                    for( Game g : tc.getRoundByNumber( roundToUse ).getGameList() ){
                        // Stops at the first game that includes the player, since one match is
                        // enough to skip them.
                        if( g.didPlayerParticipate( p ) ){
                            temp = true;
                            break;
                        }
                    }

                    if( temp ) continue;

                    // The new stats entry is linked to both the player and the game before the
                    // game becomes a bye and is appended to the round.
                    Game g = new Game();
                    PlayerGameStats pgs = new PlayerGameStats( p );
                    p.addPlayerGameStats( pgs );
                    g.addPlayerGameStats( pgs );
                    g.setBye();

                    tc.getRoundByNumber( roundToUse ).getGameList().add( g );
                }

        System.out.println("Reconcile mark 4");
                tul.updateTable();
    }

    /**
     * Asks for confirmation, then moves the tournament into an in-round state and hides this
     * frame.
     */
    private void jButtonFinalizeActionPerformed(ActionEvent evt) {
        JOptionPane optionPane = new JOptionPane("Are you sure you want to start the next round and finalize the pairings?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dialog = optionPane.createDialog(this, "Finalize Pairings");
        dialog.setVisible(true);
        // 1 is the value of JOptionPane.NO_OPTION, and a dialog closed without choosing gives
        // null; both cancel.
        if(optionPane.getValue() == null || optionPane.getValue().equals(1) )
            return;

        InRoundState s = new InRoundState( tc );
        tc.transition( s  );

        this.setEnabled( false );
        this.setVisible( false );

    } // E O jButtonFinalizeActionPerformed

    private void jTableClickHappened( MouseEvent event ){
        // Acts only on double clicks, and only in model columns 0 and 1, whose index getPlayer
        // takes together with the model row.
        if( event.getClickCount() == 2 ){

            if( jTablePairing.convertColumnIndexToModel( jTablePairing.getSelectedColumn() ) < 2 ){
                TableSorter sorter = (TableSorter)jTablePairing.getModel();
                PairingEditorTableModel model = (PairingEditorTableModel) sorter.getTableModel();

                // Both indices are converted from view to model: the column because headers can be
                // reordered, the row because the sorter may reorder rows.
                Player p = model.getPlayer( jTablePairing.convertColumnIndexToModel( jTablePairing.getSelectedColumn() ), sorter.convertRowIndexToModel(jTablePairing.getSelectedRow() ));

                AddEditPlayerFrame aepf = new AddEditPlayerFrame( p, tc, this );
                // The editor gets this frame and is recorded in children, so it can later be
                // removed through removeMe.
                children.add( aepf );
                aepf.setVisible( true );
            }
        }
    } // E O jTableClickHappened

    /*
     * Handles button selection for swaps
     */
    private void swapSelectButtonClicked( int i ) {

        // The cast relies on initTable having wrapped the model in a TableSorter.
        TableSorter sorter = (TableSorter)jTablePairing.getModel();

        // -1 means no cell is selected; the stored slots and the button stay as they were.
        if( jTablePairing.getSelectedColumn() < 0 ) return;

        // Disabled before the checks below, so a rejected selection leaves the swap button off
        // until a valid one fills both slots again.
        jButtonSwapAction.setEnabled(false);


        PairingEditorTableModel model = (PairingEditorTableModel)sorter.getTableModel();
        
        // Model columns 2 and up are not player cells and are ignored.
        if( jTablePairing.convertColumnIndexToModel(jTablePairing.getSelectedColumn()) >= 2 ) return;

        // A bye has no second player, so column 1 of a bye row cannot be chosen.
        if( model.getGame( sorter.convertRowIndexToModel(jTablePairing.getSelectedRow()) ).isBye()
                && jTablePairing.convertColumnIndexToModel(jTablePairing.getSelectedColumn()) == 1 ) return;

        Player playTemp = model.getPlayer( jTablePairing.convertColumnIndexToModel(jTablePairing.getSelectedColumn()), sorter.convertRowIndexToModel(jTablePairing.getSelectedRow()) );

        if(playTemp == null) return;

        Game tempGame = model.getGame( sorter.convertRowIndexToModel(jTablePairing.getSelectedRow()) );

        if(tempGame == null) return;

        if(i == 0){
            firstGame = tempGame;
            firstPlayer = playTemp;
            jLabelSwapA.setText( firstPlayer.getPlayerName() );
        } else if( i == 1 ){
            secondGame = tempGame;
            secondPlayer = playTemp;
            jLabelSwapB.setText( secondPlayer.getPlayerName() );
        } else {
            return;
        }

        // The swap button turns on only when both slots hold a game and a player, whichever slot
        // was filled first.
        if( firstGame == null || secondGame == null || firstPlayer == null || secondPlayer == null )
            return;

        jButtonSwapAction.setEnabled(true);

    } // E O swapSelectButtonClicked

    /*
     * Does the actual swapping
     */
    private void swapActionButtonClicked(){

        // Choosing the same player twice, or two players from one game, does nothing, and the
        // stored slots stay set.
        if( firstPlayer == secondPlayer ) return;
        if( firstGame == secondGame ) return;
        if( firstGame == null || secondGame == null || firstPlayer == null || secondPlayer == null ){
            jButtonSwapAction.setEnabled( false );
            return;
        }

        String optionPaneMessage = "Do you really want to swap players " + jLabelSwapA.getText() + " and " + jLabelSwapB.getText();
        JOptionPane optionPane = new JOptionPane(optionPaneMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dialog = optionPane.createDialog(this, "Pairing Swap Confirmation");
        dialog.setVisible(true);
        // A dialog closed without choosing gives null and cancels, as No does.
        if(optionPane.getValue() == null || optionPane.getValue().equals(JOptionPane.NO_OPTION))
            return;

        boolean hasRepeat = false;
        String repeatA = null, repeatB = null;

        // Checks the cross pairs that meet after the swap for an earlier meeting. Only the last
        // repeat found is named in the warning.
        for( PlayerGameStats pgs1 : firstGame.getPlayerGameStatsList() ){
            for( PlayerGameStats pgs2 : secondGame.getPlayerGameStatsList() ){
                // A swapped player meets only the other game's staying player.
                if( pgs1 == pgs2 || (pgs1.getPlayer() == firstPlayer) == (pgs2.getPlayer() == secondPlayer) ) continue;
                // Example: game 1 is A vs B with A chosen, and game 2 is C vs D with C chosen.
                // Only A with D and B with C pass the test above, and each of those pairs is
                // checked with hasPlayed.
                if( pgs1.getPlayer().hasPlayed( pgs2.getPlayer(), tc ) ){
                    hasRepeat = true;
                    repeatA = pgs1.getPlayer().getPlayerName();
                    repeatB = pgs2.getPlayer().getPlayerName();
                }
            }
        }

        if(hasRepeat){
            // A second yes is needed before a swap that creates a repeat pairing goes ahead.
            optionPane = new JOptionPane("Are you REALLY sure you want to do this swap, " + repeatA + " and  " + repeatB + " have played against each other before!", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            dialog = optionPane.createDialog(this, "Pairing Swap Confirmation");
            dialog.setVisible(true);
            if(optionPane.getValue() == null || optionPane.getValue().equals(JOptionPane.NO_OPTION))
                return;
        }

        // PlayerSwapper does the actual move of the players between the two games.
        PlayerSwapper.swapPlayers( firstGame, firstPlayer, secondGame, secondPlayer, tc );

        // Clearing the labels and all four fields returns the flow to its start, so the next swap
        // needs two fresh selections.
        jLabelSwapA.setText( "" );
        jLabelSwapB.setText("" );

        firstGame = null;
        secondGame = null;
        firstPlayer = null;
        secondPlayer = null;

        jButtonSwapAction.setEnabled(false);

        jTablePairing.repaint();

        // Tells the tournament about the change; the table is repainted both before and after this
        // call.
        tc.reportUpdate();

        jTablePairing.repaint();
    } // E O swapActionButtonClicked

    private void jTableMouseRelease( MouseEvent evt ){
    }

    /*
     *Opens the multi-round viewing window
     */
     private void openMultiRoundWindow(){
        MultiRoundViewingFrame mrvf = new MultiRoundViewingFrame( tc );
        mrvf.setVisible( true );
     }

     /**
      * Removing a child that is not in the list leaves the list unchanged.
      */
     public void removeMe( TableUpdatePublisher me ){
         children.remove( me );
     } // E O removeMe

     /**
      * Only repaints the table and frame; it does not rebuild or re-sort the model.
      */
     public void updateTable(){
         jTablePairing.repaint();
         repaint();
     }

    /*
     * Opens the player drop window
     */
     private void openDoubleByeFrame(){
         // The drop window gets this frame as its listener and the shown round number.
         PlayerDropWindow pdw = new PlayerDropWindow( tc, this, roundToUse );
         pdw.setVisible( true );
     }

    /*
     * Jump back to previous round
     * Just sets the transition
     */
     private void backButtonClicked(){
         // Passes offset + 1, one more than this frame's own offset, then hides the frame without
         // disposing it.
         InRoundState s = new InRoundState( tc, offset + 1  );
         tc.jumpStartState( s );

         this.setEnabled( false );
         this.setVisible( false );
     }

    /*
     * Jump forward to next round
     * Just sets the transition
     */
     private void forwardButtonClicked(){
         // Passes this frame's offset unchanged to the new state, then hides the frame.
         InRoundState s = new InRoundState( tc, offset );
         tc.jumpStartState( s );

         this.setEnabled( false );
         this.setVisible( false );
     }

     /**
      * Opens an empty player editor for the tournament; unlike the double-click editor, it is not
      * added to children.
      */
     private void addNewPlayerButtonClicked(){
         AddEditPlayerFrame aepf = new AddEditPlayerFrame( tc );
         aepf.setVisible( true );
     }
}
