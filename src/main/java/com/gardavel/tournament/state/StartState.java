/*
 * Program entry and restart state: both main() and start() build a fresh Tournament and show the
 * entry screen for it, with main() first switching to the cross-platform look and feel on Mac
 * systems.
 */
package com.gardavel.tournament.state;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.gui.EntryScreen;

import java.io.FileNotFoundException;
import java.io.Serializable;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class StartState implements State, Serializable {
	private static final long serialVersionUID = 2810281531968599418L;
	/**
	 * Static, so every StartState instance and main() share one tournament; each constructor call
	 * replaces it.
	 */
	private static Tournament t;

	public StartState(Tournament t) {
		StartState.t = t;
	}

	public static void main(String[] args) {
		t = null;
		System.out.println("Starting Dohyou on " + System.getProperty("os.name"));

		if (System.getProperty("os.name").contains("Mac")) {
			try {
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (UnsupportedLookAndFeelException e1) {
				e1.printStackTrace();
			}
		}
		
		// If construction throws FileNotFoundException, t stays null and the entry screen is built
		// with null.
		try {
			t = new Tournament();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		EntryScreen es = new EntryScreen(t);
		es.setVisible(true);

	}

	public void start() {
		
		try {
			t = new Tournament();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		EntryScreen es = new EntryScreen(t);
		es.setVisible(true);
	}

}
