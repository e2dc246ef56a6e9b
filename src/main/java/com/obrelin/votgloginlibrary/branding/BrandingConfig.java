package com.obrelin.votgloginlibrary.branding;

/**
 * Branding an app supplies as etc.branding.BrandConfig; BrandingLoader falls back to
 * DefaultBranding.
 */
public interface BrandingConfig {
    String getAppName();

    String getSupportEmail();

    String getSupportPhone();

    String getPrivacyUrl();

    String getTermsUrl();

    String getHelpUrl();

    String getSupportUrl();

    boolean isLoginEnabled();

    boolean isRegistrationEnabled();

    String getBaseUrl();
}
