/*
 * Runs a local HTTP server for loader tests and sets HostSetting.PROPERTY to its base URL. Tests
 * register paths with on, and each answers with bytes built from the request's form-encoded body.
 * close stops the server and clears the property, which suits try-with-resources. waitFor drains
 * the main looper between polls and fails after ten seconds.
 */
package com.dalrivio.publik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenrolin.mycommon.net.HostSetting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** A tiny local server for the kit's loaders, and a wait that runs the main looper. */
public class KitTestServer implements AutoCloseable {
    private final HttpServer server;

    public KitTestServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers path with the bytes made from the request's form fields. */
    public KitTestServer on(String path, Function<Map<String, String>, byte[]> answer) {
        server.createContext(path, ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            // Pairs without '=' are dropped, keys are not decoded, and a repeated key keeps its
            // last value. Example: a=1&b=x%20y gives {a=1, b=x y}.
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) form.put(p[0], URLDecoder.decode(p[1], "UTF-8"));
            }
            byte[] out = answer.apply(form);
            // The length sent is the exact byte count, and closing the body stream ends the
            // exchange.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(HostSetting.PROPERTY);
    }

    /**
     * Each round checks the condition first, drains the main looper, then sleeps 20 ms. A
     * condition already true returns without idling.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }
}
