/*
 * Runs its own loopback JDK HttpServer, like LocalApi but matching whole paths exactly, and points
 * the app at it through app.server.url for each test. openHome opens VideoHomeActivity through its
 * route and waits in real time for the album requests. It then advances the paused main looper so
 * the answers reach the list. One test feeds a recommended album and two other albums, then checks
 * the list's items and texts. The other sets no answers and expects the network error page with an
 * empty list.
 */
package com.elrira.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrira.video.activity.VideoHomeActivity;
import com.elrira.video.adapter.VideoHomeAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video home that the home menu's "/video/haveVideoMainList_MapUrl" item opens, against a
 * local server that the app.server.url setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoScreensTest {
    private HttpServer server;
    /**
     * Keys are whole request paths with their leading slash; any path not in the map gets a code-0
     * answer.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Appended from the server's handler threads while the test polls its size.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath();
            calls.add(path);
            // Every request is answered with status 200; only the JSON code differs between a
            // known path and an unknown one.
            String answer = answers.containsKey(path) ? answers.get(path) : "{\"code\":0,\"msg\":\"none\"}";
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("app.server.url");
    }

    private VideoHomeActivity openHome(int expectedCalls) throws InterruptedException {
        // as an ad's or a push's route link opens it
        ARouter.getInstance().build("/video/haveVideoMainList_MapUrl").navigation(AppLike.getInstance());
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        // Waits up to 100 rounds of 50 ms real time, without running the looper, until
        // expectedCalls requests have arrived; it goes on even if they have not.
        for (int i = 0; i < 100 && calls.size() < expectedCalls; i++) {
            Thread.sleep(50);
        }
        // Then 20 rounds of 20 ms sleep and 50 ms of looper time, one simulated second in all, let
        // the answers be delivered and the list bind.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return home;
    }

    /**
     * Gathers the text of every TextView under view, view itself included, depth-first in child
     * order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void homeListsTheRecommendedAndOtherAlbumsTheServerSends() throws Exception {
        answers.put("/materialAlbum/recommendList", "{\"code\":1,\"data\":[{\"id\":\"3\",\"title\":\"古诗动画\",\"pageCount\":12,\"freeStatus\":1}]}");
        answers.put("/materialAlbum/list", "{\"code\":1,\"data\":[{\"id\":\"4\",\"title\":\"成语故事\",\"pageCount\":8},{\"id\":\"5\",\"title\":\"寓言\",\"pageCount\":5}]}");
        VideoHomeActivity home = openHome(2);

        RecyclerView list = findRecycler(home.findViewById(R.id.recyclerView));
        VideoHomeAdapter adapter = (VideoHomeAdapter) list.getAdapter();
        // the banner, a header and the recommended album, a header and the two other albums
        assertEquals(6, adapter.getData().size());
        assertEquals(View.GONE, home.findViewById(R.id.rl_net_break_root).getVisibility());
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("古诗动画"));
        // 12集系列 is built from the recommended album's pageCount of 12.
        assertTrue(texts.toString(), texts.contains("12集系列"));
        assertTrue(calls.contains("/materialAlbum/list"));
    }

    @Test
    public void emptyAnswersShowTheNetworkErrorPage() throws Exception {
        // With no answers set, both album calls get code 0, and the page falls back to its network
        // error view with no items.
        VideoHomeActivity home = openHome(2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_net_break_root).getVisibility());
        VideoHomeAdapter adapter = (VideoHomeAdapter) findRecycler(home.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(0, adapter.getData().size());
    }

    /**
     * Returns view itself when it is a RecyclerView; otherwise it returns the first one found
     * depth-first among its descendants, or null when there is none. The view with id recyclerView
     * is searched in this way rather than cast.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
