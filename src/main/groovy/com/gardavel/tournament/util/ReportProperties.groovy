/*
 * Plain Groovy property holder for one int count and three boolean flags, defaulting to 0 and
 * false.
 */
package com.gardavel.tournament.util

class ReportProperties {
	int topPlayerCount
	boolean topVP
	boolean bestOfFactions
	boolean showAllUndefeated
}
