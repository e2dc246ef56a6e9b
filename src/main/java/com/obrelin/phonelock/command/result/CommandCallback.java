package com.obrelin.phonelock.command.result;

public interface CommandCallback {
	
	/**
	 * statusCode holds the HTTP status, or -1 when no response was received.
	 */
	void onCommandResult(CommandStatus status, int statusCode, String errorMessage);
}
