/*
 * View ids passed to findViewById for the exit section, exit button, pager and page image.
 */
package com.obrelin.imageslider;

public final class Ids {
	public static final int action_settings = 0x7f070065;

	public static final int imageView = 0x7f070049;

	public static final int pager = 0x7f070062;

	public static final int exitTutorial = 0x7f070064;

	public static final int exitTutorialSection = 0x7f070063;
}
