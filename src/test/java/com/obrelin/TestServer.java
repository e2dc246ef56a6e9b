package com.obrelin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vendor server for tests, on the serverUrl port; a rule, it runs for each test. It answers
 * each path as told (unknown paths 404, the ping 200 unless told otherwise) and records the requests.
 */
public class TestServer extends ExternalResource {
    /** A status that makes the server close the connection unanswered: the request ends in an exception. */
    public static final int DROP = 0;
    public static final String LICENSE = "<License><LicenseId>L-7</LicenseId><UserId>U-7</UserId>"
            + "<ActiveSince>2024-01-01 00:00:00</ActiveSince><ExpiryDate>%s</ExpiryDate>"
            + "<AdministratorEmail>admin@example.com</AdministratorEmail></License>";
    public static final String USER = "<User><EmailAddress>ann@example.com</EmailAddress><FirstName>Ann</FirstName>"
            + "<LastName>Lee</LastName><MobilePhoneNumber>555</MobilePhoneNumber><UserId>U-7</UserId></User>";
    /** A registration answer: a license expiring in 2099 and its user. */
    public static final String REGISTRATION = "<Registration>" + String.format(LICENSE, "2099-01-01 00:00:00") + USER + "</Registration>";

    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /** "path body" of each request, body form-decoded. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Runs with each request ("path body") before it is recorded and answered, e.g. to change answers or hold it. */
    public volatile Consumer<String> hook = request -> { };
    private HttpServer server;

    public TestServer() {
        on("*", 404, "").on("/votgapps/backup/ping", 200, "");
    }

    /** Answers path with status and body; "*" stands for every path without an answer of its own. */
    public TestServer on(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
        return this;
    }

    /** Answers as for a device unknown until a user registers (the login pages): other requests are refused. */
    public TestServer newUser() {
        hook = request -> {
            if (request.startsWith("/votgapps/users/register ")) on("/votgapps/v1.0/application/register", 200, REGISTRATION);
        };
        return on("*", 403, "").on("/votgapps/users/register", 200, REGISTRATION);
    }

    @Override
    protected void before() throws Exception {
        server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String request = path + " " + URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8);
            hook.accept(request);
            requests.add(request);
            Object[] a = answers.getOrDefault(path, answers.get("*"));
            byte[] body = ((String) a[1]).getBytes(UTF_8);
            if ((Integer) a[0] != DROP) {
                ex.sendResponseHeaders((Integer) a[0], body.length == 0 ? -1 : body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    public String last() {
        return requests.get(requests.size() - 1);
    }

    /** Waits for a request to the path holding the text; returns it. */
    public String waitFor(String path, String text) {
        await(() -> requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(text)));
        return requests.stream().filter(r -> r.startsWith(path + " ") && r.contains(text)).findFirst().get();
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

    /** The text an alert dialog holds. */
    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
