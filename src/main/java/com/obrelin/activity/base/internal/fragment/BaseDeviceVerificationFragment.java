package com.obrelin.activity.base.internal.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrelin.activity.info.ApiVersion;
import com.obrelin.activity.info.AppType;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.login.ui.DeviceVerificationRetryFragment;
import com.obrelin.v3.account.CheckRegistrationFragment;
import com.obrelin.votgloginlibrary.Layouts;

public abstract class BaseDeviceVerificationFragment extends BaseFragment{

	/**
	 * Returns null when the API version is UNKNOWN, so callers must handle a missing fragment.
	 */
	public static BaseDeviceVerificationFragment create(Context context) {
		ApiVersion apiVersion = AppTypeResolver.getApiVersion(context);
		BaseDeviceVerificationFragment ret = null;
		switch(apiVersion) {
		case v2_0:
			ret = createV2Fragment(context);
			break;
		case v3_0:
			ret = createV3Fragment(context);
			break;
		default:
			break;
		}
		return ret;

	}

	/**
	 * TrackingApp gets CheckRegistrationFragment and every other type gets the plain v3
	 * DeviceVerificationFragment.
	 */
	private static BaseDeviceVerificationFragment createV3Fragment(Context context) {
		AppType appType = AppTypeResolver.getAppType(context);
		com.obrelin.v3.account.DeviceVerificationFragment ret = null;
		switch(appType) {
		case TrackingApp:
			ret = new CheckRegistrationFragment();
			break;
		default: ret = new com.obrelin.v3.account.DeviceVerificationFragment();
		break;
		}
		return ret;
	}

	/**
	 * TrackingApp gets DeviceVerificationRetryFragment and every other type gets the plain v2
	 * DeviceVerificationFragment.
	 */
	private static BaseDeviceVerificationFragment createV2Fragment(Context context) {
		AppType appType = AppTypeResolver.getAppType(context);
		com.obrelin.login.ui.DeviceVerificationFragment ret = null;
		switch(appType) {
		case TrackingApp:
			ret = new DeviceVerificationRetryFragment();
			break;
		default: ret = new com.obrelin.login.ui.DeviceVerificationFragment();
		break;
		}
		return ret;
	}

    /**
     * Stays BaseLoginFragment until setFragmentClass replaces it.
     */
    protected Class loginFragmentClass = BaseLoginFragment.class;
	protected Context appContext;

	public BaseDeviceVerificationFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layouts.device_verification_activity, container, false);
	}

	public abstract void replaceContent();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// appContext must be assigned before replaceContent runs so that implementations can use
		// it there.
		appContext = activity.getApplicationContext();
		replaceContent();
	}

	@Override
	public void setFragmentClass(Class fragmentClass) {
		loginFragmentClass = fragmentClass;
	}

	@Override
	public Class getFragmentClass() {
		return loginFragmentClass;
	}
}
