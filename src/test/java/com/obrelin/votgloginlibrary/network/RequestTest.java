/*
 * Drives each v2 (account.request) and v3 request class against the TestServer, one canned answer
 * at a time, and checks which callback methods fire and in what order. Each callback is a dynamic
 * proxy that appends the called method's name to a shared synchronized list. expect() primes every
 * path with one status and body, wraps the request's listener so a latch opens once the response
 * has been handled, restores the listener, and compares the recorded names. The DROP status and
 * HTTP codes map to different callbacks per request. After noNetwork() connectivity reports
 * disconnected, and requests pick different callbacks even though the server would answer 200.
 */
package com.obrelin.votgloginlibrary.network;

import static com.obrelin.TestServer.DROP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.obrelin.TestServer;
import com.obrelin.account.request.*;
import com.obrelin.v3.net.request.*;
import com.obrelin.v3.net.request.ForgotPasswordRequest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each v2 (account.request) and v3 request reaches each outcome its adapter offers, from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /** A license with its user, as LicenseXmlParser and UserXmlParser read it. */
    static final String LICENSE = TestServer.REGISTRATION;
    /** A parent with one sub-user, as AccountXmlParser reads it; BAD_ACCOUNT has a bad date. */
    static final String ACCOUNT = "<Account><User><UserId>P1</UserId></User>"
            + "<availableLicenses>2</availableLicenses><Child><UserId>C1</UserId><LicenseId>L2</LicenseId>"
            + "<FirstName>Kid</FirstName></Child></Account>";
    /**
     * "soon" is not a date, so this answer arrives with status 200 yet makes the account parse
     * fail.
     */
    static final String BAD_ACCOUNT = "<Account><Child><ExpiryDate>soon</ExpiryDate></Child></Account>";
    @Rule
    public final TestServer server = new TestServer();
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because callbacks may run on a thread other than the test thread.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** A callback that records the name of each method called on it. */
    <T> T recorder(Class<T> type) {
        // Every call returns null, so any callback method with a primitive return type would throw
        // NullPointerException on unboxing; the interfaces used here rely on void or object
        // returns.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Only the name is kept; arguments are ignored, so tests check which outcome
                    // fired, not its data.
                    calls.add(method.getName());
                    return null;
                }));
    }

    void noNetwork() {
        // An active network that is disconnected Wi-Fi; the network status stays set for the rest
        // of that test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Runs execute with the server answering status and body; the adapter must call expected. */
    void expect(HttpRequest request, Runnable execute, int status, String body, String... expected)
            throws InterruptedException {
        // Cleared first so names from an earlier expect call on the same test don't count.
        calls.clear();
        // "*" answers every path, so the test needn't know which endpoint each request uses.
        server.on("*", status, body);
        CountDownLatch done = new CountDownLatch(1);
        // The request's own listener is kept so the adapter under test still runs inside the
        // wrapper.
        ResponseListener adapter = request.listener;
        request.listener = (code, result, ex) -> {
            try {
                adapter.onResponse(code, result, ex);
            } finally {
                // In finally so the latch opens even if the adapter throws, leaving the failure to
                // the assertion instead of a 20-second wait.
                done.countDown();
            }
        };
        execute.run();
        // Waits up to 20 seconds for the response to reach the listener.
        assertTrue("no response", done.await(20, TimeUnit.SECONDS));
        // Restored so the next expect wraps the real adapter, not this wrapper; otherwise wrappers
        // would nest and stale latches would be counted down.
        request.listener = adapter;
        // The message names the status and body that failed; the list is copied before comparing.
        assertEquals(status + " " + body, Arrays.asList(expected), new ArrayList<>(calls));
    }

    @Test
    public void deviceVerifier() throws Exception {
        DeviceVerifier r = new DeviceVerifier(context, recorder(TrackingCallback.class));
        // DeviceVerifier has no finishing callback; each outcome fires exactly one method.
        expect(r, r::execute, 200, LICENSE, "onTrackingLoaded");
        expect(r, r::execute, DROP, "", "onTrackingError");
        expect(r, r::execute, 403, "", "onTrackingFinished");
    }

    @Test
    public void forgotPasswordTask() throws Exception {
        ForgotPasswordTask r = new ForgotPasswordTask(context, recorder(LicenseLoginCallback.class));
        // ForgotPasswordTask ends every outcome, success included, with onLoginForbidden.
        expect(r, r::execute, 200, LICENSE, "onLicenseLoaded", "onLoginForbidden");
        expect(r, r::execute, DROP, "", "onLoginError", "onLoginForbidden");
        expect(r, r::execute, 403, "", "onLoginFinished", "onLoginForbidden");
        // Here a 406 maps to onLoginSuccess, while a 500 maps to onLoginError like DROP.
        expect(r, r::execute, 406, "", "onLoginSuccess", "onLoginForbidden");
        expect(r, r::execute, 500, "", "onLoginError", "onLoginForbidden");
    }

    @Test
    public void licenseRequestHolder() throws Exception {
        UserRegisterRequest r = new UserRegisterRequest(context, recorder(CheckCallback.class));
        // For this request a 403 means already registered, and onCheckFinished follows each
        // outcome.
        expect(r, r::execute, 200, LICENSE, "onCheckLoaded", "onCheckFinished");
        expect(r, r::execute, 403, "", "onCheckRegistered", "onCheckFinished");
        expect(r, r::execute, 500, "", "onCheckError", "onCheckFinished");
    }

    @Test
    public void subUserCreateTask() throws Exception {
        SubUserCreateTask r = new SubUserCreateTask(context, recorder(RegisterStatusCallback.class));
        expect(r, r::execute, 200, LICENSE, "onStatusSuccess", "onStatusFinished");
        expect(r, r::execute, 403, "", "onStatusForbidden", "onStatusFinished");
        expect(r, r::execute, 500, "", "onStatusError", "onStatusFinished");
    }

    @Test
    public void subUserTaskHandleStoresTheFullNameAsFirstName() throws Exception {
        RegisterBaseRequest r = new RegisterBaseRequest(context, recorder(RegisterCallback.class));
        // The full name is set on the field before executing; a successful answer stores it as
        // VOTG_FIRSTNAME.
        r.fullName = "Ann Lee";
        expect(r, r::execute, 200, LICENSE, "onRegisterSuccess", "onRegisterFinished");
        assertEquals("Ann Lee", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("VOTG_FIRSTNAME", null));
        expect(r, r::execute, 403, "", "onRegisterForbidden", "onRegisterFinished");
        expect(r, r::execute, 500, "", "onRegisterError", "onRegisterFinished");
    }

    @Test
    public void userRequestService() throws Exception {
        ReregisterBaseRequest r = new ReregisterBaseRequest(context, recorder(ReloginCallback.class));
        expect(r, r::execute, 200, LICENSE, "onReloginSuccess", "onReloginFinished");
        // ReregisterBaseRequest offers only success and failure when online.
        expect(r, r::execute, 403, "", "onReloginFailed", "onReloginFinished");
    }

    @Test
    public void licenseRequest() throws Exception {
        LicenseRequest r = new LicenseRequest(context, recorder(LicenseCallback.class));
        expect(r, r::execute, 200, LICENSE, "onLicenseValid", "onLicenseFinished");
        expect(r, r::execute, DROP, "", "onLicenseError", "onLicenseFinished");
        expect(r, r::execute, 403, "", "onLicenseForbidden", "onLicenseFinished");
        // LicenseRequest distinguishes 403 (forbidden) from 406 (expired); DROP and 500 share
        // onLicenseError.
        expect(r, r::execute, 406, "", "onLicenseExpired", "onLicenseFinished");
        expect(r, r::execute, 500, "", "onLicenseError", "onLicenseFinished");
    }

    @Test
    public void userLoginRequest() throws Exception {
        UserLoginRequest r = new UserLoginRequest(context, recorder(UserLoginCallback.class));
        expect(r, r::execute, 200, ACCOUNT, "onLoginSuccess", "onLoginFinished");
        // A 200 whose body fails to parse is reported as an error, like DROP and 403.
        expect(r, r::execute, 200, BAD_ACCOUNT, "onLoginError", "onLoginFinished");
        expect(r, r::execute, DROP, "", "onLoginError", "onLoginFinished");
        expect(r, r::execute, 406, "", "onLoginExpired", "onLoginFinished");
        expect(r, r::execute, 403, "", "onLoginError", "onLoginFinished");
    }

    @Test
    public void withoutNetworkV2() throws Exception {
        noNetwork();
        ForgotPasswordTask f = new ForgotPasswordTask(context, recorder(LicenseLoginCallback.class));
        // Offline, each v2 request fires its no-network outcome and its closing callback although
        // the server would answer 200, and the listener is still called so expect returns.
        expect(f, f::execute, 200, LICENSE, "onLoginExpired", "onLoginForbidden");
        ReregisterBaseRequest u = new ReregisterBaseRequest(context, recorder(ReloginCallback.class));
        expect(u, u::execute, 200, LICENSE, "onReloginForbidden", "onReloginFinished");
        LicenseRequest l = new LicenseRequest(context, recorder(LicenseCallback.class));
        expect(l, l::execute, 200, LICENSE, "onLicenseNotFound", "onLicenseFinished");
        UserLoginRequest p = new UserLoginRequest(context, recorder(UserLoginCallback.class));
        expect(p, p::execute, 200, ACCOUNT, "onLoginFailed", "onLoginFinished");
    }

    @Test
    public void loginRequest() throws Exception {
        LoginRequest r = new LoginRequest(context, recorder(LoginCallbacks.class));
        expect(r, r::execute, 200, LICENSE, "onLoginSuccess", "onLoginFinished");
        expect(r, r::execute, DROP, "", "onLoginError", "onLoginFinished");
        expect(r, r::execute, 403, "", "onForbidden", "onLoginFinished");
        // For LoginRequest a 406 means denied, and 403 has its own onForbidden.
        expect(r, r::execute, 406, "", "onLoginDenied", "onLoginFinished");
        expect(r, r::execute, 500, "", "onLoginError", "onLoginFinished");
    }

    @Test
    public void trackingRequest() throws Exception {
        TrackingRequest r = new TrackingRequest(context, recorder(VerificationCallbacks.class));
        // TrackingRequest ends both outcomes with onCancel.
        expect(r, r::execute, 200, LICENSE, "onNavigateBack", "onCancel");
        expect(r, r::execute, 403, "", "onShowActivation", "onCancel");
    }

    @Test
    public void registrationRequest() throws Exception {
        RegistrationRequest r = new RegistrationRequest(context, recorder(TrackingView.class));
        expect(r, r::execute, 200, LICENSE, "finishActivity", "onRequestFinished");
        // RegistrationRequest and ActivationBaseRequest map 200, 401 and 403 to the same three
        // view methods.
        expect(r, r::execute, 401, "", "onUserNotFound", "onRequestFinished");
        expect(r, r::execute, 403, "", "onRegistrationFailed", "onRequestFinished");
    }

    @Test
    public void activationTrackingRequest() throws Exception {
        ActivationBaseRequest r = new ActivationBaseRequest(context, recorder(RegistrationView.class));
        expect(r, r::execute, 200, LICENSE, "finishActivity", "onRequestFinished");
        expect(r, r::execute, 401, "", "onUserNotFound", "onRequestFinished");
        expect(r, r::execute, 403, "", "onRegistrationFailed", "onRequestFinished");
    }

    @Test
    public void checkRegistrationBaseRequest() throws Exception {
        CheckRegistrationBaseRequest r = new CheckRegistrationBaseRequest(context, recorder(UserLoginCallbacks.class));
        // No closing callback here: each outcome fires one method only.
        expect(r, r::execute, 200, LICENSE, "onLoginSuccess");
        expect(r, r::execute, DROP, "", "onLoginError");
        expect(r, r::execute, 403, "", "onLoginEmpty");
    }

    @Test
    public void tokenValidationRequest() throws Exception {
        TokenValidationRequest r = new TokenValidationRequest(context, recorder(ActivationView.class));
        // With status 200 the Result element decides: OK replaces content, USED finishes the
        // activity.
        expect(r, r::execute, 200, "<Result>OK</Result>", "replaceContent");
        expect(r, r::execute, 200, "<Result>USED</Result>", "finishActivity");
        expect(r, r::execute, 406, "", "onConflict");
        // A 403 also finishes the activity, as USED does.
        expect(r, r::execute, 403, "", "finishActivity");
    }

    @Test
    public void loginDetailsRequest() throws Exception {
        LoginDetailsRequest r = new LoginDetailsRequest(context, recorder(TokenView.class));
        // onRegistrationFailed follows every outcome, including the token arriving.
        expect(r, r::execute, 200, LICENSE, "onTokenReceived", "onRegistrationFailed");
        expect(r, r::execute, 403, "", "finishActivity", "onRegistrationFailed");
        expect(r, r::execute, 500, "", "onUserNotFound", "onRegistrationFailed");
    }

    @Test
    public void parentLoginRequest() throws Exception {
        ParentLoginRequest r = new ParentLoginRequest(context, recorder(ParentLoginCallbacks.class));
        expect(r, r::execute, 200, ACCOUNT, "onParentLoaded", "onFinished");
        // A body that fails to parse gives onError, as DROP and 403 do.
        expect(r, r::execute, 200, BAD_ACCOUNT, "onError", "onFinished");
        expect(r, r::execute, DROP, "", "onError", "onFinished");
        expect(r, r::execute, 406, "", "onDenied", "onFinished");
        expect(r, r::execute, 403, "", "onError", "onFinished");
    }

    @Test
    public void forgotPasswordRequest() throws Exception {
        ForgotPasswordRequest r = new ForgotPasswordRequest(context, "a@b.c", recorder(ResultCallback.class));
        // An empty 200 body is enough for success; the email is fixed at construction.
        expect(r, r::execute, 200, "", "onSuccess");
        expect(r, r::execute, 403, "", "onError");
    }

    @Test
    public void withoutNetworkV3() throws Exception {
        noNetwork();
        LoginRequest l = new LoginRequest(context, recorder(LoginCallbacks.class));
        // Offline, LoginRequest asks for a retry and TrackingRequest shows registration instead of
        // contacting the server.
        expect(l, l::execute, 200, LICENSE, "onLoginRetry", "onLoginFinished");
        TrackingRequest t = new TrackingRequest(context, recorder(VerificationCallbacks.class));
        expect(t, t::execute, 200, LICENSE, "onShowRegistration", "onCancel");
        TokenValidationRequest v = new TokenValidationRequest(context, recorder(ActivationView.class));
        // Offline, TokenValidationRequest fires onUserNotFound alone, with no closing callback.
        expect(v, v::execute, 200, "<Result>OK</Result>", "onUserNotFound");
        ParentLoginRequest p = new ParentLoginRequest(context, recorder(ParentLoginCallbacks.class));
        expect(p, p::execute, 200, ACCOUNT, "onRetry", "onFinished");
        ForgotPasswordRequest e = new ForgotPasswordRequest(context, "a@b.c", recorder(ResultCallback.class));
        // ForgotPasswordRequest has a dedicated no-network outcome.
        expect(e, e::execute, 200, "", "onNoNetwork");
    }
}
