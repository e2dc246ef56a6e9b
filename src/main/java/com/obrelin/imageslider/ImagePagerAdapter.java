/*
 * Pager adapter with a fixed page count that creates an ImageDetailFragment for each position on
 * demand.
 */
package com.obrelin.imageslider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

	private final int pageCount;

	public ImagePagerAdapter(FragmentManager fm, int pageCount) {
		super(fm);
		this.pageCount = pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment receives only its position; the activity maps it to an image.
		return ImageDetailFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}
