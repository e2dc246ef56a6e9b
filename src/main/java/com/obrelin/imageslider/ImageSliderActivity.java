/*
 * Base activity for an image slider. Subclasses supply the page count, the image resource for each
 * page and an exit icon, and this class builds a ViewPager of ImageDetailFragments over them.
 * Pages load images through loadImage, which serves a bitmap from a shared LRU cache or starts a
 * LoadImageTask that decodes it and stores it into the same cache. On the last page an optional
 * exit section fades in.
 */
package com.obrelin.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public abstract class ImageSliderActivity extends FragmentActivity implements
		OnPageChangeListener {

	View exitTutorialSection;
	private ImageButton exitButton;
	private ViewPager pager;
	private Context appContext;
	private ImagePagerAdapter pagerAdapter;
	private android.support.v4.util.LruCache cache;
	/**
	 * A value of -1 means there is no exit icon; the exit section then stays null and page changes
	 * leave it alone.
	 */
	private int exitIconResId = getExitIconResId();

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (exitTutorialSection != null) {
			// the exit section is shown only on the last page
			boolean isLastPage = position == getPageCount() - 1;
			int newVisibility = (isLastPage) ? View.VISIBLE : View.GONE;

			// With 5 pages, selecting index 4 shows the section and moving back to 3 hides it. A
			// fade is posted only when the visibility actually changes.
			if (newVisibility != exitTutorialSection.getVisibility()) {
				exitTutorialSection.post(new TutorialFadeRunnable(this,
						newVisibility));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void loadImage(int resId, ImageView imageView) {
		Bitmap bitmap = null;
		final String imageKey = String.valueOf(resId);
		// Access is synchronized because LoadImageTask also writes to the cache from its
		// background thread.
		synchronized (cache) {
			bitmap = (Bitmap) cache.get(imageKey);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			LoadImageTask task = new LoadImageTask(this, appContext, imageView);
			task.execute(resId);
		}
	}

	public void cacheBitmap(String key, Bitmap bitmap) {
		synchronized (cache) {
			// An existing entry is kept, so if two tasks decode the same image, the first bitmap
			// stays cached.
			if (getCachedBitmap(key) == null)
				cache.put(key, bitmap);
		}
	}

	public Bitmap getCachedBitmap(String key) {
		synchronized (cache) {
			return (Bitmap) cache.get(key);
		}
	}

	public abstract int getImageResId(int pageNumber);

	public abstract int getPageCount();
	
	public abstract int getExitIconResId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cache budget is in kilobytes, matching the per-bitmap sizes. For a 64 MB heap, 65536
		// KB / 8 gives 8192 KB.
		final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = memClass / 8;
		cache = new BitmapMemoryCache(this, cacheSize);

		setContentView(Layouts.userguide_layout);

		appContext = getApplicationContext();

		if (-1 != exitIconResId) {
			exitTutorialSection = findViewById(Ids.exitTutorialSection);
			exitTutorialSection.setVisibility(ViewPager.GONE);
			exitButton = (ImageButton) findViewById(Ids.exitTutorial);
			exitButton.setImageResource(exitIconResId);
			exitButton.setOnClickListener(new ExitClickListener(this));
		} else {
			exitTutorialSection = null;
		}

		pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), getPageCount());

		
		pager = (ViewPager) findViewById(Ids.pager);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(pagerAdapter);
		
	}

	@Override
	protected void onDestroy() {
        cache.evictAll();
		super.onDestroy();
		System.gc();
	}
}
