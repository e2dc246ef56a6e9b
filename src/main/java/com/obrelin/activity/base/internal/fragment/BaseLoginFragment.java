/*
 * Login form base that inflates the login layout and wires its views. The email and password
 * fields chain focus toward submit, and the password field requires both an alphanumeric rule and
 * a length rule. A submit click hides the keyboard, validates both fields, and on success calls
 * the abstract replaceContent declared here. That method is separate from BaseFragment's private
 * method of the same name, which Java does not let subclasses override. Register clicks go to
 * onRegisterClicked through RegisterClickListener, and the checkbox toggles masking through
 * PasswordToggleListener.
 */
package com.obrelin.activity.base.internal.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.validation.rules.AlphanumericValidator;
import com.obrelin.votgloginlibrary.validation.rules.LengthValidator;

/**
 * Login form base: wires the email, password, show-password and register views, and leaves
 * replaceContent and onRegisterClicked to subclasses.
 */
public abstract class BaseLoginFragment extends BaseFragment implements View.OnClickListener   {
    /**
     * Protected so subclasses can read the entered values. PasswordToggleListener also reads the
     * password field directly.
     */
    protected FormEditText emailField;
    protected FormEditText passwordField;
    View registerButton;
    View submitButton;
    CheckBox showPasswordBox;

    /**
     * testValidity() is called on every field, even after one returns false, so the focus goes to the first
     * field that returned false.
     */
    protected boolean validateForm() {
        // The array order sets focus priority, so email is focused before password when both fail.
        FormEditText[] fields = { emailField, passwordField };

        boolean formIsValid = true;

        for (FormEditText field : fields) {
            boolean fieldIsValid = field.testValidity();
            // focus the first invalid field
            if (!fieldIsValid && formIsValid) {
                field.requestFocus();
            }
            // Example: with email invalid and password valid, the first pass focuses email and
            // sets the result to false. The second pass still tests password but moves no focus,
            // and the method returns false.
            formIsValid = formIsValid && fieldIsValid;
        }
        return formIsValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(Layouts.user_login_activity, container, false);

        submitButton = contentView.findViewById(ViewIds.submit);
        submitButton.setOnClickListener(this); // respond to clicks

        emailField = (FormEditText) contentView.findViewById(ViewIds.email);
        // Keyboard navigation moves from email to password to submit.
        emailField.setNextFocusDownId(ViewIds.password);

        passwordField = (FormEditText) contentView.findViewById(ViewIds.password);
        passwordField.setNextFocusDownId(ViewIds.submit);

        String lengthText = getResources().getString(Strings.registration_activity_password_length_invalid);
        String alphanumericText = getResources().getString(Strings.registration_activity_password_invalid_characters);
        LengthValidator lengthValidator = new LengthValidator(lengthText, 6, 255);
        AlphanumericValidator alphanumericValidator = new AlphanumericValidator(alphanumericText);
        // AndValidator accepts only when both the alphanumeric rule and the length rule built with
        // bounds 6 and 255 accept. Each rule carries its own error text.
        passwordField.addValidator(new com.andreabaccega.formedittextvalidator.AndValidator(alphanumericValidator, lengthValidator));

        showPasswordBox = (CheckBox) contentView.findViewById(ViewIds.showPassword);
        showPasswordBox.setOnCheckedChangeListener(new PasswordToggleListener(this));
        // A checked-change listener fires only when the state actually changes, so this call does
        // not reach it if the box is already unchecked.
        showPasswordBox.setChecked(false);

        registerButton = contentView.findViewById(ViewIds.register);

        ((TextView)registerButton).setText(Html.fromHtml(getResources().getString(Strings.user_login_activity_register)));

        // Register clicks bypass onClick and go straight to onRegisterClicked.
        registerButton.setOnClickListener(new RegisterClickListener(this));

        String appName = getResources().getString(Strings.app_name);
        String description = getResources().getString(Strings.user_login_activity_description__PARAM1_APP_NAME__);
        // The app name fills the description's format placeholder before the text is parsed as
        // HTML.
        description = String.format(description, appName);

        TextView loginDescription = (TextView) contentView.findViewById(ViewIds.loginDescription);
        loginDescription.setText(Html.fromHtml(description));
		return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the submit view reaches this listener, because register has its own.
        if (id == ViewIds.submit) {
            // The keyboard is hidden before validation. If validateForm fails, replaceContent is not
            // called.
            hideKeyboard();
            if (validateForm()) {
                replaceContent();
            }
        }
    }
    protected abstract void replaceContent();
    protected abstract void onRegisterClicked();
}
