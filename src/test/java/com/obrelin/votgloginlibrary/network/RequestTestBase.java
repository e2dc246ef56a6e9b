package com.obrelin.votgloginlibrary.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs requests against an HttpServer on the serverUrl port that gives the answer a test sets,
 * and records the callback methods the request's adapter calls.
 */
public abstract class RequestTestBase {
    /** Makes the server close the connection unanswered: the request ends in an exception. */
    protected static final int DROP = -1;
    /** A licence with its user, as LicenseXmlParser and UserXmlParser read it. */
    protected static final String LICENSE = "<User><LicenseId>L1</LicenseId><UserId>U1</UserId>"
            + "<ExpiryDate>2099-01-01 00:00:00</ExpiryDate><EmailAddress>a@b.c</EmailAddress>"
            + "<FirstName>Ann</FirstName></User>";
    /** A parent with one sub-user, as AccountXmlParser reads it; BAD_ACCOUNT has a bad date. */
    protected static final String ACCOUNT = "<Account><User><UserId>P1</UserId></User>"
            + "<availableLicenses>2</availableLicenses><Child><UserId>C1</UserId><LicenseId>L2</LicenseId>"
            + "<FirstName>Kid</FirstName></Child></Account>";
    protected static final String BAD_ACCOUNT =
            "<Account><Child><ExpiryDate>soon</ExpiryDate></Child></Account>";
    protected Context context;
    private HttpServer server;
    private volatile int status;
    private volatile String body;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Waits while another test run on this machine holds the port.
        long deadline = System.currentTimeMillis() + 120_000;
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(200);
            }
        }
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            if (status != DROP) {
                byte[] bytes = body.getBytes(UTF_8);
                ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                ex.getResponseBody().write(bytes);
            }
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** A callback that records the name of each method called on it. */
    protected <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
    }

    protected void noNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Runs execute with the server answering status and body; the adapter must call expected. */
    protected void expect(HttpRequest request, Runnable execute, int status, String body, String... expected)
            throws InterruptedException {
        calls.clear();
        this.status = status;
        this.body = body;
        CountDownLatch done = new CountDownLatch(1);
        ResponseListener adapter = request.listener;
        request.listener = (code, result, ex) -> {
            try {
                adapter.onResponse(code, result, ex);
            } finally {
                done.countDown();
            }
        };
        execute.run();
        assertTrue("no response", done.await(20, TimeUnit.SECONDS));
        request.listener = adapter;
        assertEquals(status + " " + body, Arrays.asList(expected), new ArrayList<>(calls));
    }
}
