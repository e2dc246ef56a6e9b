/*
 * Drives the v2 login, sign-up and parent screens through the server answers that lead to each
 * dialog, and checks the sign-up form's rules. Each test opens a screen through verify, which
 * finds no checkregistration answer and so gets 403. Answers are set before the action that sends
 * the request, and an answer can be replaced between steps because on() overwrites by path. Login
 * state is read back from the default shared preferences.
 */
package com.obrelin.activity.base;

import static com.obrelin.TestServer.await;
import static com.obrelin.TestServer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obrelin.login.ui.UserLoginNoDeviceCheckFragment;
import com.obrelin.login.ui.UserLoginFragment;
import com.obrelin.login.ui.LoginFragment;
import com.obrelin.login.ui.RegistrationFragment;
import com.obrelin.login.ui.SignUpFragment;
import com.obrelin.login.ui.SubUserListFragment;
import com.obrelin.login.ui.SubUserRegistrationFragment;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The v2 login, sign-up and parent screens, their dialogs and form rules. */
public class V2ScreensTest extends ScreenTest {
    /**
     * One parent, p1, with one child, so the sub-user list has a single row at position 0.
     */
    static final String ACCOUNT = "<Account><User><UserId>p1</UserId><EmailAddress>parent@example.com</EmailAddress></User>"
            + "<Child><UserId>c1</UserId><FirstName>Kid</FirstName><LastName>One</LastName><ExpiryDate>2099-01-01 00:00:00</ExpiryDate></Child></Account>";

