/*
 * Final class that declares no members, so it provides no values.
 */
package com.obrelin.imageslider;

public final class ImageSliderStyles {
}
