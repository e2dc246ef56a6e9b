/*
 * Saves license and session details from an AccountInfo into the app's default shared preferences
 * under fixed keys, together with the time of saving.
 */
package com.obrelin.votgloginlibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ServerUrls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LicenseStore extends ServerUrls {

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone and locale; it
     * returns null if the pattern is rejected, for example one containing an unknown letter.
     */
    private static String formatTime (long timeToReturn, String format) {
        String formattedDate = null;
        try {

            DateFormat sdf = new SimpleDateFormat(format);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeToReturn);
            formattedDate = sdf.format(cal.getTime());
            String msg = "in returnTimeFormatted(): formattedDate = " + formattedDate;
        } catch (Exception exception) {
            String msg = "in returnTimeFormatted(): Exeption  " + exception.toString();
        }

        return formattedDate;
    }

    public static void storeLicense(Context context, AccountInfo account) {
        // Store the license information in the stored preferences for future use.

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // The expiry date must be set; getTime on a null date throws before anything is written.
        long expiry = account.getTokenExpiryDate().getTime();
        String licenseId = account.getToken();

        String msg = "in storeLicenseInfo(): UserId = " + account.getRefreshToken() +
                "; LicenceId = " + licenseId +
                "; ExpiryDate = " + Long.toString(expiry) +": "+ formatTime(expiry, "MMM dd yyyy HH:mm:ss") +
                "; Last Time LiCENSE CHECKED = " + System.currentTimeMillis() ;

        // save license information
        editor.putString("VOTG_USER_ID", account.getRefreshToken());
        editor.putString("VOTG_LICENSE_ID", licenseId);
        editor.putLong("VOTG_LICENSE_EXPIRY_DATE", expiry);

        // Store admin email and xmpp session info
        if (!TextUtils.isEmpty(account.deviceId))
            editor.putString("VOTG_ADMIN_EMAIL", account.deviceId);
        // The session key is stored in lower case, so "User@Host" is saved as "user@host".
        if (!TextUtils.isEmpty(account.sessionKey))
            editor.putString("VOTG_XMPP_ID", account.sessionKey.toLowerCase());
        if (!TextUtils.isEmpty(account.sessionSecret))
            editor.putString("VOTG_XMPP_PASS", account.sessionSecret);

        // Records when this save happened; the commit below writes all keys together,
        // synchronously, and its result is not checked.
        editor.putLong("LAST_TIME_LICENSE_CHECKED", System.currentTimeMillis());

        // store everything
        editor.commit();
    }
}
