/*
 * Resolves the app's branding config once and caches it in BrandingHolder. getBranding
 * instantiates a class by fixed name via reflection. If any of the three reflective exceptions
 * occurs, it prints the trace. The finally block installs DefaultBranding when nothing was set, so
 * later calls return the cached object without retrying.
 */
package com.obrelin.votgloginlibrary.branding;

@Deprecated
public class BrandingLoader {


    public static BrandingConfig getBranding() {
        if (BrandingHolder.INSTANCE.config == null) {
            try {

                loadBrandingConfig();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } finally {
                // if config is not defined, use default
                if (BrandingHolder.INSTANCE.config == null) {
                    BrandingHolder.INSTANCE.config = new DefaultBranding();
                }
            }
        }
        return BrandingHolder.INSTANCE.config;
    }


    private static void loadBrandingConfig() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // instantiate the branding class provided by the app
        BrandingConfig instance = (BrandingConfig) Class.forName("etc.branding.BrandConfig").newInstance();

        BrandingHolder.INSTANCE.config = instance;
    }


}
