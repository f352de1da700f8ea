/*
 * Final state in the tournament flow; it holds the tournament, but start() shows nothing and
 * changes nothing.
 */
package com.gardavel.tournament.state;

import com.gardavel.tournament.Tournament;

import java.io.Serializable;

public class FinalResultsState implements State, Serializable {
	private static final long serialVersionUID = -1347388704039118459L;
	private Tournament t;

	public FinalResultsState(Tournament t) {
		this.t = t;
	}

	@Override
	public void start() {

		
	}

}
