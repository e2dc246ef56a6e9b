/*
 * Applies a visibility change to the activity's exit section and attaches a 300 ms alpha
 * animation, fading in when the section is made visible and out otherwise.
 */
package com.obrelin.imageslider;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

class TutorialFadeRunnable implements Runnable {
	final ImageSliderActivity activity;
	final int visibility;

	TutorialFadeRunnable(ImageSliderActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		// Reads the activity field at run time; onPageSelected posts this only while that field is
		// non-null.
		activity.exitTutorialSection.setVisibility(visibility);

		Animation animation;
		if (visibility == View.VISIBLE) {
			animation = new AlphaAnimation(0.0f, 1.0f);
		} else {
			animation = new AlphaAnimation(1.0f, 0.0f);
		}

		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(300);

		activity.exitTutorialSection.setAnimation(animation);
	}
}
