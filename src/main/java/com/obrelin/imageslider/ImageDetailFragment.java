package com.obrelin.imageslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageDetailFragment extends Fragment {

	private int position;
	private ImageView imageView;

	static ImageDetailFragment newInstance(int resId) {
		final ImageDetailFragment fragment = new ImageDetailFragment();
		final Bundle args = new Bundle();
		// ImagePagerAdapter passes the page position here, so "resId" holds a position, mapped to
		// a resource id in d.
		args.putInt("resId", resId);
		fragment.g(args);

		return fragment;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(Layouts.image_detail_fragment,
				container, false);
		imageView = (ImageView) v.findViewById(Ids.imageView);

		return v;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

		// -1 when no arguments were set.
		position = i() != null ? i().getInt("resId") : -1;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);

		// Images load only when hosted by an ImageSliderActivity; otherwise the view stays empty.
		if (ImageSliderActivity.class.isInstance(k())) {
			final int resId = ((ImageSliderActivity) k())
					.getImageResId(position);

			((ImageSliderActivity) k()).loadImage(resId, imageView);
		}
	}
}
