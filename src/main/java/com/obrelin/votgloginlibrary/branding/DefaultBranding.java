/*
 * Fallback branding that BrandingLoader installs when no branding class loads. Every text and URL
 * getter returns an empty string, and both the login and registration flags are false.
 */
package com.obrelin.votgloginlibrary.branding;

public class DefaultBranding implements BrandingConfig {

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getSupportEmail() {
        return "";
    }

    @Override
    public String getSupportPhone() { return "";

    }

    @Override
    public String getPrivacyUrl() {
        return "";
    }

    @Override
    public String getTermsUrl() {
        return "";
    }

    @Override
    public String getHelpUrl() {
        return "";
    }

    @Override
    public String getSupportUrl() {
        return "";
    }

    @Override
    public boolean isLoginEnabled() {
        return false;
    }

    @Override
    public boolean isRegistrationEnabled() {
        return false;
    }

    @Override
    public String getBaseUrl() {
        return "";
    }
}
