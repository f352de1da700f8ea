/*
 * Holds shared static values: the default faction names, which Tournament copies and sorts when
 * factionlist.txt is absent, the scoring method names, a version string and a debug flag.
 */
package com.gardavel.tournament;

public class Constants {
	public static String[] FACTION_LIST={"Cygnar","Cryx","Protectorate of Menoth","Retribution of Scyrah","Khador",
	"Mercenaries","Trollbloods","Circle Orboros","Skorne","Legion of Everblight","Minions","Convergence of Cyriss"};

	public static String[] SCORING_METHODS={"Baseline","Hardcore","Control Point Scoring","Assassin Scoring","Large Event Scoring"};
	
	public static String VERSION_STRING="1.1.8";
	
	public static boolean isDebug = false;
}
