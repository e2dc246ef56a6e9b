package com.obrelin.activity.info;

public enum ApiVersion {
	UNKNOWN,
	v2_0,
	v3_0;

	/**
	 * Dots become underscores first, so "3.0" matches v3_0. Null or unmatched input yields
	 * UNKNOWN.
	 */
	public static ApiVersion parse(String str) {
		ApiVersion ret = UNKNOWN;
		if (str == null) str = "";
		String userString_fileSafe = "v" + str.replace(".", "_");
		for (ApiVersion apiVersion : ApiVersion.values()) {
			if (apiVersion.toString().equalsIgnoreCase(userString_fileSafe)) {
				ret = apiVersion;
				break;
			}
		}
		return ret;
	}

};
