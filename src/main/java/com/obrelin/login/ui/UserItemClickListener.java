/*
 * Records the tapped sub-user as the list screen's selection, then has the screen show login
 * dialog 301.
 */
package com.obrelin.login.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obrelin.dialogs.LoginDialogs;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final SubUserListFragment owner;

    UserItemClickListener(SubUserListFragment owner) {
        this.owner = owner;
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A position can index loginResult directly because buildAdapter adds rows in the order of
        // loginResult.items.
        owner.selectedUser = owner.loginResult.getItem(position).profile;
        owner.showDialog(LoginDialogs.class, 301);

    }
}
