/*
 * Callback contract for tables that refresh on request and can detach from a TableUpdatePublisher.
 */
package com.gardavel.tournament.gui.support;

public interface TableUpdateListener {

	public void updateTable();
	public void removeMe(TableUpdatePublisher tup);
	
}
