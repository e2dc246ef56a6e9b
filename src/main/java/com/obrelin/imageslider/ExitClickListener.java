/*
 * Click listener that finishes its ImageSliderActivity, closing the slider when the exit button is
 * tapped.
 */
package com.obrelin.imageslider;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final ImageSliderActivity activity;

	ExitClickListener(ImageSliderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
