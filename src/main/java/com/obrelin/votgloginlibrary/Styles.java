/*
 * A final class that declares no members, so it supplies no constants.
 */
package com.obrelin.votgloginlibrary;

public final class Styles {
}
