/*
 * Stands in for the app's server in Robolectric tests: a loopback JDK HttpServer answers each
 * request from answers by path suffix, and the app is pointed at it through the app.server.url
 * property until stop clears it. Every request's path and decoded form are recorded at the same
 * index of paths and forms, and awaitCall scans them from the newest end while advancing the
 * paused main looper.
 */
package com.elrira.module_themethrough;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local HTTP server that the app.server.url setting points the app at: it answers each path
 * ending in a given name with the given JSON and records every form it receives.
 */
public class LocalApi {
    /**
     * Keys are path suffixes, not whole paths, so "themeRead/book/chapter" matches whatever prefix
     * comes before it; a request that matches no key gets a code-0 answer.
     */
    public final Map<String, String> answers = new HashMap<>();
    public final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
    /**
     * Kept parallel to forms: the handler adds the path first and then the form, so index j in
     * both lists describes the same request.
     */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalApi() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the property; a
        // backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The query is appended after the body, so a key in both takes the query's value: body
            // a=1 with query a=2 gives a=2. With no query, getRawQuery returns null, and the text
            // "null" has no '=', so parse drops it.
            Map<String, String> form = parse(read(exchange.getRequestBody()) + "&" + exchange.getRequestURI().getRawQuery());
            String answer = "{\"code\":0,\"msg\":\"unknown\"}";
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (path.endsWith(e.getKey())) answer = e.getValue();
            }
            paths.add(path);
            forms.add(form);
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("app.server.url");
    }

    /** The form of the last call to a path ending in name, waiting for it while the main looper runs on, up to 5 s of its time. */
    public Map<String, String> awaitCall(String name) throws Exception {
        for (int i = 0; i < 250; i++) {
            for (int j = paths.size() - 1; j >= 0; j--) {
                if (paths.get(j).endsWith(name)) {
                    // On a hit it still waits 50 ms of real time and 20 ms of looper time, because
                    // the path is recorded before the answer is written and the app has yet to
                    // handle that answer.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    return forms.get(j);
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("no call to " + name + " in " + paths);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
