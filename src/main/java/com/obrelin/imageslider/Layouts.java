/*
 * Layout ids inflated for the slider screen and for each page.
 */
package com.obrelin.imageslider;

public final class Layouts {
	public static final int image_detail_fragment = 0x7f030008;

	public static final int userguide_layout = 0x7f030012;
}
