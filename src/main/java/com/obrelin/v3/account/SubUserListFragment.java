package com.obrelin.v3.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.dialogs.LoginActionHandler;
import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.dialogs.RetryHandler;
import com.obrelin.v3.net.request.TrackingRequest;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.model.ResultList;
import com.obrelin.votgloginlibrary.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * v3 sub-user list of a parent login: shows the free license count, adds a sub-user while
 * licenses remain (LicenseCheckClickListener), and moves a picked sub-user to this device after
 * the override confirmation (VerificationNavigator).
 */
public class SubUserListFragment extends BaseFragment implements RetryHandler, LoginActionHandler, AdapterView.OnItemClickListener {

    protected Fragment pendingFragment;
    /** The parent login result: items the sub-users, selectedIndex the free licenses, profile the parent. */
    protected ResultList license;
    protected ProfileInfo selectedUser;

    public static SubUserListFragment newInstance(ResultList license) {
        SubUserListFragment fragment = new SubUserListFragment();
        fragment.license = license;
        return fragment;
    }

    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {
        // The fragment queued by the add button is handed out once.
        Fragment f = pendingFragment;
        pendingFragment = null;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.subuser_list_activity, container, false);

        String description = String.format(getText(Strings.subuser_list_activity_description).toString(), getString(Strings.app_name));
        ((TextView) rootView.findViewById(ViewIds.app_description)).setText(Html.fromHtml(description));
        ((TextView) rootView.findViewById(ViewIds.availableLicense)).setText(getString(Strings.subuser_list_available_license).trim() + " " + license.selectedIndex);

        List<String> names = new ArrayList<String>();
        for (SessionInfo session : license.items) {
            names.add((session.profile.getFirstName() + " " + session.profile.getLastName()).trim());
        }
        ListView userList = (ListView) rootView.findViewById(ViewIds.subUserList);
        userList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        userList.setOnItemClickListener(this);

        rootView.findViewById(ViewIds.addNewName).setOnClickListener(new LicenseCheckClickListener(this));
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedUser = license.getItem(position).profile;
        showDialog(LoginDialogs.class, 301);
    }

    /**
     * Moves the license of the picked sub-user to this device.
     */
    protected void replaceContent() {
        showProgress();
        TrackingRequest request = new TrackingRequest(getActivity().getApplicationContext(), new VerificationNavigator(this));
        request.userId = selectedUser.getUserId();
        request.execute();
    }

    @Override
    public Class getFragmentClass() {
        return null;
    }

    @Override
    public void retry() {
        replaceContent();
    }

    @Override
    public void onOverrideConfirmed() {
        replaceContent();
    }

    @Override
    public void onForgotPassword() {
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }
}
