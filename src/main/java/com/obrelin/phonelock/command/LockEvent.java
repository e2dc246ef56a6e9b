package com.obrelin.phonelock.command;

/**
 * Events reported to the administrator through AdminEmailNotifier.
 */
public enum LockEvent {

	GPS_OFF
}
