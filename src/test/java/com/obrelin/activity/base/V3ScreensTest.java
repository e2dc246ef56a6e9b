/*
 * Robolectric tests that drive the account screens through whole flows. Each test opens an
 * activity for an app kind and protocol version with verify, takes the fragment now shown with
 * screen, and registers the server's answer for an endpoint with serve before the action that
 * sends that request. It then checks the dialog shown by its tag, toasts, the last request the
 * server recorded and whether the activity finishes. The kind and version decide the first
 * fragment: General 3.0 opens on LoginFragment2, ParentalControlApp 3.0 on LoginFragment, and
 * TrackingApp on TrackingLoginFragment or ReregisterFragment.
 */
package com.obrelin.activity.base;

import static com.obrelin.TestServer.await;
import static com.obrelin.TestServer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.obrelin.login.ui.TrackingLoginFragment;
import com.obrelin.login.ui.TrackingSignUpFragment;
import com.obrelin.v3.account.ActivationCodeVerificationFragment;
import com.obrelin.v3.account.ActivationFragment;
import com.obrelin.v3.account.TrackingActivationFragment;
import com.obrelin.v3.account.LoginFragment;
import com.obrelin.v3.account.LoginFragment2;
import com.obrelin.v3.account.ReregisterFragment;
import com.obrelin.v3.account.SubUserListFragment;
import com.obrelin.v3.account.SubuserRegistrationFragment;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The v3 login, activation and parent screens; the TrackingApp variants of v2 and v3. */
public class V3ScreensTest extends ScreenTest {

    /**
     * Builds a parent account answer with parent id p1, the given number of free licenses and one
     * child c1 listed as "Kid One". With account(0) add new is refused with a toast; with
     * account(1) it opens the sub-user registration.
     */
    static String account(int licenses) {
        return "<Account><User><UserId>p1</UserId></User><availableLicenses>" + licenses + "</availableLicenses>"
                + "<Child><UserId>c1</UserId><FirstName>Kid</FirstName><LastName>One</LastName><ExpiryDate>2099-01-01 00:00:00</ExpiryDate></Child></Account>";
    }

    /** Login, override confirmation and relogin; forgot password from the invalid-password dialog. */
    @Test
    public void userLoginMovesLicenseToThisDevice() {
        FragmentActivity a = verify("General", "3.0");
        LoginFragment2 login = screen(a, LoginFragment2.class);
        // A 406 from login shows the invalid-password dialog LoginDialogs302, whose negative
        // button leads to the forgotpassword request stubbed on the next line.
        serve("v3.0/user/login", 406, "");
        serve("v3.0/user/forgotpassword", 200, "");
        login(login, "ann@example.com", "secret1");
        press(dialog(a, "LoginDialogs302"), DialogInterface.BUTTON_NEGATIVE);
        // Polls instead of asserting at once, since the confirmation naming the address appears
        // only after the forgot-password answer has been handled.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message(ShadowAlertDialog.getLatestAlertDialog()).contains("ann@example.com"));

        // Runs the shared relogin flow against the login and reregister stubs; afterwards the last
        // recorded request must carry userId=U-7.
        relogin(a, login, "v3.0/user/login", "v3.0/application/reregister");
        assertTrue(server.last().contains("userId=U-7"));
    }

