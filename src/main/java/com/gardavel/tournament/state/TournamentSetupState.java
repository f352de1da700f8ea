/*
 * Setup state whose start() creates a player-entry window for the tournament; it does not call
 * setVisible on it here.
 */
package com.gardavel.tournament.state;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.gui.NewPlayerEntryFrame;

import java.io.Serializable;

public class TournamentSetupState implements State, Serializable {
	private static final long serialVersionUID = -3121309779735917630L;
	private Tournament t;

	public TournamentSetupState(Tournament t) {
		this.t = t;
	}

	@Override
	public void start() {
		new NewPlayerEntryFrame(t);
	}
}
