package com.obrelin.activity.base;

import com.obrelin.activity.info.ApiVersion;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.activity.base.internal.activity.BaseLauncherActivity;

public abstract class LauncherActivity extends BaseLauncherActivity {

	static final String TAG = LauncherActivity.class.getSimpleName();

	@Override
	protected Class getVerificationActivityClass () {
		// The class is resolved once and cached in mainActivityClass, so later calls skip the
		// resource lookup.
		if (mainActivityClass == null) {
			ApiVersion apiVersion = AppTypeResolver.getApiVersion(getApplicationContext());
			mainActivityClass = DeviceVerificationActivity.class;
			if (apiVersion != ApiVersion.UNKNOWN) {
				mainActivityClass = DeviceVerificationActivity.class;
			}
			else{
				// An UNKNOWN API version falls back to the login library's own
				// DeviceVerificationActivity, while any known version uses this package's.
				mainActivityClass = com.obrelin.votgloginlibrary.activity.DeviceVerificationActivity.class;
			}
		}
		return mainActivityClass;
	}
}
