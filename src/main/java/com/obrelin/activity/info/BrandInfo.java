package com.obrelin.activity.info;

import android.content.Context;

import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.branding.BrandingConfig;
import com.obrelin.votgloginlibrary.branding.BrandingLoader;
import com.obrelin.votgloginlibrary.branding.DefaultBranding;

/**
 * Each getter prefers a loaded branding config that is not DefaultBranding. It falls back to
 * string resources when none is loaded or when the default is loaded.
 */
public class BrandInfo {
	public static String getBrandId(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.getAppName();
		 }
		 else {
			 return context.getString(Strings.brandId);
		 }
	}

	public static String getBrandName(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.getSupportEmail();
		 }
		 else {
			 // Falls back to the same brandId resource as getBrandId.
			 return context.getString(Strings.brandId);
		 }
	}
	
	public static String getApplicationId(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.getSupportPhone();
		 }
		 else {
			 return context.getString(Strings.applicationId);
		 }
	}
	
	public static String getHttpAuth(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.getPrivacyUrl();
		 }
		 else {
			 return context.getString(Strings.httpAuth);
		 }
	}
	
	public static String getBrandPrefix(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.getTermsUrl();
		 }
		 else {
			 return context.getString(Strings.brand_prefix);
		 }
	}
	
	public static String getServerUrl(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.getHelpUrl();
		 }
		 else {
			 return context.getString(Strings.serverUrl);
		 }
	}
		
	public static boolean usesLicense(Context context) {
		BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 return brandingConfig.isLoginEnabled();
		 }
		 else {
			 // parseBoolean gives true only for "true", ignoring case, so an empty or other value
			 // gives false.
			 return Boolean.parseBoolean(context.getString(Strings.uesesLicense));
		 }
	}

	public static boolean isTrackingApp(Context context) {
		 // This initial value is always overwritten by one of the branches below.
		 boolean ret = true;
		 BrandingConfig brandingConfig = BrandingLoader.getBranding();
		 if (brandingConfig != null && !(brandingConfig instanceof DefaultBranding)) {
			 ret = brandingConfig.isRegistrationEnabled();
		 }
		 else {
		 	// Without branding, this is true only when the appType resource parses to TrackingApp.
		 	ret = AppTypeResolver.getAppType(context) == AppType.TrackingApp;
		 }
		 return ret;
	}

}