    /**
     * The same preferences the launcher reads, so this reflects what a later launch would see.
     */
    static boolean loggedIn() {
        return LicensePreferences.isLoggedIn(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /** License login, override confirmation, relogin; forgot password from the invalid-password dialog. */
    @Test
    public void userLoginMovesLicenseToThisDevice() {
        // With no checkregistration answer the server refuses with 403 and the login screen
        // follows.
        FragmentActivity a = verify("General", "2.0");
        UserLoginFragment login = screen(a, UserLoginFragment.class);
        // 406 leads to invalid-password dialog 302, whose negative button asks for a new password.
        serve("v2.0/license/login", 406, "");
        serve("v2.0/user/forgotpassword", 200, "");
        login(login, "ann@example.com", "secret1");
        press(dialog(a, "LoginDialogs302"), DialogInterface.BUTTON_NEGATIVE);
        // Waits for the forgot-password confirmation, found by the email it names.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message(ShadowAlertDialog.getLatestAlertDialog()).contains("ann@example.com"));

        // relogin replaces the 406 answer with a 200 for the same path, then confirms the move.
        relogin(a, login, "v2.0/license/login", "v2.0/application/reregister");
        assertTrue(loggedIn());
    }

    /** Login without device restriction stores the license and closes. */
    @Test
    public void loginWithoutDeviceRestriction() {
        FragmentActivity a = verify("NoDeviceRestriction", "2.0");
        // On this flavour, login goes to license/get instead of license/login.
        serve("v2.0/license/get", 200, LICENSE);
        login(screen(a, UserLoginNoDeviceCheckFragment.class), "ann@example.com", "secret1");
        await(a::isFinishing);
        assertTrue(loggedIn());
    }

    /** Sign-up from the login screen; a failure offers retry, success names the email. */
    @Test
    public void signUpRetriesAndRegisters() {
        FragmentActivity a = verify("General", "2.0");
        click(screen(a, UserLoginFragment.class), ViewIds.register);
        SignUpFragment signUp = screen(a, SignUpFragment.class);
        // A server error leads to the retry dialog 303.
        serve("v2.0/application/register", 500, "");
        fillSignUp(signUp, "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        AlertDialog retry = dialog(a, "RegistrationDialogs303");
        // Replaced before retry is pressed, so the second attempt succeeds.
        serve("v2.0/application/register", 200, LICENSE);
        press(retry, DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = dialog(a, "RegistrationDialogs300");
        assertTrue(message(done).contains("ann@example.com"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // press() idled the looper, so the finish has already been requested without waiting.
        assertTrue(a.isFinishing());
    }

    /** Parent login lists the sub-users; picking one is confirmed and relogs it; add new registers one. */
    @Test
    public void parentLoginPicksOrAddsSubUser() {
        FragmentActivity a = verify("ParentalControlApp", "2.0");
        serve("v2.0/user/login", 200, ACCOUNT);
        // Served up front, because picking a sub-user and confirming it goes straight to
        // reregister.
        serve("v2.0/application/reregister", 200, LICENSE);
        login(screen(a, LoginFragment.class), "parent@example.com", "secret1");
        SubUserListFragment list = screen(a, SubUserListFragment.class);
        ListView users = (ListView) list.getView().findViewById(ViewIds.subUserList);
        // The row view is built from the adapter; position 0 is child c1.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        press(dialog(a, "LoginDialogs301"), DialogInterface.BUTTON_POSITIVE);
        // After the 301 confirmation the reregister answer leads to registration dialog 300.
        press(dialog(a, "RegistrationDialogs300"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // A fresh activity; the user/login answer set earlier still applies, since answers last
        // for the whole test.
        a = verify("ParentalControlApp", "2.0");
        login(screen(a, LoginFragment.class), "parent@example.com", "secret1");
        click(screen(a, SubUserListFragment.class), ViewIds.addNewName);
        SubUserRegistrationFragment add = screen(a, SubUserRegistrationFragment.class);
        serve("v2.0/subuser/register", 200, LICENSE);
        type(add, ViewIds.fullname, "Kid Two");
        click(add, ViewIds.submit);
        await(a::isFinishing);
        // The most recent request is the sub-user registration, and it carries the parent's id
        // from ACCOUNT.
        assertTrue(server.last().contains("p1"));
    }

    /** Admin registration leads to sub-user registration, as does a parent login without sub-users. */
    @Test
    public void adminRegistrationLeadsToSubUserRegistration() {
        FragmentActivity a = verify("ParentalControlApp", "2.0");
        click(screen(a, LoginFragment.class), ViewIds.register);
        // Served before the first submit and reused by the second, after back.
        serve("v2.0/user/register", 200, LICENSE);
        fillSignUp(screen(a, RegistrationFragment.class), null, "parent@example.com", "parent@example.com", "secret1", true);
        screen(a, SubUserRegistrationFragment.class);
        a.onBackPressed(); // the admin form comes back with a new view, whose button submits again
        fillSignUp(screen(a, RegistrationFragment.class), null, "parent@example.com", "parent@example.com", "secret1", true);
        screen(a, SubUserRegistrationFragment.class);

        a = verify("ParentalControlApp", "2.0");
        // An account with no Child element goes straight to sub-user registration.
        serve("v2.0/user/login", 200, "<Account><User><UserId>p1</UserId></User></Account>");
        login(screen(a, LoginFragment.class), "parent@example.com", "secret1");
        screen(a, SubUserRegistrationFragment.class);
    }

    /** The dialog each server answer leads to on the v2 screens. */
    @Test
    public void resultsLeadToDialogs() {
        FragmentActivity a = verify("General", "2.0");
        Fragment f = screen(a, UserLoginFragment.class);
        // 403 and 500 both end in dialog 303; -1 removes the network and gives 304.
        expect(a, f, "v2.0/license/login", 403, "LoginDialogs303");
        expect(a, f, "v2.0/license/login", 500, "LoginDialogs303");
        expect(a, f, "v2.0/license/login", -1, "LoginDialogs304");

        a = verify("NoDeviceRestriction", "2.0");
        f = screen(a, UserLoginNoDeviceCheckFragment.class);
        // On this flavour 406 gives the invalid-password dialog, as it does for the parent login
        // below.
        expect(a, f, "v2.0/license/get", 406, "LoginDialogs302");
        expect(a, f, "v2.0/license/get", 403, "LoginDialogs303");
        expect(a, f, "v2.0/license/get", -1, "LoginDialogs304");

        a = verify("ParentalControlApp", "2.0");
        f = screen(a, LoginFragment.class);
        expect(a, f, "v2.0/user/login", 406, "LoginDialogs302");
        expect(a, f, "v2.0/user/login", 500, "LoginDialogs303");
        expect(a, f, "v2.0/user/login", -1, "LoginDialogs304");
        // forgot password without network: dialog 304, and the progress is gone
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored; otherwise the later verify would run offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        serve("v2.0/user/login", 406, "");
        login(f, "ann@example.com", "secret1");
        AlertDialog invalid = dialog(a, "LoginDialogs302");
        // Removed only after the invalid-password dialog is up, so the login itself succeeds and
        // only forgot-password meets no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        press(invalid, DialogInterface.BUTTON_NEGATIVE);
        dialog(a, "LoginDialogs304");
        shadowOf(cm).setActiveNetworkInfo(network);
        // The progress shown for forgot-password must be closed again when the no-network dialog
        // appears.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        a = verify("General", "2.0");
        click(screen(a, UserLoginFragment.class), ViewIds.register);
        f = screen(a, SignUpFragment.class);
        serve("v2.0/application/register", 403, "");
        fillSignUp(f, "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        // A 403 on registration is reported as an already-registered email.
        assertEquals(getString("registration_activity_email_already_registered"), message(dialog(a, "RegistrationDialogs301")));
    }

    /** Sign-up form rules: name, email confirmation, password length and characters, EULA; nothing is sent until all pass. */
    @Test
    public void signUpFormRules() {
        FragmentActivity a = verify("General", "2.0");
        click(screen(a, UserLoginFragment.class), ViewIds.register);
        Fragment f = screen(a, SignUpFragment.class);
        // Taken before filling, so the equality below proves that the invalid forms sent nothing.
        int sent = server.requests.size();
        // A digit in the name, mismatched emails, a three-character password and no EULA each
        // raise their own error in one pass.
        fillSignUp(f, "Ann3", "ann@example.com", "ann@example.org", "abc", false);
        assertTrue(error(f, ViewIds.fullname) != null);
        assertEquals(getString("registration_activity_email_not_matched"), error(f, ViewIds.confirmEmail));
        assertEquals(getString("registration_activity_password_length_invalid"), error(f, ViewIds.password));
        assertEquals(getString("registration_activity_errorAcceptEula"), ((CheckBox) f.getView().findViewById(ViewIds.acceptEula)).getError().toString());
        // Only the space in the password is wrong now, and the other fields' errors must be
        // cleared.
        fillSignUp(f, "Ann Lee", "ann@example.com", "ann@example.com", "secret 1", true);
        assertEquals(getString("registration_activity_password_invalid_characters"), error(f, ViewIds.password));
        assertNull(error(f, ViewIds.fullname));
        assertNull(error(f, ViewIds.confirmEmail));
        assertNull(((CheckBox) f.getView().findViewById(ViewIds.acceptEula)).getError());
        assertEquals(sent, server.requests.size());
        fillSignUp(f, "Ann Lee", "ann@example.com", "ann@example.com", "secret1", true);
        // The first fully valid form is the first one to reach the server.
        await(() -> server.requests.size() > sent);
    }

    /**
     * Returns null when the field has no error and otherwise its text, so it can be compared with
     * strings directly.
     */
    static String error(Fragment f, int id) {
        CharSequence e = ((EditText) f.getView().findViewById(id)).getError();
        return e == null ? null : e.toString();
    }
}
