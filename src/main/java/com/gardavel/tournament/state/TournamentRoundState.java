package com.gardavel.tournament.state;

/**
 * Marker interface for states that belong to a tournament round.
 */
public interface TournamentRoundState extends State {

}
