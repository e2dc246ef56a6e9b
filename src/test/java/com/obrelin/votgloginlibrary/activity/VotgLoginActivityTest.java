/*
 * A Robolectric test that drives the login activity from page load to finish against the
 * TestServer rule. It checks that the web view loads the bundled login page, that the page defines
 * the functions and bridge calls the Java side uses, and that file URLs can't reach other origins.
 * It drives visibility through the "jQueryBridge" interface, idling the main looper so timed fades
 * can run out. It then drives registration through the "VotgLicense" interface, polling the URLs
 * the activity loads back into the page, until the activity finishes and the email is stored.
 */
package com.obrelin.votgloginlibrary.activity;

import static com.obrelin.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.obrelin.TestServer;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.activity.presenter.ActivityPresenter;
import com.obrelin.votgloginlibrary.activity.presenter.DeprecatedActivityHelper;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VotgLoginActivityTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server rule.
     */
    @Rule
    public final TestServer server = new TestServer().newUser();

    @Test
    public void pageRegistersNewUserAndActivityClosesWhenLoggedIn() throws Exception {
        VotgLoginActivity activity = Robolectric.setupActivity(VotgLoginActivity.class);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("file:///android_asset/www/simplelogin.html", web.getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("www/simplelogin.html")) {
            // The "\A" delimiter matches only at the start of input, so the Scanner returns the
            // whole asset as one token.
            String page = new Scanner(in).useDelimiter("\\A").next();
            assertTrue(page.contains("function newUserRegistration()") && page.contains("function invalidLogin()")
                    && page.contains("jQueryBridge.showWebView()") && page.contains("VotgLicense.registerUser("));
        }
        // The view starts hidden; only the page's bridge call makes it visible.
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        ((ActivityPresenter) web.getJavascriptInterface("jQueryBridge")).showWebView();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertFalse(activity.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // a page start during the fade-in hides the page once the fade-in ends; a show during the fade-out shows it again
        ActivityPresenter presenter = (ActivityPresenter) web.getJavascriptInterface("jQueryBridge");
        web.getWebViewClient().onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
        // Three seconds of idling lets the pending fade-in finish, so the hide queued by the page
        // start has taken effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        presenter.showWebView();
        // Two seconds puts the next page start partway through, before the scheduled effects have
        // all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        web.getWebViewClient().onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
        // The show comes right after the page start, so after the final idle the view must be
        // visible again.
        presenter.showWebView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        DeprecatedActivityHelper page = (DeprecatedActivityHelper) web.getJavascriptInterface("VotgLicense");
        // With the server primed for a new user, the activity answers by loading
        // javascript:newUserRegistration() into the page, which await polls for.
        page.checkRegistration();
        await(() -> "javascript:newUserRegistration()".equals(web.getLastLoadedUrl()));
        // The server's answer to this registration leads the activity to call the page's
        // invalidLogin().
        page.registerUser("Ann Lee", "ann@example.com", "secret1");
        await(() -> "javascript:invalidLogin()".equals(web.getLastLoadedUrl()));
        // Once the user-get path returns a registration, the next check finishes the activity and
        // stores the email in default preferences.
        server.on("/votgapps/v1.0/user/get", 200, TestServer.REGISTRATION);
        page.checkRegistration();
        await(activity::isFinishing);
        assertEquals("ann@example.com", LicensePreferences.getEmail(PreferenceManager.getDefaultSharedPreferences(activity)));
    }
}
