/*
 * Registration screen. onCreate binds the form fields and attaches validators and listeners.
 * SubmitClickListener validates everything before calling submitRegistration. That method creates
 * LicensePreferences on demand with this activity as listener, shows a progress dialog and sends
 * the name, email and password. The result comes back through onLoginStatus and is handled on the
 * UI thread by RegistrationResultDialog. The view fields are package-private state read by the
 * listener classes, so they must be bound in onCreate before those listeners fire.
 */
package com.obrelin.votgloginlibrary.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.LoginListener;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.validation.rules.AlphanumericValidator;
import com.obrelin.votgloginlibrary.validation.rules.LengthValidator;

public class RegistrationActivity extends FragmentActivity implements LoginListener {
    
    /**
     * Created on the first submit and reused by later submits.
     */
    LicensePreferences loginManager;
    View descriptionTooltipView;
    
    FormEditText fullNameField;
    FormEditText emailField;
    FormEditText confirmEmailField;
    FormEditText passwordField;
    CheckBox showPasswordCheckBox;
    CheckBox acceptEulaCheckBox;
    TextView acceptEulaLabel;
    Button submitButton;
    /**
     * Set to the password field in onCreate so that moving focus down from it goes to the submit
     * button.
     */
    View nextFocusView;
    /**
     * Non-null only between showProgress and hideProgress; showProgress relies on this to avoid
     * stacking dialogs.
     */
    ProgressDialog progressDialog;
    
    /**
     * Shows the text as a long toast placed next to targetView, or returns false and shows nothing
     * when the text is null or empty.
     */
    static boolean showTooltip(View targetView, CharSequence tooltipText) {
        if (TextUtils.isEmpty(tooltipText)) {
            return false;
        }

        int[] screenPos = new int[2];
        Rect displayFrame = new Rect();
        targetView.getLocationOnScreen(screenPos);
        targetView.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = targetView.getContext();
        final int width = targetView.getWidth();
        final int height = targetView.getHeight();
        // The horizontal centre of the view on screen, turned into an offset from the screen
        // centre because the gravity is CENTER_HORIZONTAL. Example: a 100px-wide view at x=300 on
        // a 1080px screen gives 350 - 540 = -190.
        final int referenceX = screenPos[0] + width / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 48dp converted to pixels, for example 96 at density 2.0.
        final int minTop = (int) (48.0f * context.getResources().getDisplayMetrics().density);

        final Toast cheatSheet = Toast.makeText(context, tooltipText, Toast.LENGTH_LONG);
        if (screenPos[1] < minTop) {
            // too close to the top of the screen: show the toast below the view
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    referenceX - screenWidth / 2, screenPos[1] - displayFrame.top + height);
        } else {
            // Otherwise the toast sits 48dp above the view's top, with y measured from the top of
            // the visible display frame. Example: view top 500, frame top 50, minTop 96 gives y =
            // 354.
            cheatSheet.setGravity(
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, referenceX - screenWidth / 2, screenPos[1] - displayFrame.top - minTop);
        }

        cheatSheet.show();
        
