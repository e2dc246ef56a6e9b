/*
 * Screen that registers a subuser by full name under an owner id. newInstance stores the owner id
 * in the arguments and sets the back-key flag, and onCreateView builds the description and
 * attaches the name validators, the submit listener and the back-key listener. A valid submit
 * calls replaceContent, which sends one RegistrationRequest at a time with this fragment as its
 * listener. Through the TrackingView methods, an unknown user or a failure shows a dialog, and
 * onRequestFinished hides progress and clears the request so retry can send again.
 */
package com.obrelin.v3.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.dialogs.RetryHandler;
import com.obrelin.dialogs.SubUserRegistrationDialogs;
import com.obrelin.v3.net.request.RegistrationRequest;
import com.obrelin.v3.net.request.TrackingView;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;

public class SubuserRegistrationFragment extends BaseFragment implements RetryHandler, TrackingView {
    Button submitButton;
    protected String ownerId;
    protected FormEditText fullName;
    RegistrationRequest registrationRequest;
    /**
     * Read by BackKeyListener. It is set only by newInstance and kept in this field, not in the
     * arguments bundle.
     */
    boolean backKeyBlocked = false;

    public static SubuserRegistrationFragment newInstance(String ownerId, boolean backKeyBlocked) {
        SubuserRegistrationFragment f = new SubuserRegistrationFragment();

        // A freshly constructed fragment normally has no arguments, so a new Bundle is made here.
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("__ownerId", ownerId);

        f.setArguments(args);
        f.backKeyBlocked = backKeyBlocked;
        return f;
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {
        return super.createFragment();
    }

    @Override
    public void onUserNotFound() {
        showDialog(SubUserRegistrationDialogs.class, 301);
    }

    @Override
    public void onRegistrationFailed() {
        showDialog(SubUserRegistrationDialogs.class, 302);
    }

    @Override
    public void onRequestFinished() {
        hideProgress();
        registrationRequest = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View root = inflater.inflate(Layouts.subuser_registration_activity, container, false);

        String appName = getString(Strings.app_name);
        String appDescription = getText(Strings.subuser_registration_activity_description).toString();

        // Any format specifier in the description is filled with the app name before the text is
        // parsed as HTML.
        appDescription = String.format(appDescription, appName);

        ((TextView)root.findViewById(ViewIds.app_description)).setText(Html.fromHtml(appDescription));

        this.fullName = (FormEditText) root.findViewById(ViewIds.fullname);

        final String nameError = getResources().getString(Strings.registration_activity_name_not_valid);

        // Both validators use the same error text. This first one accepts a value that passes
        // either the single-name check or the full-name check.
        this.fullName.addValidator(new com.andreabaccega.formedittextvalidator.OrValidator(nameError,
                new com.andreabaccega.formedittextvalidator.PersonNameValidator(null),
                new com.andreabaccega.formedittextvalidator.PersonFullNameValidator(null)));

        this.fullName.addValidator(new com.andreabaccega.formedittextvalidator.AlphaValidator(nameError));

        bindSubmitButton(root);

        // Whether back closes the screen depends on backKeyBlocked, set by newInstance.
        root.setOnKeyListener(new BackKeyListener(this));

        return root;
    }

    public void replaceContent() {
        // A non-null request means one is still running, so repeated submits or retries during
        // that time do nothing; onRequestFinished resets the field to null.
        if (registrationRequest == null) {
            showProgress();

            registrationRequest = new RegistrationRequest(getActivity().getApplicationContext(), this);
            // The owner id comes from the arguments set in newInstance, under the same key.
            ownerId = getArguments().getString("__ownerId");

            registrationRequest.ownerId = ownerId;
            registrationRequest.fullName = fullName.getText().toString();

            registrationRequest.execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    void bindSubmitButton(View root) {
        // Each new view's button gets the listener; setOnClickListener replaces any earlier one.
        submitButton = (Button) root.findViewById(ViewIds.submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public Class getFragmentClass() {
        return null;
    }

    @Override
    public void retry() {
        // Reuses the submit path, so a retry while a request is pending is ignored, and a new send
        // reads the name from the field again.
        replaceContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }
}
