/*
 * Outcome of a command request, as passed to CommandCallback.
 */
package com.obrelin.phonelock.command.result;

public enum CommandStatus {

	SUCCESS,
	FAILED
}
