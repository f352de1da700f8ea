package com.gardavel.tournament.pairing;

import com.gardavel.tournament.Tournament;

import java.util.LinkedList;

/* PairingEngine - Interface specification for pairing engines
 */
public interface PairingEngine {

	/*
	 * Tournament tc - Object for tournament, must contain all player data
	 * returns LinkedList<Pairing> containing pairings for next round
	 */
	public LinkedList<Pairing> calculatePairings(Tournament tc);
	
	
}
