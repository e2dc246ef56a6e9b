package com.obrelin.examples;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.obrelin.votgloginlibrary.LicensePreferences;

/**
 * The example's main screen: names the logged-in user.
 */
public class ExampleMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(LicensePreferences.getEmail(PreferenceManager.getDefaultSharedPreferences(this)));
        setContentView(text);
    }
}
