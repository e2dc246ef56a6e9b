/*
 * Login screen for API v3. replaceContent copies the email and password fields into a
 * LoginRequest, shows progress and executes it, and LoginResponseListener reports the result back
 * as dialogs. A successful login leaves the user in loginUser, and onOverrideConfirmed then sends
 * that user's id in a TrackingRequest whose outcomes go to ActivationResponseListener. The create
 * methods build the request and callback objects on first use and reuse them afterwards.
 * Overriding one create method changes the request type, as ReregisterFragment does.
 */
package com.obrelin.v3.account;

import com.obrelin.activity.base.internal.fragment.BaseLoginFragment;
import com.obrelin.dialogs.LoginActionHandler;
import com.obrelin.v3.net.request.ForgotPasswordRequest;
import com.obrelin.v3.net.request.LoginCallbacks;
import com.obrelin.v3.net.request.LoginRequest;
import com.obrelin.v3.net.request.TrackingRequest;
import com.obrelin.v3.net.request.VerificationCallbacks;
import com.obrelin.votgloginlibrary.model.ProfileInfo;

public class LoginFragment2 extends BaseLoginFragment implements LoginActionHandler {
    static final String TAG = LoginFragment2.class.getSimpleName();

    LoginRequest loginRequest;
    ForgotPasswordRequest forgotPasswordRequest;
    TrackingRequest trackingRequest;

    LoginCallbacks loginCallbacks;
    VerificationCallbacks registrationCallbacks;
    /**
     * Set by LoginResponseListener.onLoginSuccess and null until then.
     */
    ProfileInfo loginUser;

    protected TrackingRequest createTrackingRequest() {
        if (trackingRequest == null) {
            // The tracking request shares the registration callbacks, so its outcomes reach this
            // fragment through ActivationResponseListener.
            trackingRequest = new TrackingRequest(getActivity().getApplicationContext(), createRegistrationCallbacks());
        }

        return trackingRequest;
    }

    protected LoginRequest createLoginRequest() {
        if (loginRequest == null) {
            loginRequest = new LoginRequest(getActivity().getApplicationContext(), createLoginCallbacks());
        }

        return loginRequest;
    }

    protected LoginCallbacks createLoginCallbacks() {
        if (loginCallbacks == null) {
            loginCallbacks = new LoginResponseListener(this);
        }

        return loginCallbacks;
    }

    protected VerificationCallbacks createRegistrationCallbacks() {
        if (registrationCallbacks == null) {
            registrationCallbacks = new ActivationResponseListener(this);
        }
        return registrationCallbacks;
    }

    @Override
    protected void replaceContent() {
        final LoginRequest loginRequest = createLoginRequest();

        // The email and password are set on the cached request before each execute, so a repeated
        // login sends the latest field values with the same request object.
        loginRequest.email = emailField.getText().toString();
        loginRequest.password = passwordField.getText().toString();

        showProgress();

        loginRequest.execute();
    }

    @Override
    public Class getFragmentClass() {
        return ActivationCodeVerificationFragment.class;
    }

    @Override
    public void onForgotPassword() {
        // Unlike the other requests, a new ForgotPasswordRequest is built on every call, with the
        // activity as context and the current email text.
        showProgress();

        forgotPasswordRequest = new ForgotPasswordRequest(getActivity(), emailField.getText().toString(),
                new ActivationForgotPasswordCallback(this));
        forgotPasswordRequest.execute();
    }

    @Override
    protected void onRegisterClicked() {
        setAddToBackStack(true);
    }

    @Override
    public void onOverrideConfirmed() {
        showProgress();

        // Requires a prior onLoginSuccess; its user id comes from loginUser.
        final TrackingRequest trackingRequest = createTrackingRequest();
        trackingRequest.userId = loginUser.getUserId();
        trackingRequest.execute();
    }
}
