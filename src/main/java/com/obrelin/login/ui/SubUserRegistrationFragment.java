/*
 * Collects a name, validates it on submit and sends a create request for a sub-user under the
 * owner id passed in the fragment arguments. newInstance stores that id under "__ownerId".
 * SubmitClickListener runs the field validators and then calls replaceContent, which starts at
 * most one SubUserCreateTask at a time. The task reports through the RegisterStatusCallback
 * methods, and onStatusFinished clears it so the next submit or retry can start another.
 */
package com.obrelin.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.formedittextvalidator.AlphaValidator;
import com.andreabaccega.formedittextvalidator.OrValidator;
import com.andreabaccega.formedittextvalidator.PersonFullNameValidator;
import com.andreabaccega.formedittextvalidator.PersonNameValidator;
import com.andreabaccega.widget.FormEditText;
import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.dialogs.RetryHandler;
import com.obrelin.dialogs.SubUserRegistrationDialogs;
import com.obrelin.account.request.RegisterStatusCallback;
import com.obrelin.account.request.SubUserCreateTask;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;

/**
 * Form that creates a sub-user under an owner id. On success it calls finish() on getActivity(); a forbidden
 * or failed result shows a dialog.
 */
public class SubUserRegistrationFragment extends BaseFragment implements RetryHandler, RegisterStatusCallback {

    /**
     * Non-null while a create request is in flight, and during that time replaceContent does
     * nothing, so repeated taps send one request. onStatusFinished sets it back to null after any
     * outcome.
     */
    SubUserCreateTask registrar;
    protected FormEditText nameField;
    protected String ownerId;
    Button submitButton;
    /**
     * Set by newInstance but, unlike ownerId, held only in a field rather than in the arguments
     * bundle.
     */
    boolean finishOnSave = false;

    public SubUserRegistrationFragment() {
    }

    public static SubUserRegistrationFragment newInstance(String ownerId, boolean finishOnSave) {
        SubUserRegistrationFragment fragment = new SubUserRegistrationFragment();

        // A newly constructed fragment has no arguments, so a fresh Bundle is made; the null check
        // keeps any arguments that are already there.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("__ownerId", ownerId);
        fragment.setArguments(args);
        fragment.finishOnSave = finishOnSave;

        return fragment;
    }

    @Override
    public void onStatusSuccess() {
        getActivity().finish();
    }

    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {
        return super.createFragment();
    }

    @Override
    public void onStatusForbidden() {
        showDialog(SubUserRegistrationDialogs.class, 301);
    }

    @Override
    public void onStatusError() {
        showDialog(SubUserRegistrationDialogs.class, 302);
    }

    @Override
    public void onStatusFinished() {
        hideProgress();
        registrar = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.subuser_registration_activity, container, false);

        String appName = getString(Strings.app_name);
        String descriptionFormat = getText(Strings.subuser_registration_activity_description).toString();
        String description = String.format(descriptionFormat, appName);

        TextView descriptionView = (TextView) rootView.findViewById(ViewIds.app_description);
        descriptionView.setText(Html.fromHtml(description));
        nameField = (FormEditText) rootView.findViewById(ViewIds.fullname);

        String nameErrorMessage = getResources().getString(Strings.registration_activity_name_not_valid);
        // The name passes if it matches either the single-name or the full-name validator, and it
        // must also pass the alpha validator; both checks report the same message.
        nameField.addValidator(new OrValidator(nameErrorMessage, new PersonNameValidator(null), new PersonFullNameValidator(null)));
        nameField.addValidator(new AlphaValidator(nameErrorMessage));
        setupSubmitButton(rootView);


        return rootView;
    }

    public void replaceContent() {
        if (registrar == null) {
            showProgress();
            registrar = new SubUserCreateTask(getActivity().getApplicationContext(), this);
            // ownerId is read from the arguments when the request starts, so it always comes from
            // the bundle set in newInstance.
            ownerId = getArguments().getString("__ownerId");
            registrar.ownerId = ownerId;
            // The name is sent as typed, without trimming. It is validated only on the submit
            // path, because retry() calls replaceContent directly.
            registrar.name = nameField.getText().toString();
            registrar.execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    void setupSubmitButton(View rootView) {
        // The button of each new view is looked up and wired.
        submitButton = (Button) rootView.findViewById(ViewIds.submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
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
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

}
