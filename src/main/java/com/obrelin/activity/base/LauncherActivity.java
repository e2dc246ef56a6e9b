package com.obrelin.activity.base;

import com.obrelin.activity.info.ApiVersion;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.activity.base.internal.activity.BaseLauncherActivity;

public abstract class LauncherActivity extends BaseLauncherActivity {

	static final String TAG = LauncherActivity.class.getSimpleName();

	@Override
	protected Class getVerificationActivityClass () {
		// The class is resolved once and cached in verificationActivityClass, so later calls skip the
		// resource lookup.
		if (verificationActivityClass == null) {
			ApiVersion apiVersion = AppTypeResolver.getApiVersion(getApplicationContext());
			verificationActivityClass = DeviceVerificationActivity.class;
			if (apiVersion != ApiVersion.UNKNOWN) {
				verificationActivityClass = DeviceVerificationActivity.class;
			}
			else{
				// An UNKNOWN API version falls back to the login library's own
				// DeviceVerificationActivity, while any known version uses this package's.
				verificationActivityClass = com.obrelin.votgloginlibrary.activity.DeviceVerificationActivity.class;
			}
		}
		return verificationActivityClass;
	}
}
