package com.obrelin.phonelock.command;

/**
 * Whether the phone is blocked; recorded with every lock event.
 */
public enum BlockState {

	BLOCKED,
	UNBLOCKED
}
