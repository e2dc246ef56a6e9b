/*
 * Decodes one image resource off the UI thread, downsampled toward 300 by 300. It stores the
 * result in the activity's cache under its resource id as a string, then shows it in the target
 * ImageView with a 300 ms fade-in.
 */
package com.obrelin.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

class LoadImageTask extends AsyncTask<Integer, Integer, Bitmap> {
	final ImageSliderActivity activity;
	ImageView imageView;
	Context context;

	LoadImageTask(ImageSliderActivity activity, Context context,
			ImageView imageView) {
		this.activity = activity;
		this.context = context;
		this.imageView = imageView;
	}

	protected Bitmap decodeImage(Integer... params) {
		Bitmap bitmap = SampleSizeUtils.decodeSampledBitmap(
				activity.getResources(), params[0], 300, 300);
		// Caching happens on the background thread, which is why the activity's cache methods
		// synchronize.
		activity.cacheBitmap(String.valueOf(params[0]), bitmap);
		return bitmap;
	}

	protected void showBitmap(Bitmap result) {
		super.onPostExecute(result);
		// A null view skips display, but the bitmap is already cached.
		if (imageView != null) {
			imageView.setImageBitmap(result);

			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		return decodeImage(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

}
