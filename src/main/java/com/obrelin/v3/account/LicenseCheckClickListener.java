/*
 * Click handler for a SubUserListFragment. When the license has a selection index above zero, it
 * prepares a back-key-blocked subuser registration screen for the license profile's user and marks
 * it for the back stack; otherwise it shows a long toast.
 */
package com.obrelin.v3.account;

import android.view.View;
import android.widget.Toast;

import com.obrelin.votgloginlibrary.Strings;

class LicenseCheckClickListener implements View.OnClickListener {
    final SubUserListFragment owner;

    LicenseCheckClickListener(SubUserListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // An index of zero or below takes the toast branch.
        if (owner.license.selectedIndex > 0) {
            owner.pendingFragment = SubuserRegistrationFragment.newInstance(owner.license.profile.getUserId(), true);
            owner.setAddToBackStack(true);
        } else {
            Toast.makeText(owner.getActivity().getApplicationContext(), owner.getString(Strings.subuser_list_license_not_available), Toast.LENGTH_LONG).show();
        }
    }
}
