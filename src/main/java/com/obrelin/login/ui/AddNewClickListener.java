/*
 * Queues a sub-user registration screen for the logged-in profile's user id when the list's add
 * button is tapped.
 */
package com.obrelin.login.ui;

import android.view.View;

class AddNewClickListener implements View.OnClickListener {

    final SubUserListFragment owner;

    AddNewClickListener(SubUserListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The owner's createFragment() hands this fragment out once and then clears it.
        owner.pendingFragment = SubUserRegistrationFragment.newInstance(owner.loginResult.profile.getUserId(), true);
        owner.setAddToBackStack(true);
    }
}
