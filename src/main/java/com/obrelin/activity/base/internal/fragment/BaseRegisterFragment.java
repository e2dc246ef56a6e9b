package com.obrelin.activity.base.internal.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.validation.rules.AlphanumericValidator;
import com.obrelin.votgloginlibrary.validation.rules.LengthValidator;

/**
 * Registration form with full name, email, email confirmation, password and a EULA checkbox.
 * Subclasses implement replaceContent, which SubmitClickListener calls only after every check
 * passes.
 */
public abstract class BaseRegisterFragment extends BaseFragment {

	public BaseRegisterFragment() {
		super();
	}

	protected FormEditText fullNameField;
	protected FormEditText emailField;
	protected FormEditText confirmEmailField;
	protected FormEditText passwordField;

	View passwordView;
	View descriptionTooltip;
	CheckBox acceptEulaBox;
	CheckBox showPasswordBox;
	TextView acceptEulaLabel;
	Button submitButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("VOTG", "BaseRegisterFragment onCreateView()");
		View view = inflater.inflate(Layouts.registration_activity, container, false);

		String appName = getString(Strings.app_name);

		String descrFormat = getText(Strings.registration_activity_description).toString();
		// The description format receives the app name as its first argument, and the result is
		// rendered as HTML.
		String descrFrmted = String.format(descrFormat, appName);

		TextView appDescription = (TextView) view.findViewById(ViewIds.app_description);
		appDescription.setText(Html.fromHtml(descrFrmted));

		descriptionTooltip = view.findViewById(ViewIds.description_tooltip);
		descriptionTooltip.setOnClickListener(new TooltipClickListener(this));

		fullNameField = (FormEditText) view.findViewById(ViewIds.fullname);
		String errorMsg = getResources().getString(Strings.registration_activity_name_not_valid);

        com.andreabaccega.formedittextvalidator.OrValidator allValidator = new com.andreabaccega.formedittextvalidator.OrValidator(errorMsg,
                new com.andreabaccega.formedittextvalidator.PersonNameValidator(null), new com.andreabaccega.formedittextvalidator.PersonFullNameValidator(null));

		fullNameField.addValidator(allValidator);
		fullNameField.addValidator(new com.andreabaccega.formedittextvalidator.AlphaValidator(errorMsg));

		emailField = (FormEditText) view.findViewById(ViewIds.email);
		confirmEmailField = (FormEditText) view.findViewById(ViewIds.confirmEmail);
		confirmEmailField.addValidator(new EmailMatchValidator(this, emailField));

		passwordField = (FormEditText) view.findViewById(ViewIds.password);
		 // errorMsg is reused, now as the password length message.
		 errorMsg = getResources().getString(Strings.registration_activity_password_length_invalid);
		final String passwordMsg = getResources().getString(Strings.registration_activity_password_invalid_characters);

		// password: 6 to 255 characters, checked for allowed characters
		LengthValidator lengthValidatorPass = new LengthValidator(errorMsg, 6, 255); 
		AlphanumericValidator alphanumericValidatorPassword = new AlphanumericValidator(passwordMsg);
		com.andreabaccega.formedittextvalidator.AndValidator passValidator = new com.andreabaccega.formedittextvalidator.AndValidator(alphanumericValidatorPassword, lengthValidatorPass);
		passwordField.addValidator(passValidator);

		showPasswordBox = (CheckBox) view.findViewById(ViewIds.showPassword);
		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		// If the box is already unchecked this fires no change, so PasswordVisibilityListener is
		// not invoked here.
		showPasswordBox.setChecked(false);

		acceptEulaBox = (CheckBox) view.findViewById(ViewIds.acceptEula);
		acceptEulaBox.setOnCheckedChangeListener(new EulaCheckListener(this));

		acceptEulaLabel = (TextView) view.findViewById(ViewIds.acceptEulaLabel);
		acceptEulaLabel.setMovementMethod(LinkMovementMethod.getInstance());
		final String eula_link = getString(Strings.eulaLink);
		// With no EULA link the label keeps its layout text. Otherwise the link fills the format
		// and renders as HTML, and LinkMovementMethod makes it clickable.
		if (!TextUtils.isEmpty(eula_link)) {
			final String eulaFormat = getString(Strings.registration_activity_acceptEulaLabel__PARAM1_Eula_Link__);
			final String eulaFrmted = String.format(eulaFormat, eula_link);
			acceptEulaLabel.setText(Html.fromHtml(eulaFrmted));
		}
		acceptEulaLabel.setMovementMethod(LinkMovementMethod.getInstance());
		acceptEulaLabel.bringToFront();

		initSubmitButton(view);
		passwordView = passwordField;
		// Moving focus down from the password field lands on the submit button.
		passwordView.setNextFocusDownId(ViewIds.submit);

		return view;
	}

	public abstract void replaceContent();

	void initSubmitButton(View view) {
		// Runs for every new view, so a view recreated from the back stack gets its listener too.
		submitButton = (Button) view.findViewById(ViewIds.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * For empty text nothing is shown and false is returned.
	 */
	static boolean showTooltip(View v, CharSequence text) {
		boolean ret = false;
		if (!TextUtils.isEmpty(text)) {
			final int[] screenPos = new int[2];
			final Rect displayFrame = new Rect();
			v.getLocationOnScreen(screenPos);
			v.getWindowVisibleDisplayFrame(displayFrame);

			final Context context = v.getContext();
			final int width = v.getWidth();
			final int height = v.getHeight();

			final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

			// This is the x offset from screen centre to view centre, needed because of
			// CENTER_HORIZONTAL gravity. For example, a 1080 px screen with a view at x=100 and
			// width 200 gives 100 + 100 - 540 = -440.
			final int referenceX = screenPos[0] + width / 2 - screenWidth / 2;

			final float density = context.getResources().getDisplayMetrics().density;
			// With density 2.0 this is 96 px.
			final int estimatedToastHeight = (int)(48.0f * density); // 48dp in pixels

			final Toast info = Toast.makeText(context, text, Toast.LENGTH_LONG);
			// show below the view when it is too close to the top, above it otherwise
			if (screenPos[1] < estimatedToastHeight) {
				// Subtracting displayFrame.top measures y from the top of the visible frame
				// instead of the screen.
				info.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, referenceX,
						screenPos[1] - displayFrame.top + height);
			} else {
				info.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, referenceX,
						screenPos[1] - displayFrame.top - estimatedToastHeight);
			}
			info.show();
			ret = true;
		}
		return ret;

	}
	@Override
    public void onResume() {
		Log.e("VOTG","BaseRegisterFragment onResume()");
		super.onResume();
		hideKeyboard();
	}
}