    /** The activation code is checked (used, refused, accepted), then the registration sends it along. */
    @Test
    public void activationCodeLeadsToRegistration() {
        FragmentActivity a = verify("General", "3.0");
        click(screen(a, LoginFragment2.class), ViewIds.register);
        ActivationCodeVerificationFragment code = screen(a, ActivationCodeVerificationFragment.class);
        type(code, ViewIds.activationCode, "ABC123");
        // The same submit runs three times against changing answers. A 406 shows
        // ActivationErrorDialogs300, a 200 with Result FAIL shows ActivationErrorDialogs301, and
        // only Result OK moves on to the activation form. Each error dialog is dismissed so the
        // screen can submit again.
        serve("v3.0/activate/verify", 406, "");
        click(code, ViewIds.submit);
        dialog(a, "ActivationErrorDialogs300").dismiss();
        serve("v3.0/activate/verify", 200, "<Response><Result>FAIL</Result></Response>");
        click(code, ViewIds.submit);
        dialog(a, "ActivationErrorDialogs301").dismiss();
        serve("v3.0/activate/verify", 200, "<Response><Result>OK</Result></Response>");
        click(code, ViewIds.submit);
        Fragment form = screen(a, ActivationFragment.class);
        // The code typed on the previous screen must travel with the registration, so the activate
        // request is checked for activationCode=ABC123 along with the success dialog naming the
        // address.
        serve("v3.0/application/activate", 200, LICENSE);
        fillSignUp(form, "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        AlertDialog done = dialog(a, "RegistrationDialogs300");
        assertTrue(message(done).contains("ann@example.com"));
        assertTrue(server.last().contains("activationCode=ABC123"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    /** Parent login shows the sub-users and free licenses; without licenses add new is refused, a pick relogs. */
    @Test
    public void parentLoginPicksSubUser() {
        FragmentActivity a = verify("ParentalControlApp", "3.0");
        // The reregister answer is registered up front because choosing a sub-user later logs in
        // again as that child.
        serve("v3.0/user/parentlogin", 200, account(0));
        serve("v3.0/application/reregister", 200, LICENSE);
        login(screen(a, LoginFragment.class), "parent@example.com", "secret1");
        SubUserListFragment list = screen(a, SubUserListFragment.class);
        // With account(0) the header reads zero free licenses, and add new shows a toast instead
        // of opening a form.
        assertEquals("Available licenses: 0", ((TextView) list.getView().findViewById(ViewIds.availableLicense)).getText().toString());
        click(list, ViewIds.addNewName);
        assertEquals("No licenses are available.", ShadowToast.getTextOfLatestToast());
        ListView users = (ListView) list.getView().findViewById(ViewIds.subUserList);
        // Each adapter item is the child's first and last name joined by a space.
        assertEquals("Kid One", users.getAdapter().getItem(0));
        // Clicks the first row through its adapter view. Confirming LoginDialogs301 and then
        // RegistrationDialogs300 finishes the activity, and the final request uses the child's id
        // c1 rather than the parent's p1.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        press(dialog(a, "LoginDialogs301"), DialogInterface.BUTTON_POSITIVE);
        press(dialog(a, "RegistrationDialogs300"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertTrue(server.last().contains("userId=c1"));
    }

    /** With a free license add new registers a sub-user under the parent. */
    @Test
    public void parentAddsSubUserWhileLicensesRemain() {
        FragmentActivity a = verify("ParentalControlApp", "3.0");
        serve("v3.0/user/parentlogin", 200, account(1));
        login(screen(a, LoginFragment.class), "parent@example.com", "secret1");
        click(screen(a, SubUserListFragment.class), ViewIds.addNewName);
        SubuserRegistrationFragment add = screen(a, SubuserRegistrationFragment.class);
        // A 401 shows SubUserRegistrationDialogs301; after it is dismissed, the same form is
        // submitted again against a 200.
        serve("v3.0/subuser/register", 401, "");
        type(add, ViewIds.fullname, "Kid Two");
        click(add, ViewIds.submit);
        dialog(a, "SubUserRegistrationDialogs301").dismiss();
        serve("v3.0/subuser/register", 200, LICENSE);
        click(add, ViewIds.submit);
        // Waits, since the activity finishes only after the registration answer is handled; the
        // request carries ownerId=p1, the parent's id from the account answer.
        await(a::isFinishing);
        assertTrue(server.last().contains("ownerId=p1"));
    }

    /** TrackingApp: the tracking screens send the tracking requests. */
    @Test
    public void trackingVariantsUseTrackingRequests() {
        // Uses four fresh activities, one per flow. TrackingApp 2.0 logs in and signs up through
        // the v2.0 license and tracking endpoints; TrackingApp 3.0 uses v3.0 user login and the
        // tracking reregister and activate endpoints instead of the application ones.
        FragmentActivity a = verify("TrackingApp", "2.0");
        relogin(a, screen(a, TrackingLoginFragment.class), "v2.0/license/login", "v2.0/tracking/reregister");

        a = verify("TrackingApp", "2.0");
        click(screen(a, TrackingLoginFragment.class), ViewIds.register);
        serve("v2.0/tracking/register", 200, LICENSE);
        fillSignUp(screen(a, TrackingSignUpFragment.class), "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        dialog(a, "RegistrationDialogs300");

        a = verify("TrackingApp", "3.0");
        relogin(a, screen(a, ReregisterFragment.class), "v3.0/user/login", "v3.0/tracking/reregister");

        a = verify("TrackingApp", "3.0");
        click(screen(a, ReregisterFragment.class), ViewIds.register);
        // Both answers are registered before the code is submitted: the verify passes, and the
        // first tracking activation gets a 401, which shows RegistrationDialogs301.
        serve("v3.0/activate/verify", 200, "<Response><Result>OK</Result></Response>");
        serve("v3.0/tracking/activate", 401, "");
        Fragment code = screen(a, ActivationCodeVerificationFragment.class);
        type(code, ViewIds.activationCode, "ABC123");
        click(code, ViewIds.submit);
        Fragment form = screen(a, TrackingActivationFragment.class);
        fillSignUp(form, "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        dialog(a, "RegistrationDialogs301").dismiss();
        serve("v3.0/tracking/activate", 200, LICENSE);
        fillSignUp(form, null, "ann.lee@example.com", "ann.lee@example.com", "secret1", true);
        press(dialog(a, "RegistrationDialogs300"), DialogInterface.BUTTON_POSITIVE);
        // A recorded request starts with its full path followed by a space, so startsWith with the
        // trailing space pins this exact endpoint.
        assertTrue(server.last().startsWith("/votgapps/v3.0/tracking/activate ") && server.last().contains("email=ann.lee@example.com"));
        // The license id from the success answer ends up in the default shared preferences.
        assertEquals("L-7", LicensePreferences.getLicenseId(PreferenceManager.getDefaultSharedPreferences(a)));
        assertTrue(a.isFinishing());
    }

    /** The dialog each server answer leads to on the v3 screens. */
    @Test
    public void resultsLeadToDialogs() {
        FragmentActivity a = verify("General", "3.0");
        Fragment f = screen(a, LoginFragment2.class);
        // expect maps one status code on an endpoint to the dialog tag it must produce. For the
        // General login, 403 and 500 both give LoginDialogs303 and -1 gives LoginDialogs304; the
        // parent login also maps 406 to LoginDialogs302.
        expect(a, f, "v3.0/user/login", 403, "LoginDialogs303");
        expect(a, f, "v3.0/user/login", 500, "LoginDialogs303");
        expect(a, f, "v3.0/user/login", -1, "LoginDialogs304");

        a = verify("ParentalControlApp", "3.0");
        f = screen(a, LoginFragment.class);
        expect(a, f, "v3.0/user/parentlogin", 406, "LoginDialogs302");
        expect(a, f, "v3.0/user/parentlogin", 500, "LoginDialogs303");
        expect(a, f, "v3.0/user/parentlogin", -1, "LoginDialogs304");

        a = verify("General", "3.0");
        click(screen(a, LoginFragment2.class), ViewIds.register);
        f = screen(a, ActivationCodeVerificationFragment.class);
        type(f, ViewIds.activationCode, "ABC123");
        serve("v3.0/activate/verify", 200, "<Response><Result>OK</Result></Response>");
        click(f, ViewIds.submit);
        f = screen(a, ActivationFragment.class);
        // Activation failures: a 401 shows RegistrationDialogs301. After a plain resubmit of the
        // already filled form, a 500 shows RegistrationDialogs302.
        serve("v3.0/application/activate", 401, "");
        fillSignUp(f, "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        dialog(a, "RegistrationDialogs301").dismiss();
        serve("v3.0/application/activate", 500, "");
        click(f, ViewIds.submit);
        dialog(a, "RegistrationDialogs302");
    }
}
