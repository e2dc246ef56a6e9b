/*
 * Holds the single int constant bundle_login for callers to reference by name.
 */
package com.obrelin.votgloginlibrary;

public final class Bundles {
    public final static int bundle_login = 2131361792;
}
