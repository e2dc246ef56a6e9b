/*
 * Checks where BrandInfo and AppTypeResolver get their values. With no branding config set they
 * come from the default branding and app resources. With a config installed on the BrandingHolder
 * singleton, BrandInfo reads through it instead. A dynamic proxy config reports which of its
 * methods feeds each BrandInfo getter. The config is cleared afterwards so other tests see the
 * default again. It also covers how AppType and ApiVersion parse text, including null.
 */
package com.obrelin.votgloginlibrary.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obrelin.activity.info.ApiVersion;
import com.obrelin.activity.info.AppType;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.activity.info.BrandInfo;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Branding and app type, and the AppType/ApiVersion parsing they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrandingTest {

    /**
     * Joins six BrandInfo values with spaces so one assertEquals checks them all in a fixed order.
     */
    private static String brandInfo(Context c) {
        return BrandInfo.getServerUrl(c) + " " + BrandInfo.getApplicationId(c) + " " + BrandInfo.getBrandId(c) + " "
                + BrandInfo.getBrandPrefix(c) + " " + BrandInfo.usesLicense(c) + " " + BrandInfo.isTrackingApp(c);
    }

    @Test
    public void brandInfoFallsBackToResourcesUnlessTheAppBrands() {
        Context app = RuntimeEnvironment.getApplication();
        // No config has been set, so the loader returns DefaultBranding and every value below
        // comes from resources.
        assertTrue(BrandingLoader.getBranding() instanceof DefaultBranding);
        assertEquals("http://localhost:8089 1 1 obrelin true false", brandInfo(app));
        assertEquals(AppType.General + " " + ApiVersion.v3_0, AppTypeResolver.getAppType(app) + " " + AppTypeResolver.getApiVersion(app));

        // Each boolean method of the proxy returns true and every other method returns its own
        // name. The expected string therefore maps server URL to getHelpUrl, application id to
        // getSupportPhone, brand id to getAppName and brand prefix to getTermsUrl.
        BrandingHolder.INSTANCE.config = (BrandingConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {BrandingConfig.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : method.getName());
        try {
            assertEquals("getHelpUrl getSupportPhone getAppName getTermsUrl true true", brandInfo(app));
        } finally {
            // Cleared in finally so the singleton config can't leak into later tests even when the
            // assertion fails.
            BrandingHolder.INSTANCE.config = null;
        }
    }

    @Test
    public void appTypeAndApiVersionParse() {
        // Matching ignores case; an unmatched name such as "Tracking", or null, falls back to
        // General.
        assertEquals(AppType.ParentalControlApp, AppType.parse("parentalCONTROLapp"));
        assertEquals(AppType.General, AppType.parse("Tracking"));
        assertEquals(AppType.General, AppType.parse(null));
        assertEquals(ApiVersion.v3_0, ApiVersion.parse("3.0"));
        // "3" does not match "3.0", so partial versions give UNKNOWN, as null does.
        assertEquals(ApiVersion.UNKNOWN, ApiVersion.parse("3"));
        assertEquals(ApiVersion.UNKNOWN, ApiVersion.parse(null));
    }
}
