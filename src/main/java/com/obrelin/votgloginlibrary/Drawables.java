/*
 * Groups six fixed int constants, one per drawable name, so callers refer to each value by name
 * rather than by a literal number.
 */
package com.obrelin.votgloginlibrary;

public final class Drawables {
    public final static int default_button_bg = 2130837545;
    public final static int edittext_background = 2130837546;
    public final static int ic_help = 2130837552;
    public final static int icon = 2130837558;
    public final static int loading = 2130837560;
    public final static int textview_background = 2130837565;
}
