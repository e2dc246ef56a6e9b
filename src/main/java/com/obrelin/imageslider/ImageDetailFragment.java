/*
 * Shows one slider page. The page position travels in the fragment arguments. Once the host
 * activity exists, the position is turned into an image resource id and loaded into the inflated
 * ImageView through the activity's cache.
 */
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

	static ImageDetailFragment newInstance(int position) {
		final ImageDetailFragment fragment = new ImageDetailFragment();
		final Bundle args = new Bundle();
		// ImagePagerAdapter passes the page position here, so "resId" holds a position, mapped to
		// a resource id in onActivityCreated.
		args.putInt("resId", position);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(Layouts.image_detail_fragment,
				container, false);
		imageView = (ImageView) v.findViewById(Ids.imageView);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the position is -1, and that value is still passed to getImageResId.
		position = getArguments() != null ? getArguments().getInt("resId") : -1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so imageView is already set. A host that is not an
		// ImageSliderActivity leaves the page blank.
		if (ImageSliderActivity.class.isInstance(getActivity())) {
			final int resId = ((ImageSliderActivity) getActivity())
					.getImageResId(position);

			((ImageSliderActivity) getActivity()).loadImage(resId, imageView);
		}
	}
}
