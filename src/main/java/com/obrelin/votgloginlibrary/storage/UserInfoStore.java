/*
 * Saves a ProfileInfo's contact fields into the default shared preferences and marks the user as
 * logged in, committing all keys together.
 */
package com.obrelin.votgloginlibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.model.ServerUrls;

public class UserInfoStore extends ServerUrls {

    public static void storeUserInfo(Context context, ProfileInfo profile) {
        String email = profile.getEmail();
        String firstName = profile.getFirstName();
        String lastName = profile.getLastName();
        String phoneNumber = profile.getPhone();

        String msg = "storeUserInfo()  email: " + email + "  firstName: " + firstName
                + "  lastName: " + lastName + "  phoneNumber: " + phoneNumber;
        // Store the user information in the stored preferences for future use.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString("VOTG_EMAIL", email);
        // The display name joins both parts: first name "Ada" and last name "Lovelace" give "Ada
        // Lovelace", while an empty first name gives the last name alone.
        if (TextUtils.isEmpty(firstName))
            editor.putString("VOTG_NAME", lastName);
        else
            editor.putString("VOTG_NAME", firstName + " " + lastName);  //a full name is available
        editor.putString("VOTG_FIRSTNAME", firstName);
        editor.putString("VOTG_LASTNAME", lastName);
        editor.putString("VOTG_PHONE", phoneNumber);
        // Set on every save, so storing a profile is what flags the login.
        editor.putBoolean("VOTG_LOGGED_IN", true);

        // store everything
        editor.commit();
    }

}
