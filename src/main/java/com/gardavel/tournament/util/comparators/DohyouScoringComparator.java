/*
 * Player comparator that also supplies the header and per-player cells for a final rankings table.
 */
package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.data.Player;

import java.util.Comparator;
import java.util.List;

public interface DohyouScoringComparator extends Comparator<Player> {

	public List<String> getFinalRankingsHeaders();
	
	public List<String> getFinalRankingRow(Player p);
	
}
