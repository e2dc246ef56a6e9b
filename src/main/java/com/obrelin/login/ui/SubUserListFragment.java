/*
 * Lists the sub-users from a login result and lets the user pick one or add a new one. Each
 * session's profile becomes one row of a SimpleAdapter, in the same order as loginResult.items, so
 * UserItemClickListener can map a clicked position back to its profile and set selectedUser. retry
 * and onOverrideConfirmed both call replaceContent, which sends a reregister request for that
 * user; SubUserVerificationListener turns its result into dialogs. The add button instead stores a
 * registration fragment in pendingFragment for createFragment to hand out once.
 */
package com.obrelin.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.dialogs.LoginActionHandler;
import com.obrelin.dialogs.RetryHandler;
import com.obrelin.account.request.ReregisterBaseRequest;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.model.ResultList;
import com.obrelin.votgloginlibrary.model.SessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubUserListFragment extends BaseFragment implements RetryHandler, LoginActionHandler {


    /**
     * Set by the add button; createFragment returns it once and clears it, and falls back to
     * super.createFragment() while it is null.
     */
    protected Fragment pendingFragment;
    protected ResultList loginResult;
    /**
     * Row maps backing the adapter. buildAdapter clears and refills it on each call, so a
     * recreated view does not duplicate rows.
     */
    protected List users = new ArrayList();
    protected ListView userList;
    protected ListAdapter adapter;
    protected View addNewButton;
    protected TextView licenseText;
    /**
     * Null until a list row is clicked, and replaceContent calls getUserId() on it.
     */
    protected ProfileInfo selectedUser;

    public SubUserListFragment() {
    }

    /**
     * loginResult must be set before onCreateView, because buildAdapter reads its items.
     */
    public static SubUserListFragment newInstance(ResultList loginResult) {
        SubUserListFragment fragment = new SubUserListFragment();
        fragment.loginResult = loginResult;
        return fragment;
    }

    private Map createRowData(ProfileInfo profile) {
        String lastName;
        Map rowData = new HashMap();
        lastName = profile.getLastName();
        rowData.put("NAME", TextUtils.isEmpty(lastName.trim()) ? profile.getEmail(): (lastName + " " + profile.getEmail().trim()));

        return rowData;
    }

    private ListAdapter buildAdapter(ResultList loginResult) {
        users.clear();
        // Rows keep the order of items, so a clicked position can be looked up in loginResult.
        for( SessionInfo session : loginResult.items) {
            users.add(createRowData(session.profile));
        }

        // The single "NAME" key of each row map is bound to the text1 view of the platform's
        // one-line list item layout.
        return new SimpleAdapter(getActivity(), users,
                android.R.layout.simple_list_item_1,
                new String[] {"NAME"}, new int[] {android.R.id.text1});
    }

    protected void hideLicenseText() {
        licenseText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {

        Fragment f;
        if(pendingFragment == null) {
            f = super.createFragment();
        } else {
            f = pendingFragment;
            pendingFragment = null;
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.subuser_list_activity, container, false);

        String appName = getString(Strings.app_name);
        String descriptionFormat = getText(Strings.subuser_list_activity_description).toString();
        // The description resource is a format string that takes the app name as its argument; the
        // result is then rendered as HTML.
        String description = String.format(descriptionFormat, appName);

        TextView descriptionView = (TextView) rootView.findViewById(ViewIds.app_description);
        descriptionView.setText(Html.fromHtml( description ));


        userList = (ListView) rootView.findViewById(ViewIds.subUserList);
        adapter = buildAdapter(loginResult);
        userList.setAdapter(adapter);
        userList.setOnItemClickListener(new UserItemClickListener(this));

        addNewButton = rootView.findViewById(ViewIds.addNewName);
        addNewButton.setOnClickListener(new AddNewClickListener(this));

        licenseText = (TextView) rootView.findViewById(ViewIds.availableLicense);
        // INVISIBLE hides the available-license text but keeps its layout space.
        hideLicenseText();

        return rootView;
    }

    /**
     * selectedUser must be set first, and only a list click sets it. The request is keyed by that
     * user's id.
     */
    protected void replaceContent() {

        showProgress();
        // A new request is built on each call, so a retry sends a fresh request instead of
        // re-running an old one; it is given the application context rather than the activity.
        ReregisterBaseRequest task = new ReregisterBaseRequest(getActivity().getApplicationContext(), new SubUserVerificationListener(this));
        task.userId = selectedUser.getUserId();
        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
    public void onForgotPassword() {

    }

    @Override
    public void onOverrideConfirmed() {
        replaceContent();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the list returns to the foreground.
        hideKeyboard();
    }
}
