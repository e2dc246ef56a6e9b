package com.obrelin.v3.net.request;

import com.obrelin.votgloginlibrary.network.RequestTestBase;
import com.obrelin.votgloginlibrary.network.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each v3 request reaches each outcome its handler offers, from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class V3RequestTest extends RequestTestBase {

    @Test
    public void loginRequest() throws Exception {
        LoginRequest r = new LoginRequest(context, recorder(LoginCallbacks.class));
        expect(r, r::execute, 200, LICENSE, "onLoginSuccess", "onLoginFinished");
        expect(r, r::execute, DROP, "", "onLoginError", "onLoginFinished");
        expect(r, r::execute, 403, "", "onForbidden", "onLoginFinished");
        expect(r, r::execute, 406, "", "onLoginStarted", "onLoginFinished");
        expect(r, r::execute, 500, "", "onLoginError", "onLoginFinished");
    }

    @Test
    public void trackingRequest() throws Exception {
        TrackingRequest r = new TrackingRequest(context, recorder(VerificationCallbacks.class));
        expect(r, r::execute, 200, LICENSE, "onNavigateBack", "onCancel");
        expect(r, r::execute, 403, "", "onShowActivation", "onCancel");
    }

    @Test
    public void registrationRequest() throws Exception {
        RegistrationRequest r = new RegistrationRequest(context, recorder(TrackingView.class));
        expect(r, r::execute, 200, LICENSE, "finishActivity", "onRequestFinished");
        expect(r, r::execute, 401, "", "onUserNotFound", "onRequestFinished");
        expect(r, r::execute, 403, "", "onRegistrationFailed", "onRequestFinished");
    }

    @Test
    public void activationTrackingRequest() throws Exception {
        ActivationTrackingRequest r = new ActivationTrackingRequest(context, recorder(RegistrationView.class));
        expect(r, r::execute, 200, LICENSE, "finishActivity", "onRequestFinished");
        expect(r, r::execute, 401, "", "onUserNotFound", "onRequestFinished");
        expect(r, r::execute, 403, "", "onRegistrationFailed", "onRequestFinished");
    }

    @Test
    public void checkRegistrationBaseRequest() throws Exception {
        CheckRegistrationBaseRequest r = new CheckRegistrationBaseRequest(context, recorder(UserLoginCallbacks.class));
        expect(r, r::execute, 200, LICENSE, "onLoginSuccess");
        expect(r, r::execute, DROP, "", "onLoginError");
        expect(r, r::execute, 403, "", "onLoginEmpty");
    }

    @Test
    public void tokenValidationRequest() throws Exception {
        TokenValidationRequest r = new TokenValidationRequest(context, recorder(ActivationView.class));
        expect(r, r::execute, 200, "<Result>OK</Result>", "replaceContent");
        expect(r, r::execute, 200, "<Result>USED</Result>", "finishActivity");
        expect(r, r::execute, 406, "", "onConflict");
        expect(r, r::execute, 403, "", "finishActivity");
    }

    @Test
    public void loginDetailsRequest() throws Exception {
        LoginDetailsRequest r = new LoginDetailsRequest(context, recorder(TokenView.class));
        expect(r, r::execute, 200, LICENSE, "onTokenReceived", "onRegistrationFailed");
        expect(r, r::execute, 403, "", "finishActivity", "onRegistrationFailed");
        expect(r, r::execute, 500, "", "onUserNotFound", "onRegistrationFailed");
    }

    @Test
    public void parentLoginRequest() throws Exception {
        ParentLoginRequest r = new ParentLoginRequest(context, recorder(ParentLoginCallbacks.class));
        expect(r, r::execute, 200, ACCOUNT, "onParentLoaded", "onFinished");
        expect(r, r::execute, 200, BAD_ACCOUNT, "onError", "onFinished");
        expect(r, r::execute, DROP, "", "onError", "onFinished");
        expect(r, r::execute, 406, "", "onDenied", "onFinished");
        expect(r, r::execute, 403, "", "onError", "onFinished");
    }

    @Test
    public void forgotPasswordRequest() throws Exception {
        ForgotPasswordRequest r = new ForgotPasswordRequest(context, "a@b.c", recorder(ResultCallback.class));
        expect(r, r::execute, 200, "", "onSuccess");
        expect(r, r::execute, 403, "", "onError");
    }

    @Test
    public void withoutNetwork() throws Exception {
        noNetwork();
        LoginRequest l = new LoginRequest(context, recorder(LoginCallbacks.class));
        expect(l, l::execute, 200, LICENSE, "onLoginRetry", "onLoginFinished");
        TrackingRequest t = new TrackingRequest(context, recorder(VerificationCallbacks.class));
        expect(t, t::execute, 200, LICENSE, "onShowRegistration", "onCancel");
        TokenValidationRequest v = new TokenValidationRequest(context, recorder(ActivationView.class));
        expect(v, v::execute, 200, "<Result>OK</Result>", "onUserNotFound");
        ParentLoginRequest p = new ParentLoginRequest(context, recorder(ParentLoginCallbacks.class));
        expect(p, p::execute, 200, ACCOUNT, "onRetry", "onFinished");
        ForgotPasswordRequest e = new ForgotPasswordRequest(context, "a@b.c", recorder(ResultCallback.class));
        expect(e, e::execute, 200, "", "onNoNetwork");
    }
}
