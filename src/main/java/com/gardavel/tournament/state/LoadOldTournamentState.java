/*
 * Lets the user pick a saved file, deserializes a Tournament from it, records the file on the
 * loaded tournament and resumes it with jumpStartState(); cancelling or any read failure falls
 * back to a fresh StartState.
 */
package com.gardavel.tournament.state;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.gui.support.DohyouFileFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class LoadOldTournamentState implements State {
	Tournament t;
	
	public LoadOldTournamentState(Tournament t) {
		this.t = t;
	}
	
	@Override
	public void start() {
		JFileChooser chooser = new JFileChooser(new File("."));
		FileFilter filter = new DohyouFileFilter();
		chooser.addChoosableFileFilter(filter);

		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(chooser.getSelectedFile()))) {

				Tournament newTourn = (Tournament) ois.readObject();
				// Only reached after readObject succeeds, so on a read failure t is still the
				// tournament passed in, and that one is handed to StartState.
				this.t = newTourn;
				this.t.setFileObject(chooser.getSelectedFile());
				t.jumpStartState();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				t.transition(new StartState(t));
			} catch (ClassNotFoundException cnfe) {
				cnfe.printStackTrace();
				t.transition(new StartState(t));
			}
		} else {
			t.transition(new StartState(t));
		}
	}
}
