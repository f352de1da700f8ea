/*
 * Scores a candidate set of pairings by summing each pairing's suckValue, then adding ten per bye
 * when there is more than one bye. Four pairings with two score mismatches and two byes give 2+20
 * = 22; a single bye adds nothing.
 */
package com.gardavel.tournament.pairing;

import java.util.ArrayList;

public class PairingSet {

	private ArrayList<Pairing> pairingSet;
	private int suckMetric=-1;
	
	public PairingSet(ArrayList<Pairing> pairingSet) {
		this.pairingSet = pairingSet;
		int byeCount=0;
		int x=0;
		for(Pairing p : pairingSet) {
			x+=p.getSuckValue();
			if(p.isBye())
				byeCount++;
		}
		suckMetric = x;
		// Penalize sets with more than one bye
		if(byeCount>1)
			suckMetric += byeCount*10;
	}
	
	public int getSuckMetric() {
		return suckMetric;
	}
	
	public ArrayList<Pairing> getPairingSet() {
		return pairingSet;
	}
	
}
