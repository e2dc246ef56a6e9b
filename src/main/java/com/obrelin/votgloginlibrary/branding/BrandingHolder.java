/*
 * Enum singleton holding the one branding config that BrandingLoader fills.
 */
package com.obrelin.votgloginlibrary.branding;

enum BrandingHolder {
    INSTANCE;
    BrandingConfig config;
    
}
