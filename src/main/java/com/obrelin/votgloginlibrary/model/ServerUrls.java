/*
 * Builds each server endpoint URL once, from the base URL and app name of the loaded branding. All
 * values are static finals computed when the class is first initialized. Whatever branding
 * getBranding() returns at that moment is kept, and later changes are not seen.
 */
package com.obrelin.votgloginlibrary.model;

import com.obrelin.votgloginlibrary.branding.BrandingLoader;

@Deprecated
public class ServerUrls {

    /**
     * Each endpoint below is this base URL with a fixed path appended, so a base of X gives
     * X/votgapps/users/register for registerUserUrl.
     */
    public static final String baseUrl = BrandingLoader.getBranding().getBaseUrl();
    public static final String appName = BrandingLoader.getBranding().getAppName();

    /**
     * These three are protected, so only this package and subclasses can see them; the rest are
     * public.
     */
    protected static final String verifyActivationUrl  = baseUrl + "/votgapps/activate/verify";
    protected static final String activateUrl = baseUrl + "/votgapps/activate";
    protected static final String updateLocationUrl = baseUrl + "/votgapps/wipelock/updatelocation";

    public static final String registerUserUrl = baseUrl + "/votgapps/users/register";
    public static final String registerApplicationUrl = baseUrl + "/votgapps/v1.0/application/register";
    public static final String registerTrackingUrl = baseUrl + "/votgapps/v1.0/tracking/register";
    public static final String getUserUrl = baseUrl + "/votgapps/v1.0/user/get";
    public static final String checkLicenseUrl = baseUrl + "/votgapps/license/check";
    public static final String sendExpiryNoticeUrl = baseUrl + "/votgapps/license/sendexpirynotice";
    public static final String uploadPhotoUrl = baseUrl + "/votgapps/wipelock/uploadphoto";

    public static final String updatePasswordUrl = baseUrl + "/votgapps/users/updatepass";

    public static final String pingBackupUrl = baseUrl + "/votgapps/backup/ping";

    /**
     * ServerUrls.baseUrl and plain baseUrl name the same field.
     */
    public static final String forgotPasswordUrl = ServerUrls.baseUrl + "/votgapps/users/forgotpassword";

    public static final String setParametersUrl = baseUrl + "/votgapps/v1.0/parameter/setparameters";
    public static final String getParametersUrl = baseUrl + "/votgapps/v1.0/parameter/getparameters";
    public static final  String commandCallbackUrl = ServerUrls.baseUrl + "/votgapps/v1.0/command/callback";
    public static final  String phoneBlockerLogsUrl = ServerUrls.baseUrl + "/votgapps/v1.0/phoneblocker/logs";

}
