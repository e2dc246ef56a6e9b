package com.obrelin.phonelock.command.result;

public interface CommandCallback {
	
	/**
	 * errorCode holds the HTTP status, or -1 when no response was received.
	 */
	void onCommandResult(CommandStatus status, int errorCode, String errorMessage);
}
