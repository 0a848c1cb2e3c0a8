/*
 * Starts an HTTP server on a free loopback port when constructed and points the server property at
 * its address. close stops the server and clears the property, so the tests here build one in
 * setUp and close it in tearDown. Every request is recorded into requests, whatever its path. It
 * is then answered with the body registered for that exact path through answer, or with {"code":0}
 * when no body is registered. The static await drives the main looper while it waits for a
 * condition, which lets reply callbacks run.
 */
package com.jalrodex.xiaopa;

import com.jalrodex.common.network.HttpConnection;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local server that answers each path with the body a test gives, records the requests, and
 * points the app's network layer at itself for the test's duration.
 */
public class TestServer {

    public static class Request {
        public String path;
        public String query;
        public String sign;
        public String body;
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** While set, requests are answered only once it is counted down. */
    public volatile CountDownLatch hold;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port; the actual port is read from getAddress when
        // the property is set below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so requests to paths with no registered answer are
        // still recorded and answered.
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath();
            request.query = exchange.getRequestURI().getRawQuery();
            request.sign = exchange.getRequestHeaders().getFirst("sign");
            request.body = read(exchange.getRequestBody());
            // The request is recorded before the hold is awaited, so a test can see a request
            // while its answer is still held back.
            requests.add(request);
            try {
                if (hold != null) {
                    hold.await();
                }
            } catch (InterruptedException e) {
                // An interrupted wait becomes an IOException, so the code that writes the answer
                // below is skipped.
                throw new IOException(e);
            }
            // Answers are looked up by path alone, so the query plays no part. A later call to
            // answer replaces the body for every request that follows it.
            String answer = answers.get(request.path);
            byte[] bytes = (answer == null ? "{\"code\":0}" : answer).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(HttpConnection.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public TestServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    public void close() {
        server.stop(0);
        System.clearProperty(HttpConnection.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms and idles the main looper between checks; fails with an AssertionError
        // ten seconds after the call.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the whole body in 4096-byte chunks and decodes it as UTF-8; an empty body gives an
     * empty string.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
