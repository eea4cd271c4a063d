/*
 * Starts a JDK HttpServer on a free loopback port and points ApiClient at it through the
 * app.server.url system property, which is cleared again after each test. For every request, the
 * handler records the path and whether the signValue header equals SignUtils.sign over the form
 * pairs joined in key order. It then answers by case: a fresh session for the relogin path, an
 * encrypted reply for an encrypted d parameter, and otherwise an expired code on the test's first
 * call and an echo of bookId after that.
 */
package com.elrira.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elrira.code.entity.ResultUtils;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.library.util.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The request layer against a local server that the app.server.url setting points at. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    /**
     * Appended to on the server's handler thread and read on the test thread, hence a thread-safe
     * list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(read(exchange.getRequestBody()), "UTF-8");
                String path = exchange.getRequestURI().getPath();
                // A GET carries its pairs in the query.
                Map<String, String> form = parse(body.isEmpty() ? exchange.getRequestURI().getRawQuery() : body);
                String sign = exchange.getRequestHeaders().getFirst("signValue");
                // Parsed pairs sit in a TreeMap, so the check does not depend on parameter order;
                // a missing header counts as unsigned.
                boolean signed = sign != null && sign.equals(SignUtils.sign(joined(form)));
                calls.add(path + (signed ? " signed" : " unsigned"));
                String answer;
                if (path.endsWith("loginByDtoken")) {
                    answer = "{\"code\":1,\"data\":{\"id\":\"7\",\"token\":\"t2\",\"dtoken\":\"d2\"}}";
                } else if (form.containsKey("d")) {
                    String plain = SignUtils.decrypt(form.get("d"));
                    // The secret key is expected inside the decrypted text as &sk=, and the reply
                    // is encrypted, so the test's msg of key also shows that the client decrypted
                    // the answer.
                    answer = SignUtils.encrypt("{\"code\":1,\"msg\":\"" + (plain.contains("&sk=" + SignUtils.SECRET_KEY) ? "key" : "nokey") + "\"}");
                } else {
                    // calls already holds this request, so size 1 means the first call:
                    // book/detail gets code -13, the relogin follows, and the repeated
                    // book/detail, as the third call, gets msg 42.
                    answer = calls.size() == 1 ? "{\"code\":-13,\"msg\":\"expired\"}" : "{\"code\":1,\"msg\":\"" + form.get("bookId") + "\"}";
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so that later tests do not reach a stopped server.
        System.clearProperty("app.server.url");
    }

    @Test
    public void signedCallIsRepeatedAfterReloginWhenTheSessionExpired() {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", "42");
        ResultUtils result = ApiClient.requestWithRetry("book/detail", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
        assertEquals(1, result.code);
        assertEquals("42", result.msg);
        assertEquals("[/book/detail signed, /user-center/user/lg/loginByDtoken signed, /book/detail signed]", calls.toString());
    }

    @Test
    public void encryptedCallCarriesTheKeyAndReadsTheEncryptedAnswer() {
        ResultUtils result = ApiClient.requestOnceAlt("user/secret", new HashMap<String, String>(), ResultUtils.class, ToastErrorCallback.INSTANCE);
        assertEquals(1, result.code);
        assertEquals("key", result.msg);
        assertTrue(calls.get(0).endsWith(" signed"));
    }

    @Test
    public void getQueryKeepsAValueWithAmpersandEqualsAndHashAsSigned() {
        Map<String, String> params = new HashMap<>();
        // The value holds &, = and #; the server splits the query on & before decoding, so signed
        // comes out only if the client encoded the value and it arrives whole.
        params.put("keyword", "a&b=c#d");
        ApiClient.requestOnce("book/search", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
        assertEquals("[/book/search signed]", calls.toString());
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no = or with an empty key are skipped.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The form's pairs in key order, joined as the client signs them. */
    private static String joined(Map<String, String> form) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // For example, b=2 and a=1 give a=1&b=2; values go in as decoded, not re-encoded.
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
