package com.norralio.info;

/**
 * The user's standing in a team: state 0, 1 or 2.
 */
public class Relation {

	private int state;

	public int getState() {
		return state;
	}
}
