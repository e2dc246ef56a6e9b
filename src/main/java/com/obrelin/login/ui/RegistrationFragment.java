/*
 * Registration screen that validates an email, a repeated email and a password, and requires EULA
 * acceptance before it sends a registration request. onCreateView wires the validators and the
 * checkbox and submit listeners. RegisterClickListener calls replaceContent, which starts at most
 * one UserRegisterRequest at a time. The request reports back through the CheckCallback methods.
 * onCheckLoaded stores the returned account, and createFragment then passes its refresh token to
 * the sub-user registration fragment.
 */
package com.obrelin.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.account.request.CheckCallback;
import com.obrelin.account.request.UserRegisterRequest;
import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.dialogs.RegistrationDialogs;
import com.obrelin.dialogs.RetryHandler;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.validation.rules.AlphanumericValidator;
import com.obrelin.votgloginlibrary.validation.rules.LengthValidator;

public class RegistrationFragment extends BaseFragment implements RetryHandler, CheckCallback {

    protected AccountInfo registrationData;
    
    protected FormEditText emailField;
    protected FormEditText confirmEmailField;
    protected FormEditText passwordField;
    /**
     * Holds the registration request in flight; its callbacks are this fragment's CheckCallback
     * methods.
     */
    UserRegisterRequest registrationTask;
    View lastFocusView;
    CheckBox showPasswordBox, acceptEulaBox;
    TextView acceptEulaLabel;
    Button submitButton;
    
    @Override
    public void onCheckRegistered() {
        showDialog(RegistrationDialogs.class, 301);
    }
    
    @Override
    protected Fragment createFragment() {
        // Needs registrationData to have been stored by onCheckLoaded beforehand; its refresh
        // token is handed to the new fragment.
        return SubUserRegistrationFragment.newInstance(registrationData.getRefreshToken(), true);
    }

    @Override
    public void onCheckError() {
        showDialog(RegistrationDialogs.class, 303);
    }

    @Override
    public void onCheckFinished() {
        // Setting registrationTask to null here is what lets the next submit or retry start a new
        // request, whatever the outcome was.
        hideProgress();
        registrationTask = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.admin_registration_activity, container, false);
        String appName = getString(Strings.app_name);
        // The app name fills the description's format placeholder, and the result is parsed as
        // HTML so its markup is rendered.
        String descriptionHtml = String.format(getText(Strings.admin_registration_activity_description).toString(), appName);
        TextView desc = (TextView) rootView.findViewById(ViewIds.app_description);
        desc.setText(Html.fromHtml(descriptionHtml));
        
        emailField = (FormEditText) rootView.findViewById(ViewIds.email);
        confirmEmailField = (FormEditText) rootView.findViewById(ViewIds.confirmEmail);
        // The validator keeps the emailField reference, so it compares against the email text
        // present when validation runs.
        confirmEmailField.addValidator(new ConfirmEmailValidator(this, emailField));
        passwordField = (FormEditText) rootView.findViewById(ViewIds.password);
        String passwordLengthInvalid = getResources().getString(Strings.registration_activity_password_length_invalid);
        String passwordCharactersInvalid = getResources().getString(Strings.registration_activity_password_invalid_characters);
        // Passwords are length-checked against the bounds 6 and 255.
        LengthValidator passwordLengthValidator = new LengthValidator(passwordLengthInvalid, 6, 255);
        AlphanumericValidator passwordCharactersValidator = new AlphanumericValidator(passwordCharactersInvalid);
        // AndValidator passes only when both the character rule and the length rule pass.
        passwordField.addValidator(new com.andreabaccega.formedittextvalidator.AndValidator(passwordCharactersValidator, passwordLengthValidator));
         
        showPasswordBox = (CheckBox) rootView.findViewById(ViewIds.showPassword);
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // Sets the box to unchecked after the listener is attached; if the box was checked, the
        // listener fires and masks the password.
        showPasswordBox.setChecked(false);

        acceptEulaBox = (CheckBox) rootView.findViewById(ViewIds.acceptEula);
        acceptEulaBox.setOnCheckedChangeListener(new EulaCheckListener(this));

        acceptEulaLabel = (TextView) rootView.findViewById(ViewIds.acceptEulaLabel);
        acceptEulaLabel.setMovementMethod(LinkMovementMethod.getInstance());
        String url = getString(Strings.eulaLink);
        // The label text is replaced only when the EULA link string is non-empty; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(url)) {
            String acceptEulaHtml = getString(Strings.registration_activity_acceptEulaLabel__PARAM1_Eula_Link__);
            // The link string fills the label format's placeholder before the HTML is parsed, and
            // LinkMovementMethod makes the resulting link clickable.
            String acceptEulaLabelText = String.format(acceptEulaHtml, url);
            acceptEulaLabel.setText(Html.fromHtml(acceptEulaLabelText));
        }
        acceptEulaLabel.setMovementMethod(LinkMovementMethod.getInstance());
        acceptEulaLabel.bringToFront();
    
        bindSubmitButton(rootView);  
        lastFocusView = passwordField;
        // Moving focus down from the password field goes to the submit button.
        lastFocusView.setNextFocusDownId(ViewIds.submit);
        
        return rootView;
    }

    public void replaceContent() {
        // While a task is held, a new submit does nothing; only onCheckFinished clears it.
        if (registrationTask == null) {
            showProgress();
            registrationTask = new UserRegisterRequest(
                    getActivity().getApplicationContext(), this);
            // Email and password are copied when the request is created, so edits made after
            // submitting do not change it.
            registrationTask.email = emailField.getText().toString();
            registrationTask.password = passwordField.getText().toString();
            registrationTask.execute();
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    void bindSubmitButton(View rootView) {
        // Bound for every new view: returning from the back stack inflates a new button.
        submitButton = (Button) rootView.findViewById(ViewIds.submit);
        submitButton.setOnClickListener(new RegisterClickListener(this));
    }
    
    @Override
    public void onCheckLoaded(AccountInfo target) {
        hideProgress();
        // Stores the account returned by the request so createFragment can read its refresh token;
        // setAddToBackStack(true) is the same step LoginCallback takes after a successful login.
        registrationData = target;
        setAddToBackStack(true);
    }
    
	@Override
	public Class getFragmentClass() {
		return SubUserRegistrationFragment.class;
	}

	@Override
	public void retry() {
		// Reruns replaceContent, which does nothing while registrationTask is still set.
		replaceContent();
	}
	
	@Override
	public void onResume() {
		// The base onResume runs first, then the keyboard is hidden.
		super.onResume();
		hideKeyboard();
	}
}
