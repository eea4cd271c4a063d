/*
 * Starts one local HTTP host for the whole class, points the app.server.url setting at it, and has
 * each test send a GET through a client built from ApiConfig's client config. The host's handler
 * records each request into the shared seen list, then replies with the next string polled from
 * the answers queue, so a test must queue one answer for each request it expects. The call helper
 * clears both before it sends and installs a new current user whose token the test chooses. The
 * tests then read the recorded requests to check what the client changed on the way out.
 */
package com.elrira.yuwen.livelibrary.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrira.library.net.HttpClientFactory;
import com.elrira.library.util.PreferenceUtils;
import com.elrira.library.util.SignUtils;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The live module's request rules, as its ApiConfig client sends them to a host that records
 * each request and answers from a queue: the student's signature and token, and the renewal of
 * an expired session through the user gateway (GatewayConfig) that the setting points here too.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRequestsTest {
    /**
     * Bound to port 0 so the system picks a free port; the chosen port is read back both for the
     * setting and for the request URLs.
     */
    private static HttpServer host;
    /**
     * One array per request: [0] is the method and URI, [1] the body, [2] the Cookie header, [3]
     * signValue, [4] roleType; a header that was not sent is stored as null.
     */
    private static final List<String[]> seen = new ArrayList<>();
    /**
     * Polled once per request in arrival order, so answers are queued in the order the requests
     * are expected.
     */
    private static final Deque<String> answers = new ArrayDeque<>();

    @BeforeClass
    public static void startHost() throws Exception {
        host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            // With the \A delimiter, next() returns the whole body as one token; an empty body has
            // no token, hence the hasNext check.
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            // The handler runs on the server's thread, so appends are guarded by the list's
            // monitor.
            synchronized (seen) {
                seen.add(new String[]{ex.getRequestMethod() + " " + ex.getRequestURI(), body,
                        ex.getRequestHeaders().getFirst("Cookie"), ex.getRequestHeaders().getFirst("signValue"),
                        ex.getRequestHeaders().getFirst("roleType")});
            }
            byte[] answer = answers.poll().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        host.start();
        System.setProperty("app.server.url", "http://127.0.0.1:" + host.getAddress().getPort());
    }

    @AfterClass
    public static void stopHost() {
        host.stop(0);
        System.clearProperty("app.server.url");
    }

    /**
     * Returns the body of the reply the client finally delivers. The given token becomes the
     * current user's token, with id u9, and the answers are queued before the request goes out.
     */
    private static String call(String token, String... answersInOrder) throws Exception {
        LiveUserInfo user = new LiveUserInfo();
        user.id = "u9";
        user.token = token;
        UserSession.currentUser = user;
        seen.clear();
        answers.clear();
        for (String answer : answersInOrder) answers.add(answer);
        // Built anew on each call from the client config ApiConfig currently returns.
        OkHttpClient client = HttpClientFactory.buildClient(ApiConfig.getInstance().getClientConfig());
        String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/foe/dict/queryDict?type=quick_chat_list";
        return client.newCall(new Request.Builder().url(url).get().build()).execute().body().string();
    }

    @Test
    public void aCallIsSignedOverItsFormAsTheStudentWithTheToken() throws Exception {
        // One queued answer, so this call is expected to cause exactly one request.
        call("t-1", "{\"code\":1,\"data\":[]}");

        String[] request = seen.get(0);
        // call sent a GET, so arriving as POST with the query kept shows the client rewrites the
        // method before sending.
        assertEquals("POST /foe/dict/queryDict?type=quick_chat_list", request[0]);
        assertEquals("token=t-1", request[2]);
        assertEquals("3", request[4]);
        // The signature covers the form as it stood when the signing interceptor ran, before the
        // default pairs (entranceSource, distinctId and repeats) were appended: sorted by key,
        // values decoded.
        TreeMap<String, String> signed = new TreeMap<>();
        // Keeps the first value for each key, so a later repeat cannot overwrite what was signed.
        for (String pair : request[1].split("&")) {
            String key = pair.substring(0, pair.indexOf('='));
            if (!signed.containsKey(key)) signed.put(key, URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        // For example, a body "type=quick_chat_list&OSType=android&entranceSource=" leaves
        // "OSType=android&type=quick_chat_list" once joined, because uppercase O sorts before
        // lowercase t.
        signed.remove("entranceSource");
        signed.remove("distinctId");
        StringBuilder joined = new StringBuilder();
        for (String key : signed.keySet()) joined.append(joined.length() > 0 ? "&" : "").append(key).append('=').append(signed.get(key));
        assertEquals(SignUtils.sign(joined.toString()), request[3]);
        assertEquals("android", signed.get("OSType"));
        // entranceSource must be sent with an empty value, whether it is at the start, in the
        // middle or at the end of the form.
        assertTrue(request[1], request[1].matches("(.*&)?entranceSource=(&.*)?"));
    }

    @Test
    public void anExpiredSessionIsRenewedThroughTheGatewayAndTheCallRepeatedOnce() throws Exception {
        // The renewal request is expected to send these stored values.
        PreferenceUtils.putString("userId", "u9");
        PreferenceUtils.putString("dtoken", "d-1");
        // Three answers in order: the expired reply (code -13), the gateway's new token and
        // dtoken, then the reply to the repeated call.
        String answer = call("expired", "{\"code\":-13,\"msg\":\"expired\"}",
                "{\"code\":1,\"data\":{\"token\":\"t-2\",\"dtoken\":\"d-2\"}}", "{\"code\":1,\"data\":[{\"name\":\"老师好\"}]}");

        assertEquals("{\"code\":1,\"data\":[{\"name\":\"老师好\"}]}", answer);
        assertEquals(3, seen.size());
        // Request 1 is the renewal sent to the gateway, placed between the failed call and its
        // repeat.
        assertTrue(seen.get(1)[0].startsWith("POST /user-center/user/lg/loginByDtoken"));
        assertTrue(seen.get(1)[1].startsWith("userId=u9&dtoken=d-1&"));
        // The repeat carries the token the gateway returned.
        assertEquals("token=t-2", seen.get(2)[2]);
        // The new dtoken is written back to the preferences.
        assertEquals("d-2", PreferenceUtils.getString("dtoken", ""));

        // A renewal the gateway refuses ends the call with an error instead of a repeat.
        try {
            // Only two answers, the expired reply and the refusal; two recorded requests show that
            // no repeat was sent.
            call("expired", "{\"code\":-13}", "{\"code\":-1,\"msg\":\"no\"}");
            throw new AssertionError("the refused renewal was not reported");
        } catch (java.io.IOException refused) {
            assertEquals(2, seen.size());
        }
    }
}
