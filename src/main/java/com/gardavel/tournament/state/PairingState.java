/*
 * Pairing state that opens the pairing editor for its tournament at a given offset, which defaults
 * to zero.
 */
package com.gardavel.tournament.state;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.gui.PairingEditorFrame;

import java.io.Serializable;

public class PairingState implements TournamentRoundState, Serializable {
	private static final long serialVersionUID = 6677021468575799507L;
	Tournament t;
	private int offset;
	
	public PairingState(Tournament t) {
		this.t = t;
		this.offset = 0;
	}
	
	public PairingState(Tournament t, int offset) {
		this.t = t;
		this.offset = offset;
	}
	
	@Override
	public void start() {
		// I pair on "go"
		t.createNextRound();

		PairingEditorFrame pef = new PairingEditorFrame(t, offset);
		pef.setVisible(true);
	}

	/**
	 * Shows the editor without calling createNextRound(), so the current round's pairings stay as
	 * they are and no new round is added.
	 */
	public void jumpStart() {
		PairingEditorFrame pef = new PairingEditorFrame(t, offset);
		pef.setVisible(true);
	}
}
