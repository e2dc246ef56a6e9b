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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The selection is stored before the dialog opens, because a later replaceContent reads
        // it.
        owner.selectedUser = owner.accountInfo.getItem(i).profile;
        owner.showDialog(LoginDialogs.class, 301);

    }
}
