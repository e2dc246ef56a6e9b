package com.obrelin.imageslider;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.v;

public class ImagePagerAdapter extends v {

	private final int pageCount;

	public ImagePagerAdapter(n fm, int pageCount) {
		super(fm);
		this.pageCount = pageCount;
	}

	@Override
	public Fragment a(int position) {
		// Passes the page position, not a resource id; the fragment maps it through getImageResId.
		return ImageDetailFragment.newInstance(position);
	}

	@Override
	public int b() {
		return pageCount;
	}
}
