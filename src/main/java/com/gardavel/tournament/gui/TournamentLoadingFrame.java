/*
 * Shows the files in the working directory whose names contain the tournament file extension but
 * do not end in .html. When Load is pressed it reads the selected file with Java object
 * deserialization into a Tournament, hides this frame and calls jumpStartState on the loaded
 * object. The constructor fills otherFiles before initComponents because the list model reads that
 * array. Cancel instead moves the tournament passed to the constructor into a StartState, and
 * closing the window ends the application.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.state.StartState;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class TournamentLoadingFrame extends javax.swing.JFrame {

	Tournament t;
	ArrayList<String> fileNameList = new ArrayList<String>();
	/**
	 * Array behind the list model, filled only when the directory check below passes.
	 */
	Object otherFiles[];
	
	public TournamentLoadingFrame(Tournament t) {
		// "." resolves against the JVM working directory, so the list shows files from wherever
		// the program was started.
		String currentDir = new File(".").getAbsolutePath();

		File f = new File(currentDir);

		if (f.isDirectory()) {
			String fileNames[] = f.list();

			for (String fileName : fileNames) {
				// contains matches the extension anywhere in the name, so a report whose name ends
				// with the extension followed by .html would pass the first test; the second test
				// removes it.
				if (fileName.contains(Tournament.FILE_EXTENSION)
						&& (!fileName.endsWith(".html")))
					fileNameList.add(fileName);
			}

			otherFiles = fileNameList.toArray();
						
		}
		
		// otherFiles must already be set here, because the list model built in initComponents
		// reads it.
		initComponents();
		
		this.t = t;
	}

	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();
		jFileList = new javax.swing.JList();
		jCancelButton = new javax.swing.JButton();
		jLoadButton = new javax.swing.JButton();

		// Closing this window ends the whole JVM, not just this frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Load old tournament...");

		// The model reads the fixed otherFiles array, so files created after construction do not
		// appear.
		jFileList.setModel(new javax.swing.AbstractListModel() {
			
			public Object getElementAt(int i) {
				return otherFiles[i];
			}
			
			public int getSize() {
				return otherFiles.length;
			}
		});
		jScrollPane1.setViewportView(jFileList);

		jCancelButton.setText("Cancel");
		jCancelButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jCancelButtonActionPerformed(evt);
					}
				});

		jLoadButton.setText("Load old tournament");
		jLoadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jLoadButtonActionPerformed(evt);
			}
		});

		// The scroll pane stretches from a preferred 380 by 249 up to Short.MAX_VALUE, and the two
		// buttons sit right-aligned beneath it on a shared text baseline.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout.createParallelGroup(
						org.jdesktop.layout.GroupLayout.LEADING).add(
						org.jdesktop.layout.GroupLayout.TRAILING,
						layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										layout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.TRAILING)
												.add(
														org.jdesktop.layout.GroupLayout.LEADING,
														jScrollPane1, -1, 380,
														Short.MAX_VALUE)
												.add(
														layout
																.createSequentialGroup()
																.add(jLoadButton)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED)
																.add(
																		jCancelButton)))
								.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup().addContainerGap().add(
						jScrollPane1, -1, 249, Short.MAX_VALUE).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(
						layout.createParallelGroup(
								org.jdesktop.layout.GroupLayout.BASELINE).add(
								jCancelButton).add(jLoadButton)).addContainerGap()));

		pack();
	}

	private void jLoadButtonActionPerformed(java.awt.event.ActionEvent evt) {
		System.out
				.println("Loading old file : " + jFileList.getSelectedValue());
		
		// Nothing selected, nothing to load
		if (jFileList.getSelectedValue() == null)
			return;
		
		// The list holds bare names, so File resolves them against the same working directory that
		// the constructor listed.
		File f = new File((String)jFileList.getSelectedValue());
		
		// An unreadable file returns quietly and leaves the frame open.
		if (!f.canRead())
			return;
		
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
					f))) {
			
			// A file holding something other than a Tournament throws ClassCastException here,
			// which the catch below handles.
			Tournament newTourn = (Tournament) ois.readObject();
			// From here on, Cancel would act on the loaded tournament, not the one given to the
			// constructor.
			this.t = newTourn;
			
			this.setEnabled(false);
			this.setVisible(false);
			
			System.out.println(t.getState());
			t.jumpStartState();
		} catch (Exception e) {
			// Any I/O, class or cast failure is only printed to the console.
			e.printStackTrace();
		}
	}

	private void jCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// StartState is built around the tournament held in t.
		t.transition(new StartState(t));
		this.setVisible(false);
		this.setEnabled(false);
	}

    // Variables declaration - do not modify
    private javax.swing.JButton jCancelButton;
    private javax.swing.JList jFileList;
    private javax.swing.JButton jLoadButton;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration
    
}
