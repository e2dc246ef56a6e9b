package com.obrelin.imageslider;

import android.graphics.Bitmap;

class BitmapMemoryCache extends android.support.v4.util.LruCache {
	final ImageSliderActivity activity;

	BitmapMemoryCache(ImageSliderActivity activity, int cacheSize) {
		super(cacheSize);
		this.activity = activity;
	}
	
	/**
	 * Integer division: a 300x300 bitmap at 4 bytes per pixel counts 351, and bitmaps under 1 KB
	 * count 0.
	 */
	protected int getBitmapSize(String key, Bitmap bitmap) {
		 // The cache size will be measured in kilobytes rather than number of items.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return getBitmapSize((String) key, (Bitmap) value);
	}
}
