/*
 * Wraps one faction name in a serializable holder; getFaction and getFactionString both return the
 * same field, which the constructor and setFactionString set.
 */
package com.gardavel.tournament;

import java.io.Serializable;

public class Faction implements Serializable {

	/**
	 * generated serial version ID
	 */
	private static final long serialVersionUID = 6761130977213698601L;
	String faction;
	
	public Faction( String factionString ){
		this.faction = factionString;
	}
	
	public void setFactionString( String factionString ){
		this.faction = factionString;
	}
	
	public String getFaction( ){
		return faction;
	}
	
	public String getFactionString( ){
		return faction;
	}
	
}
