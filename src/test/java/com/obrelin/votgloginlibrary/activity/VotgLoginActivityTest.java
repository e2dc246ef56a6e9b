package com.obrelin.votgloginlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.activity.presenter.ActivityPresenter;
import com.obrelin.votgloginlibrary.activity.presenter.DeprecatedActivityHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VotgLoginActivityTest {
    static final String ACCOUNT = "<R><UserId>u1</UserId><LicenseId>l1</LicenseId><ExpiryDate>2099-01-01 00:00:00"
            + "</ExpiryDate><EmailAddress>ann@example.com</EmailAddress><FirstName>Ann</FirstName><LastName>Lee</LastName></R>";
    private HttpServer server;
    private final AtomicInteger registered = new AtomicInteger(), userInfoAsked = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // Unknown device until registered; the first user-info request is refused.
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            boolean ok = path.endsWith("/users/register") ? registered.incrementAndGet() > 0
                    : path.endsWith("/application/register") ? registered.get() > 0
                    : path.endsWith("/user/get") && userInfoAsked.incrementAndGet() > 1;
            byte[] body = ACCOUNT.getBytes();
            ex.sendResponseHeaders(ok ? 200 : 403, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageRegistersNewUserAndActivityClosesWhenLoggedIn() throws Exception {
        VotgLoginActivity activity = Robolectric.setupActivity(VotgLoginActivity.class);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("file:///android_asset/www/simplelogin.html", web.getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("www/simplelogin.html")) {
            String page = new Scanner(in).useDelimiter("\\A").next();
            assertTrue(page.contains("function newUserRegistration()") && page.contains("function invalidLogin()")
                    && page.contains("jQueryBridge.showWebView()") && page.contains("VotgLicense.registerUser("));
        }
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        ((ActivityPresenter) web.getJavascriptInterface("jQueryBridge")).showWebView();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        DeprecatedActivityHelper page = (DeprecatedActivityHelper) web.getJavascriptInterface("VotgLicense");
        page.checkRegistration();
        await(() -> "javascript:newUserRegistration()".equals(web.getLastLoadedUrl()));
        page.registerUser("Ann Lee", "ann@example.com", "secret1");
        await(() -> "javascript:invalidLogin()".equals(web.getLastLoadedUrl()));
        page.checkRegistration();
        await(activity::isFinishing);
        assertEquals("ann@example.com", LicensePreferences.getEmail(PreferenceManager.getDefaultSharedPreferences(activity)));
    }
}
