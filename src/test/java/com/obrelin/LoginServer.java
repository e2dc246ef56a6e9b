package com.obrelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The vendor server for the login pages' tests, on the serverUrl port: the device is unknown until
 * a user registers; the first user-info and the first set-parameters requests are refused.
 */
public class LoginServer {
    static final byte[] ACCOUNT = ("<R><UserId>u1</UserId><LicenseId>l1</LicenseId><ExpiryDate>2099-01-01 00:00:00"
            + "</ExpiryDate><EmailAddress>ann@example.com</EmailAddress><FirstName>Ann</FirstName>"
            + "<LastName>Lee</LastName></R>").getBytes();
    private final HttpServer server;
    private final AtomicInteger registered = new AtomicInteger(), userInfo = new AtomicInteger(), numbers = new AtomicInteger();

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            boolean ok = path.endsWith("/backup/ping") ? true : path.endsWith("/users/register") ? registered.incrementAndGet() > 0
                    : path.endsWith("/application/register") ? registered.get() > 0
                    : path.endsWith("/user/get") ? userInfo.incrementAndGet() > 1
                    : path.endsWith("/setparameters") && numbers.incrementAndGet() > 1;
            ex.sendResponseHeaders(ok ? 200 : 403, ACCOUNT.length);
            ex.getResponseBody().write(ACCOUNT);
            ex.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