        return true;
    }

    private void showProgress() {
        // A second call while a dialog exists does nothing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(true);
            CharSequence message = getResources().getText(Strings.please_wait_string);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        
    }

    /**
     * Both branches clear the reference, so the next showProgress builds a fresh dialog.
     */
    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            progressDialog = null;
        }

    }

    @Override
    public void onLicenseInfo(int status, String emergencyNumber, String adminNumber, String admin2Number) {
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onLoginStatus(LoginStatus registrationStatus) {
        // Posted to the UI thread because handling the result means showing dialog UI.
        runOnUiThread(new RegistrationResultDialog(this,  registrationStatus));
    }
    
    /**
     * Protected so a subclass can change how registration is sent; loginManager must already
     * exist, which submitRegistration ensures.
     */
    protected void registerUser(String name, String email, String password){
        loginManager.registerUser(name, email, password);
    }

    @Override
    public void onUserInfoStatus(LoginStatus loginStatus) {
        
    }
    
    /**
     * Later calls keep the first button and its listener.
     */
    void bindSubmitButton(){
        if (submitButton == null){
            submitButton = (Button) findViewById(ViewIds.submit);
            submitButton.setOnClickListener(new SubmitClickListener(this));
        }
    }

    void submitRegistration() {
        // Values are read as they stand, since SubmitClickListener has already validated them;
        // confirmEmailField is only validated and is never sent.
        String name = fullNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        if (loginManager == null) {
            loginManager = new LicensePreferences(getApplicationContext());
            loginManager.setListener(this);
        }
        // The non-cancelable progress dialog is shown before the request and stays up while
        // waiting for the result.
        showProgress();
        registerUser(name, email, password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("ACME", "RegistrationActivity.onCreate()");
        super.onCreate(savedInstanceState);
       
        setContentView(Layouts.registration_activity);

        descriptionTooltipView = findViewById(ViewIds.description_tooltip);
        descriptionTooltipView.setOnClickListener(new TooltipClickListener(this));
        
        fullNameField = (FormEditText) findViewById(ViewIds.fullname);
        String name_invalid_message = getResources().getString(Strings.registration_activity_name_not_valid);
        // The name must pass either the single-name or the full-name validator, and also
        // AlphaValidator; both checks use the same error message.
        fullNameField.addValidator(new com.andreabaccega.formedittextvalidator.OrValidator(name_invalid_message, new com.andreabaccega.formedittextvalidator.PersonNameValidator(null), new com.andreabaccega.formedittextvalidator.PersonFullNameValidator(null)));
        fullNameField.addValidator(new com.andreabaccega.formedittextvalidator.AlphaValidator(name_invalid_message));
        
        emailField = (FormEditText) findViewById(ViewIds.email);
        confirmEmailField = (FormEditText) findViewById(ViewIds.confirmEmail);
        // The confirmation field is validated by EmailMatchValidator, which is given the email
        // field to compare against.
        confirmEmailField.addValidator(new EmailMatchValidator(this, emailField));
        
        passwordField = (FormEditText) findViewById(ViewIds.password);
        String pass_invalid_message = getResources().getString(Strings.registration_activity_password_length_invalid);
        String pass_invalid_chars_message  = getResources().getString(Strings.registration_activity_password_invalid_characters);
        // The password must pass both the alphanumeric rule and a length between 6 and 255;
        // AndValidator requires both.
        LengthValidator lengthValidator = new LengthValidator(pass_invalid_message, 6, 255);
        AlphanumericValidator alphanumericValidator = new AlphanumericValidator(pass_invalid_chars_message);
        passwordField.addValidator(new com.andreabaccega.formedittextvalidator.AndValidator(alphanumericValidator, lengthValidator));
        
        showPasswordCheckBox = (CheckBox) findViewById(ViewIds.showPassword);
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(this));
        showPasswordCheckBox.setChecked(false);
        
        acceptEulaCheckBox = (CheckBox) findViewById(ViewIds.acceptEula);
        acceptEulaCheckBox.setOnCheckedChangeListener(new EulaCheckListener(this));

        acceptEulaLabel = (TextView) findViewById(ViewIds.acceptEulaLabel) ;
        // LinkMovementMethod makes links in the label text clickable, and bringToFront raises the
        // label above its siblings.
        acceptEulaLabel.setMovementMethod(LinkMovementMethod.getInstance());
        acceptEulaLabel.bringToFront();
        
        bindSubmitButton();
        
        nextFocusView = passwordField;
        // Moving focus down from the password field goes straight to the submit button.
        nextFocusView.setNextFocusDownId(ViewIds.submit);

        
    }

    @Override
    protected void onPause() {
        Log.e("ACME", "RegistrationActivity.onPause()");
        super.onPause();

    }

    @Override
    protected void onResume() {
        Log.e("ACME", "RegistrationActivity.onResume()");
        super.onResume();
        // The keyboard is hidden each time the screen comes back to the foreground.
        hideKeyboard(this);
    }
    
}
