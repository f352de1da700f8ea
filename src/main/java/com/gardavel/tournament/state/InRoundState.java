/*
 * Round-in-progress state that, when started, opens and shows a current-round window for its
 * tournament, passing along an offset that defaults to zero.
 */
package com.gardavel.tournament.state;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.gui.CurrentRoundFrame;

import java.io.Serializable;

public class InRoundState implements TournamentRoundState, Serializable {
	private static final long serialVersionUID = -7759256035007782712L;
	private Tournament t;
	private int offset;
	
	public InRoundState(Tournament t) {
		this.t = t;
		offset = 0;
	}
	
	/**
	 * The offset is handed unchanged to CurrentRoundFrame.
	 */
	public InRoundState(Tournament t, int offset) {
		this.t = t;
		this.offset = offset;
	}
	
	@Override
	public void start() {
		CurrentRoundFrame crf = new CurrentRoundFrame(t, offset);
		crf.setVisible(true);
	}

}
