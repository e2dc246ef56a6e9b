/*
 * Hosts one fragment in fragment_container. On a fresh start it creates a
 * BaseDeviceVerificationFragment, passes it the class from the subclass's getFragmentClass(),
 * gives it the launching intent's extras as arguments, and adds it to the container. Any result
 * delivered back to this activity closes it.
 */
package com.obrelin.activity.base.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.obrelin.activity.base.internal.fragment.BaseDeviceVerificationFragment;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.ViewIds;

public abstract class BaseDeviceVerificationActivity extends FragmentActivity {

    public static Class fragmentClass = null;

    protected abstract Class getFragmentClass();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Log.e("VOTG", "BaseDeviceVerificationActivity onActivityResult()");
        // The activity finishes on every result, whatever the request code or result code.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e("VOTG", "BaseDeviceVerificationActivity onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(Layouts.fragment_base_activity);
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would put a second copy in the container.
        if (savedInstanceState == null)
        {

            BaseDeviceVerificationFragment fragment = BaseDeviceVerificationFragment.create(getApplicationContext());
            fragment.setFragmentClass(getFragmentClass());

            // If the intent carried no extras, getExtras() returns null and the fragment gets no
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onPause()
    {
        Log.e("VOTG", "BaseDeviceVerificationActivity onPause()");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Log.e("VOTG", "BaseDeviceVerificationActivity onResume()");
        super.onResume();
    }
}
