/*
 * Orders names case-insensitively, taking either Strings or Player objects, with the literal "BYE"
 * placed before everything else.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.data.Player;

import java.util.Comparator;

/*
 * Compare function used to keep player names in alphabetical order,
 * with the bye sorted first.
 */
public class PlayerNameComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// The bye checks run before any name comparison.
		if(o1 instanceof String && "BYE".equals(o1))
			return -1;
		if(o2 instanceof String && "BYE".equals(o2))
			return 1;
		if(o1 instanceof String && o2 instanceof String) {
			String temp1 = (String)o1;
			String temp2 = (String)o2;
			return temp1.compareToIgnoreCase(temp2);
		}
		if(o1 instanceof Player) {
			String play1 = ((Player)o1).getPlayerName();
			if(o2 instanceof Player) {
				String play2 = ((Player)o2).getPlayerName();
				return play1.compareToIgnoreCase(play2);
			}
		}
		// Reached for a String paired with a Player, or for other types; such pairs count as
		// equal.
		return 0;
	}
}
