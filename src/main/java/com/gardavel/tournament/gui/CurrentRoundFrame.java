/*
 * Shows the games of one tournament round in a sortable table, lets the operator mark games
 * finished, and moves the tournament between rounds. The constructor picks the round as the
 * current round minus an offset, wraps a CurrentRoundTableModel in a TableSorter and wires the
 * menus and buttons. Table clicks pass through the sorter to the underlying model, with view row
 * and column indices converted to model indices. Navigation hands control to a new PairingState
 * through Tournament.transition or jumpStartState, then hides and disables this frame. The click
 * handlers and the continue item cast the table model to TableSorter, so the sorter installed in
 * the constructor must stay in place.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Constants;
import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.gui.support.ButtonEditor;
import com.gardavel.tournament.gui.support.CurrentRoundFrameStatusRenderer;
import com.gardavel.tournament.gui.support.CurrentRoundTableModel;
import com.gardavel.tournament.gui.support.TableSorter;
import com.gardavel.tournament.gui.support.TableUpdateListener;
import com.gardavel.tournament.gui.support.TableUpdatePublisher;
import com.gardavel.tournament.state.PairingState;
import com.gardavel.tournament.util.PairingReportGenerator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

public class CurrentRoundFrame extends javax.swing.JFrame implements Printable, TableUpdateListener {

	public void removeMe(TableUpdatePublisher me) {
		
	}
	
	/**
	 * Tournament shared with every frame opened from here; it supplies rounds, players, games and
	 * the file name used in the title.
	 */
	private Tournament tc;
	
	/**
	 * Offset counts rounds back from the current one, and 0 means the live round; with current
	 * round 5 and offset 2 the frame shows round 3.
	 */
	public CurrentRoundFrame(Tournament tc, int offset) {
		// Must run first: it creates the table, buttons and menu fields the rest of the
		// constructor uses, and installs a placeholder model that the next lines replace.
		initComponents();
		this.tc = tc;
		this.offset = offset;
		roundToUse = tc.getCurrentRound()-offset;
		jCurrentRoundTable.setModel(new com.gardavel.tournament.gui.support.CurrentRoundTableModel(tc,roundToUse));
		// Swing reports a double click as a click with count 1 followed by one with count 2, so
		// processSingleClick runs before processDoubleClick for the same gesture.
		this.jCurrentRoundTable.addMouseListener(new MouseAdapter() {
			@Override public void mouseClicked(MouseEvent arg0) {
				if (arg0.getClickCount()==2) {
					CurrentRoundFrame.this.processDoubleClick();
				}
				else if (arg0.getClickCount()==1) {
					CurrentRoundFrame.this.processSingleClick();
				}
			}
		});
		
		// This cast works only here, before the TableSorter replaces the table model further down.
		int x = ((com.gardavel.tournament.gui.support.CurrentRoundTableModel)this.jCurrentRoundTable.getModel()).getUnfinishedGameCount();
		// Strips the ".dohyou" extension, so "spring.dohyou" gives "spring"; a name without it
		// makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
		String tourneyName = tc.getFileName().substring(0, tc.getFileName().indexOf(".dohyou"));
		this.setTitle(tourneyName+" Round "+tc.getRoundByNumber(roundToUse).getRoundNumber()+" : "+x+" games remaining");

		jMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				AddEditPlayerFrame aepf = new AddEditPlayerFrame(tc);
				aepf.setVisible(true);
				
			}
		});
		jMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printPairingTable();
			}
		});
		
		jMenuItem3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				PlayerListFrame pl = new PlayerListFrame(tc);
				pl.setVisible(true);
			}
		});
		jMenuItem4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BestPaintedPlayerListFrame bpplf = new BestPaintedPlayerListFrame(tc);
				bpplf.setEnabled(true);
				bpplf.setVisible(true);
			}
		});
		
		jMenuItem5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				exitOut();
			}
		});
		// These two items are appended after the View items built in initComponents, so they
		// appear after the best-painted list.
		jViewFinal = new JMenuItem("View Final Results");
	     jMenu2.add(jViewFinal);
		jViewFinal.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            viewFinalResultsFrame();
	        }
	    });
		jMenuViewAllRounds = new JMenuItem("View All Rounds");
     	jMenuViewAllRounds.addActionListener(new ActionListener() {
     		public void actionPerformed(ActionEvent arg0) {
     			MultiRoundViewingFrame mrvf = new MultiRoundViewingFrame(tc);
     			mrvf.setVisible(true);
     		}
     	});
		jMenu2.add(jMenuViewAllRounds);
		jMenuTools = new JMenu("Tools");
		jMenuBackToPairings = new JMenuItem("Return To Pairings");

		jMenuBackToPairings.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				CurrentRoundFrame.this.goBackToPairingEditing();
			}
		});
		jMenuResolveDrops = new JMenuItem("Resolve Drops");
		jMenuResolveDrops.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				CurrentRoundFrame.this.startDropWizard();
			}
		});
		// Resolve Drops starts disabled; while disabled its action cannot reach startDropWizard.
		jMenuResolveDrops.setEnabled(false);
		jMenuTools.add(jMenuBackToPairings);
		jMenuTools.add(jMenuResolveDrops);
		
		this.jMenuBar1.add(jMenuTools);
		
		// Header drag is allowed, so a view column index can differ from the model column index;
		// the click handlers convert it for that reason.
		this.jCurrentRoundTable.getTableHeader().setReorderingAllowed(true);
		// After this the table reports the sorter as its model, and any row index taken from the
		// table must go through convertRowIndexToModel before the underlying model sees it.
		TableSorter sorter = new TableSorter(this.jCurrentRoundTable.getModel());
		this.jCurrentRoundTable.setModel(sorter);
		sorter.setTableHeader(this.jCurrentRoundTable.getTableHeader());
		
		// getColumn looks the column up by header identifier, so the model must name a column
		// "Finished" or JTable throws IllegalArgumentException here.
		this.jCurrentRoundTable.getColumn("Finished").setCellRenderer(new CurrentRoundFrameStatusRenderer());
		this.jCurrentRoundTable.getColumn("Finished").setCellEditor(new ButtonEditor(new JCheckBox()));
		
		//figure out the max round
		int xx = 0;
		// Counts how many halvings bring the player count to 2 or below, then adds one; 16 players
		// go 16, 8, 4, 2 for 3 halvings and 4 rounds, 10 players go 10, 5, 2.5, 1.25 also for 4,
		// and 2 or fewer give 1. A double keeps the fractions from odd counts.
		for (double playerCountTemp = tc.getPlayerList().size(); playerCountTemp>2; playerCountTemp/=2, ++xx);
		++xx;
		// The round is treated as final once the shown round number reaches that count.
		this.isEnd = roundToUse >= xx;
		// Only the live round of a finished tournament gets the relabelled forward button and the
		// extra item that forces another round with override set to true.
		if (this.isEnd && offset==0){
			jButtonForward.setText("Get Final Results");
			JMenuItem jAnotherRound = new JMenuItem("Continue to another round");
			jMenuTools.add(jAnotherRound);
			jAnotherRound.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					TableSorter sorter = (TableSorter)jCurrentRoundTable.getModel();
					CurrentRoundTableModel model = (CurrentRoundTableModel)sorter.getTableModel();
					int x = model.getUnfinishedGameCount();
					// jButtonNextRoundActionPerformed returns silently on unfinished games, so the
					// check is repeated here to give the operator a message instead.
					if(x>=1){
						displayDialog("Unable to create new round until all games are finished.", "Unfinished Games");
					} else {
						jButtonNextRoundActionPerformed(true);
					}
				}
			});
		}

		JMenu helpMenu = new JMenu("Help");
		JMenuItem aboutItem = new JMenuItem("About");
		aboutItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				AboutFrame af = new AboutFrame();
				af.setVisible(true);
			}
		});
		helpMenu.add(aboutItem);
		jMenuBar1.add(helpMenu);		
	}
	
	/**
	 * Hands the wizard this frame and the shown round number.
	 */
	private void startDropWizard() {
		PlayerDropWindow pdw = new PlayerDropWindow(tc, this, roundToUse);
		pdw.setVisible(true);
	}

	private void displayDialog(String message, String title) {
		javax.swing.JOptionPane.showMessageDialog(this, message, title, javax.swing.JOptionPane.PLAIN_MESSAGE);
	}
	
	/**
	 * Builds the widgets, placeholder table models, File and View menus, and a GroupLayout with
	 * the back, forward and add-player buttons in a row above the round table.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable();
        jScrollPane1 = new javax.swing.JScrollPane();
        jCurrentRoundTable = new javax.swing.JTable();
        jButtonNextRound = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem5 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        jMenuItem4 = new javax.swing.JMenuItem();
        jMenuPairingCards = new javax.swing.JMenuItem();
        jMenuChangeScoringMethod = new javax.swing.JMenuItem();
        jButtonForward = new javax.swing.JButton();
        jButtonBack = new javax.swing.JButton();
        jButtonAddPlayer = new javax.swing.JButton();

        jTable2.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(jTable2);

        // Closing the window ends the JVM directly, unlike the Exit item, which in debug mode only
        // prints.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("PPS Tournament System : Round X");
        // Sample rows and column types for the designer; the constructor replaces this model once
        // initComponents returns.
        jCurrentRoundTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {"Kevin", "Dan", new Integer(1), new Boolean(true)},
                    {"Joe", "Ben", new Integer(2), null},
                    {"Steve", "Xavier", new Integer(3), new Boolean(true)},
                    {"Bob", "Bill", new Integer(4), null}
                },
                new String [] {
                    "Player A", "Player B", "Table", "Finished"
                }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Integer.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jCurrentRoundTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(jCurrentRoundTable);

        jButtonNextRound.setText("Generate Next Round Pairings");
        jButtonNextRound.setEnabled(false);
        jButtonNextRound.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextRoundActionPerformed(false);
            }
        });

        jMenu1.setText("File");
        jMenuItem2.setText("Generate Pairing Table");
        // Modifier 2 is InputEvent.CTRL_MASK, so the shortcut is Ctrl+P.
        jMenuItem2.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, 2, false));
        jMenu1.add(jMenuItem2);

        jMenuPairingCards.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				CurrentRoundFrame.this.printPairingCards();
			}
		});

        jMenuChangeScoringMethod.setText("Change Scoring Method");
        jMenuChangeScoringMethod.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				AlternateScoringDropdownFrame asdf = new AlternateScoringDropdownFrame(tc);
				asdf.setVisible(true);
				
			}
		});

        jButtonBack.setText("<-");
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed();
            }
        });

        jButtonForward.setText("->");
        jButtonForward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonForwardActionPerformed();
            }
        });

        jButtonAddPlayer.setText("Add Player");
        jButtonAddPlayer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddNewPlayerActionPerformed();
            }
        });

        jMenuPairingCards.setText("Print Pairing Cards...");
        jMenu1.add(jMenuPairingCards);

        jMenuItem1.setText("Add New Player");
        jMenu2.add(jMenuItem1);

        jMenu1.add(jMenuChangeScoringMethod);

        jMenuItem5.setText("Exit");
        jMenu1.add(jMenuItem5);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("View");
        jMenuItem3.setText("Complete Player List");
        jMenu2.add(jMenuItem3);

        jMenuItem4.setText("Players Eligible for Best Painted");
        jMenu2.add(jMenuItem4);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jButtonBack)
                        .add(0)
                        .add(jButtonForward)
                        .add(0)
                        .add(jButtonAddPlayer)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButtonBack)
                    .add(jButtonForward)
                    .add(jButtonAddPlayer))
                .add(0)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

	/**
	 * Scans the shown round and returns without a message if any game is neither finished nor a
	 * bye, remembering the last bye it sees. A final round without override opens final results;
	 * otherwise a confirmation dialog appears, and a yes moves the tournament into a new
	 * PairingState and hides this frame.
	 */
	private void jButtonNextRoundActionPerformed(boolean override) {
		boolean hasBye = false;
		Game bye = null;
		javax.swing.JOptionPane optionPane = null;
		javax.swing.JDialog dialog = null;
		for (Game g : tc.getRoundByNumber(this.roundToUse).getGameList()){
			if (!g.isFinished() && !g.isBye()) return;
			if (g.isBye()){
				hasBye = true;
				bye = g;
			}
		}
		
		if (this.isEnd && !override){
			viewFinalResultsFrame();
		}

		else {
			String message = "Are you sure you want to start the next round?";
			
			// Only the first stats entry of the bye is checked, and either value at zero adds the
			// warning; CP 12 with destroyed points 0 still warns.
			if (hasBye && (bye.getPlayerGameStatsList().get(0).getCP() == 0 || bye.getPlayerGameStatsList().get(0).getDestroyedPoints() == 0)){
				message = "Please enter CP/PC values for the bye before continiuing.  Are you sure you want to start the next round?";
			}
			
			optionPane = new javax.swing.JOptionPane(
					message,
					javax.swing.JOptionPane.QUESTION_MESSAGE,
					javax.swing.JOptionPane.YES_NO_OPTION);
			dialog = optionPane.createDialog(this, "Start round "+(this.roundToUse+1));
			dialog.setVisible(true);
			// createDialog sets the value to null when the dialog is closed, and the No button
			// gives Integer 1, so only Yes, value 0, proceeds.
			if (optionPane.getValue() != null && !optionPane.getValue().equals(1)){  //they responded somehow
				this.tc.transition(new PairingState(tc));
				this.setVisible(false);
				this.setEnabled(false);
			}
		}
	}

	private void jTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
	}//GEN-LAST:event_jTable1MouseClicked

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonAddPlayer;
	private javax.swing.JButton jButtonBack;
	private javax.swing.JButton jButtonForward;
	private javax.swing.JButton jButtonNextRound;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenu jMenu2;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JMenuItem jMenuItem2;
	private javax.swing.JMenuItem jMenuItem3;
	private javax.swing.JMenuItem jMenuItem4;
	private javax.swing.JMenuItem jMenuItem5;
	private javax.swing.JMenuItem jMenuPairingCards;	
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JTable jCurrentRoundTable;
	private javax.swing.JTable jTable2;
    private javax.swing.JMenuItem jViewFinal;
	// End of variables declaration//GEN-END:variables
	private transient JTable pairingTable;
	private JMenu jMenuTools;
	private JMenuItem jMenuBackToPairings;
	private JMenuItem jMenuViewAllRounds;
	private JMenuItem jMenuChangeScoringMethod;
	private JMenuItem jMenuResolveDrops;
	/**
	 * Set once in the constructor from the round count computed there; it chooses between final
	 * results and a new round.
	 */
	private boolean isEnd = false;
	/**
	 * Round number this frame shows, fixed for the life of the frame.
	 */
	private final int roundToUse;
	/**
	 * Rounds behind the current round; 0 means live, and forward or back navigation uses it to
	 * decide where to go.
	 */
	private final int offset;
	
	/**
	 * In debug mode prints each player, every game the player took part in and the score, and
	 * leaves the program running; otherwise hides the frame and exits.
	 */
	private void exitOut() {
		if (Constants.isDebug){
			for (Player p : tc.getPlayerList()){
				System.out.print(p);				
				// Every game is checked for every player, so a tournament with 20 players and 40
				// games makes 800 participation checks.
				for (Game g : tc.getGameList()){
					if (g.didPlayerParticipate(p)){
						System.out.println(" "+g);						
					}
				}
				System.out.println(" Score : "+p.getScore());
			}
		} else {
			this.setVisible(false);
			this.setEnabled(false);
			System.exit(0);
		}
	}
	
	private void viewFinalResultsFrame() {
		FinalResultsFrame frf = new FinalResultsFrame(tc);
		frf.setVisible(true);
	}
	
	private void processMenuClick(String s) {
		System.out.println(s);
	}
	
	/**
	 * The unfinished count is read before the model handles the click, so the title shows the
	 * state from before it; forward is enabled at one remaining game because that game may be the
	 * one now being finished.
	 */
	private void processDoubleClick(){
		TableSorter sorter = (TableSorter)this.jCurrentRoundTable.getModel();
		CurrentRoundTableModel model = (CurrentRoundTableModel)sorter.getTableModel();
		int x = model.getUnfinishedGameCount();
		String tourneyName = tc.getFileName().substring(0, tc.getFileName().indexOf(".dohyou"));
		this.setTitle(tourneyName+" Round "+roundToUse+" : "+x+" games remaining");
		if (x<=1){
			this.jButtonForward.setEnabled(true);
		}
		// The row goes through the sorter and the column through the table, since both sorting and
		// header drag move cells away from their model positions.
		model.processDoubleClick(sorter.convertRowIndexToModel(this.jCurrentRoundTable.getSelectedRow()), this.jCurrentRoundTable.convertColumnIndexToModel(this.jCurrentRoundTable.getSelectedColumn()));
	}
	
	/**
	 * Same title and forward-button refresh as a double click, but the click is passed to the
	 * model only when it lands on model column 3, wherever that column has been dragged in the
	 * view.
	 */
	private void processSingleClick(){
		TableSorter sorter = (TableSorter)this.jCurrentRoundTable.getModel();
		CurrentRoundTableModel model = (CurrentRoundTableModel)sorter.getTableModel();
		int x = model.getUnfinishedGameCount();
		String tourneyName = tc.getFileName().substring(0, tc.getFileName().indexOf(".dohyou"));
		this.setTitle(tourneyName+" Round "+roundToUse+" : "+x+" games remaining");
		if (x<=1){
			this.jButtonForward.setEnabled(true);
		}
		if (this.jCurrentRoundTable.convertColumnIndexToModel(this.jCurrentRoundTable.getSelectedColumn()) == 3){
			model.processDoubleClick(sorter.convertRowIndexToModel(this.jCurrentRoundTable.getSelectedRow()), this.jCurrentRoundTable.convertColumnIndexToModel(this.jCurrentRoundTable.getSelectedColumn()));
		}
	}
	
	/**
	 * Cards come from the tournament's current round object, whatever offset this frame was opened
	 * with.
	 */
	private void printPairingCards() {
		PairingCardFrame pcf = new PairingCardFrame(tc.getCurrentRoundObject());
		pcf.setVisible(true);
	}

	/**
	 * Prints the pairing report for the shown round, so a past-round view prints that round.
	 */
	private void printPairingTable() {
		PairingReportGenerator.printPairingTable(tc.getRoundByNumber(this.roundToUse), tc);
	}

	/**
	 * Printable callback: page indices start at 0 and only page 0 exists, so any later index ends
	 * the print job.
	 */
	public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
	 if (page > 0) { /* We have only one page, and 'page' is zero-based */
	          return NO_SUCH_PAGE;
	      }
	      
	      /* User (0,0) is typically outside the imageable area, so we must
	       * translate by the X and Y values in the PageFormat to avoid clipping
	       */
	      Graphics2D g2d = (Graphics2D)g;
	      g2d.translate(pf.getImageableX(), pf.getImageableY());
	      // g and g2d are the same object, so the translation also applies to this call.
	      this.pairingTable.printAll(g);

	      /* tell the caller that this page is part of the printed document */
	      return PAGE_EXISTS;
	   
	}

	/**
	 * Asks for confirmation and does nothing when the dialog is closed or answered No; a Yes
	 * restarts pairing for the tournament with jumpStartState and hides this frame.
	 */
	private void goBackToPairingEditing() {

		javax.swing.JOptionPane optionPane = new javax.swing.JOptionPane(
				"Are you sure you want to go back and edit the pairings?  Do not change pairings you have already reported on.",
				javax.swing.JOptionPane.QUESTION_MESSAGE,
				javax.swing.JOptionPane.YES_NO_OPTION);
		javax.swing.JDialog dialog = optionPane.createDialog(this, "Return To Pairings");
		dialog.setVisible(true);
		if (optionPane.getValue() == null || optionPane.getValue().equals(1)){  //closed or answered no
			return;
		}
		PairingState ps = new PairingState(tc);
		tc.jumpStartState(ps);
		this.setEnabled(false);
		this.setVisible(false);
		 
	}

	/**
	 * TableUpdateListener callback that repaints the second table and the frame.
	 */
	public void updateTable() {
		 this.jTable2.repaint();
		 this.repaint();
	}
	
	/**
	 * Starts pairing at this frame's own offset and hides this frame.
	 */
	private void jButtonBackActionPerformed() {
		PairingState ps = new PairingState(tc, this.offset);
		tc.jumpStartState(ps);
		this.setEnabled(false);
		this.setVisible(false);
	}
	
	/**
	 * On the live round, offset 0 or below, it repeats the next-round checks without override:
	 * unfinished games stop it, and a final round opens results instead of a new round. On a past
	 * round it opens pairing one round later, so offset 2 becomes 1.
	 */
	private void jButtonForwardActionPerformed() {
		if (this.offset<=0) {
			boolean hasBye = false;
			Game bye = null;
			for (Game g : tc.getRoundByNumber(this.roundToUse).getGameList()){
				if (!g.isFinished() && !g.isBye()) return;
				if (g.isBye()){
					hasBye = true;
					bye = g;
				}
			}			
			if (this.isEnd){
				viewFinalResultsFrame();
			} else {
				String message = "Are you sure you want to start the next round?";
				
				if (hasBye && (bye.getPlayerGameStatsList().get(0).getCP() == 0 || bye.getPlayerGameStatsList().get(0).getDestroyedPoints() == 0))
				{
					message = "Please enter CP/PC values for the bye before continiuing.\n  Are you sure you want to start the next round?";
				}
				
				javax.swing.JOptionPane optionPane = new javax.swing.JOptionPane(
						message,
						javax.swing.JOptionPane.QUESTION_MESSAGE,
						javax.swing.JOptionPane.YES_NO_OPTION);
				javax.swing.JDialog dialog = optionPane.createDialog(this, "Start round "+(this.roundToUse+1));
				dialog.setVisible(true);
				if (optionPane.getValue() != null && !optionPane.getValue().equals(1)){  //they responded somehow
					this.tc.transition(new PairingState(tc));
					this.setVisible(false);
					this.setEnabled(false);
				}
			}
		} else {
			PairingState ps = new PairingState(tc, this.offset-1);
			tc.jumpStartState(ps);
			this.setEnabled(false);
			this.setVisible(false);
		}
	}	

	/**
	 * Same action as the Add New Player menu item.
	 */
	private void jButtonAddNewPlayerActionPerformed() {
		AddEditPlayerFrame aepf = new AddEditPlayerFrame(tc);
		aepf.setVisible(true);
	}
	
}
