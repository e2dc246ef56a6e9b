/*
 * License request outcomes; LicenseRequestAdapter calls onLicenseFinished after each one.
 */
package com.obrelin.account.request;

public interface LicenseCallback {
	void onLicenseValid();

	void onLicenseForbidden();

	void onLicenseError(Exception ex);

	void onLicenseExpired();

	void onLicenseFinished();
	
	void onLicenseNotFound();
}
