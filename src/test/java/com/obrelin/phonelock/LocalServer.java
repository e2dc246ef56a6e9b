package com.obrelin.phonelock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The test's own server on the serverUrl port: answers per path, keeps every decoded request. */
public class LocalServer {
    final HttpServer server;
    final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalServer() throws Exception {
        server = HttpServer.create();
        for (int tries = 0; ; tries++) {  // another run on this machine may hold the port a while
            try {
                server.bind(new InetSocketAddress(InetAddress.getByName("localhost"), 8089), 0);
                break;
            } catch (java.net.BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        server.createContext("/", this::handle);
        answer("/votgapps/backup/ping", 200, null);
        server.start();
    }

    /** Unknown paths get 404; the ping gets 200 unless a test answers otherwise. */
    public LocalServer answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
        return this;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + URLDecoder.decode(body, StandardCharsets.UTF_8));
        Object[] answer = answers.getOrDefault(path, new Object[] {404, null});
        byte[] bytes = answer[1] == null ? new byte[0] : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Waits for a request to the path holding the text; returns it (path, space, decoded body). */
    public String waitFor(String path, String text) {
        String[] found = new String[1];
        waitUntil(() -> {
            for (String r : requests) {
                if (r.startsWith(path + " ") && r.contains(text)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
