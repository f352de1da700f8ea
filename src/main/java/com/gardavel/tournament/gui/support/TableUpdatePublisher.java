package com.gardavel.tournament.gui.support;

/**
 * Only tags an object that can be passed to TableUpdateListener.removeMe.
 */
public interface TableUpdatePublisher {
	// Marker interface, no members
}
