/*
 * Common contract for tournament flow states, each entered by calling start().
 */
package com.gardavel.tournament.state;

public interface State {
	public void start();
}
