package com.obrelin.votgloginlibrary.activity.presenter;

import com.obrelin.votgloginlibrary.activity.VotgLoginActivity;

/**
 * Holds a reference to the activity and defines no methods.
 */
@Deprecated
public class DeprecatedActivityHelper {

    private VotgLoginActivity activity;

    public DeprecatedActivityHelper(VotgLoginActivity activity) {
        this.activity = activity;
    }


}
