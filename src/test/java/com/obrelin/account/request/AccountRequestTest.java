package com.obrelin.account.request;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.obrelin.votgloginlibrary.network.RequestTestBase;
import com.obrelin.votgloginlibrary.network.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each v2 request reaches each outcome its adapter offers, from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestTest extends RequestTestBase {

    @Test
    public void deviceVerifier() throws Exception {
        DeviceVerifier r = new DeviceVerifier(context, recorder(TrackingCallback.class));
        expect(r, r::execute, 200, LICENSE, "onTrackingLoaded");
        expect(r, r::execute, DROP, "", "onTrackingError");
        expect(r, r::execute, 403, "", "onTrackingFinished");
    }

    @Test
    public void forgotPasswordTask() throws Exception {
        ForgotPasswordTask r = new ForgotPasswordTask(context, recorder(LicenseLoginCallback.class));
        expect(r, r::execute, 200, LICENSE, "onLicenseLoaded", "onLoginForbidden");
        expect(r, r::execute, DROP, "", "onLoginError", "onLoginForbidden");
        expect(r, r::execute, 403, "", "onLoginFinished", "onLoginForbidden");
        expect(r, r::execute, 406, "", "onLoginSuccess", "onLoginForbidden");
        expect(r, r::execute, 500, "", "onLoginError", "onLoginForbidden");
    }

    @Test
    public void licenseRequestHolder() throws Exception {
        LicenseRequestHolder r = new LicenseRequestHolder(context, recorder(CheckCallback.class));
        expect(r, r::execute, 200, LICENSE, "onCheckLoaded", "onCheckError");
        expect(r, r::execute, 403, "", "onCheckRegistered", "onCheckError");
        expect(r, r::execute, 500, "", "onCheckForbidden", "onCheckError");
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
        SubUserTaskHandle r = new SubUserTaskHandle(context, recorder(RegisterCallback.class));
        r.fullName = "Ann Lee";
        expect(r, r::execute, 200, LICENSE, "onRegisterSuccess", "onRegisterFinished");
        assertEquals("Ann Lee", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("VOTG_FIRSTNAME", null));
        expect(r, r::execute, 403, "", "onRegisterForbidden", "onRegisterFinished");
        expect(r, r::execute, 500, "", "onRegisterError", "onRegisterFinished");
    }

    @Test
    public void userRequestService() throws Exception {
        UserRequestService r = new UserRequestService(context, recorder(ReloginCallback.class));
        expect(r, r::execute, 200, LICENSE, "onReloginSuccess", "onReloginFinished");
        expect(r, r::execute, 403, "", "onReloginFailed", "onReloginFinished");
    }

    @Test
    public void licenseRequest() throws Exception {
        LicenseRequest r = new LicenseRequest(context, recorder(LicenseCallback.class));
        expect(r, r::execute, 200, LICENSE, "onLicenseValid", "onLicenseFinished");
        expect(r, r::execute, DROP, "", "onLicenseError", "onLicenseFinished");
        expect(r, r::execute, 403, "", "onLicenseForbidden", "onLicenseFinished");
        expect(r, r::execute, 406, "", "onLicenseExpired", "onLicenseFinished");
        expect(r, r::execute, 500, "", "onLicenseError", "onLicenseFinished");
    }

    @Test
    public void userLoginRequest() throws Exception {
        UserLoginRequest r = new UserLoginRequest(context, recorder(UserLoginCallback.class));
        expect(r, r::execute, 200, ACCOUNT, "onLoginSuccess", "onLoginFinished");
        expect(r, r::execute, 200, BAD_ACCOUNT, "onLoginError", "onLoginFinished");
        expect(r, r::execute, DROP, "", "onLoginError", "onLoginFinished");
        expect(r, r::execute, 406, "", "onLoginExpired", "onLoginFinished");
        expect(r, r::execute, 403, "", "onLoginError", "onLoginFinished");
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
        ForgotPasswordTask f = new ForgotPasswordTask(context, recorder(LicenseLoginCallback.class));
        expect(f, f::execute, 200, LICENSE, "onLoginExpired", "onLoginForbidden");
        UserRequestService u = new UserRequestService(context, recorder(ReloginCallback.class));
        expect(u, u::execute, 200, LICENSE, "onReloginForbidden", "onReloginFinished");
        LicenseRequest l = new LicenseRequest(context, recorder(LicenseCallback.class));
        expect(l, l::execute, 200, LICENSE, "onLicenseNotFound", "onLicenseFinished");
        UserLoginRequest p = new UserLoginRequest(context, recorder(UserLoginCallback.class));
        expect(p, p::execute, 200, ACCOUNT, "onLoginFailed", "onLoginFinished");
        ForgotPasswordRequest e = new ForgotPasswordRequest(context, "a@b.c", recorder(ResultCallback.class));
        expect(e, e::execute, 200, "", "onNoNetwork");
    }
}
