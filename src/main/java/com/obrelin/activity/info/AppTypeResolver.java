package com.obrelin.activity.info;

import android.content.Context;

import com.obrelin.votgloginlibrary.Strings;

/**
 * Each call re-reads and re-parses the string resource, and nothing is cached.
 */
public class AppTypeResolver {

	public static AppType getAppType(Context context) {
		return AppType.parse(context.getString(Strings.appType));
	}

	public static ApiVersion getApiVersion(Context context) {
		return ApiVersion.parse(context.getString(Strings.webApiVersionString));
	}

}
