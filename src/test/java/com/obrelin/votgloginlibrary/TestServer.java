package com.obrelin.votgloginlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * The vendor server for tests, on the serverUrl port: answers each path as told (with its own Date
 * header, the server time), records the requests and collects what the code reports back.
 */
public class TestServer implements LoginListener, LicenseCallback {

    public static final String LICENCE = "<License><LicenseId>L-7</LicenseId><UserId>U-7</UserId>"
            + "<ActiveSince>2024-01-01 00:00:00</ActiveSince><ExpiryDate>%s</ExpiryDate>"
            + "<AdministratorEmail>admin@example.com</AdministratorEmail></License>";
    public static final String USER = "<User><EmailAddress>ann@example.com</EmailAddress><FirstName>Ann</FirstName>"
            + "<LastName>Lee</LastName><MobilePhoneNumber>555</MobilePhoneNumber><UserId>U-7</UserId></User>";

    /** A registration answer: a licence expiring at expiry (yyyy-MM-dd HH:mm:ss) and its user. */
    public static String registration(String expiry) {
        return "<Registration>" + String.format(LICENCE, expiry) + USER + "</Registration>";
    }

    private final HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /** "path body" of each request, body form-decoded. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** What the code under test reported through LoginListener or LicenseCallback. */
    public final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    /** Waits up to a minute for the port, which other test runs on this machine may hold. */
    public TestServer() throws Exception {
        HttpServer s = null;
        for (long end = System.currentTimeMillis() + 60_000; s == null; Thread.sleep(50)) {
            try {
                s = HttpServer.create(new InetSocketAddress(8089), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        server = s;
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requests.add(path + " " + URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
            Object[] a = answers.getOrDefault(path, new Object[] {404, ""});
            byte[] body = ((String) a[1]).getBytes("UTF-8");
            ex.sendResponseHeaders((Integer) a[0], body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    public TestServer on(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The next result reported, waiting up to 30 s while the main looper runs. */
    public Object next() {
        await(() -> !results.isEmpty());
        return results.poll();
    }

    /** Runs the main looper until done holds; fails after 30 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next alert dialog shown after previous (progress dialogs aside), once the looper shows it. */
    public static AlertDialog awaitDialog(Dialog previous) {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The text a shown alert dialog holds. */
    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Override public void onLoginStatus(LoginStatus status) { results.add(status); }
    @Override public void onUserInfoStatus(LoginStatus status) { results.add(status); }
    @Override public void onLicenseInfo(int a, String b, String c, String d) { }
    @Override public void onResult(LoginStatus status, long serverTime) { results.add(status + " " + serverTime); }
}
