/*
 * Runs the ad code against a local HTTP server, created for each test, that the app.server.url
 * setting points at. The pull-list path records each request body and replies with whatever adList
 * the test set, the image path serves three fixed bytes, and every other path gives one reply
 * meant to mean no sign-in check is due. The tests cover the splash service storing ads and
 * images, the service stopping when the image is already cached, a main alert that shows only
 * once, and the splash screen choosing between the cached ad and the main screen. The looper runs
 * in paused mode, so the tests idle the main looper and poll with short sleeps for work done on
 * other threads.
 */
package com.mirobex.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.SplashActivity;
import app.elrira.code.entity.AdsSplashBean;
import app.elrira.code.entity.UserInfo;

import com.mirobex.AdsView.AdsHelper;
import com.mirobex.AdsView.MainAdsDialog;
import com.mirobex.db.AdsSplashDao;
import com.mirobex.net.DefaultAdsCallback;
import com.elrira.framework.utils.UserSession;
import com.student.yuwen.yimilan.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad jobs against a local ad server that the app.server.url setting points at. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdsLoaderTest {
    private HttpServer server;
    private String host;
    /**
     * Bodies of the pull-list requests in arrival order; a copy-on-write list because the handler
     * adds from the server thread while the test reads.
     */
    private final List<String> forms = new CopyOnWriteArrayList<>();
    /**
     * JSON array placed into the pull-list reply; each test sets it before the code under test
     * asks for it.
     */
    private String adList;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // HttpServer picks the context with the longest matching path prefix, so the pull-list and
        // image paths take precedence over "/".
        server.createContext("/basicapi-server/ad/ul/pullList", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                forms.add(new String(read(exchange.getRequestBody()), "UTF-8"));
                reply(exchange, ("{\"code\":1,\"msg\":\"\",\"data\":{\"adList\":" + adList + "}}").getBytes("UTF-8"));
            }
        });
        // the sign-in checks the splash makes before it decides (class upgrade, school change): none due
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "{\"code\":1,\"data\":{\"code\":0,\"flag\":0}}".getBytes("UTF-8"));
            }
        });
        server.createContext("/img/a.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, new byte[]{1, 2, 3});
            }
        });
        server.start();
        System.setProperty("app.server.url", host);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("app.server.url");
    }

    @Test
    public void splashServiceCachesTheAdsAndTheirImages() throws Exception {
        adList = "[{\"id\":7,\"title\":\"t\",\"priority\":1,\"imgStandard\":\"" + host + "/img/a.png\"}]";
        // startCommand(0, 1) delivers one start with flags 0 and start id 1.
        Robolectric.buildService(ImageDownLoadService.class, new Intent()).create().startCommand(0, 1);
        AdsSplashBean ad = null;
        // Polls up to 100 times at 100ms, about 10 seconds, until the first stored ad reports its
        // local file as present.
        for (int i = 0; i < 100 && (ad == null || !ad.isLocalFileExit()); i++) {
            Thread.sleep(100);
            List<AdsSplashBean> ads = new AdsSplashDao().queryAll();
            ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        }
        // The first pull-list request must carry spaceId=S10101.
        assertTrue(forms.get(0), forms.get(0).contains("spaceId=S10101"));
        assertEquals(7, ad.getId());
        assertTrue(ad.isLocalFileExit());
        // The saved file holds exactly the bytes the image path served.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(ad.getLocalFilePath()).toPath()));
    }

    @Test
    public void theSplashServiceStopsWhenEveryImageIsAlreadyCached() throws Exception {
        adList = "[{\"id\":7,\"title\":\"t\",\"priority\":1,\"imgStandard\":\"" + host + "/img/a.png\"}]";
        // as an earlier start left it
        File cached = new File(AdsHelper.getAdsCacheDir(), "7a.pngok.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        ImageDownLoadService service = Robolectric.buildService(ImageDownLoadService.class, new Intent()).create().startCommand(0, 1).get();
        // Polls for up to about 5 seconds until the service has stopped itself.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The stored ad takes the path of the file written beforehand.
        assertEquals(cached.getAbsolutePath(), new AdsSplashDao().queryAll().get(0).getLocalFilePath());
    }

    @Test
    public void aShowOnceAlertIsShownOnlyOnce() throws Exception {
        adList = "[{\"id\":9,\"title\":\"t\",\"cycle\":1,\"priority\":1,\"doneType\":\"102\",\"imgStandard\":\"\"}]";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int round = 1; round <= 2; round++) {
            AdsLoader.getInstance(1).loadMainAlertAd(activity, "token", new DefaultAdsCallback<>());
            // Round n waits until n dialogs have been shown or about 5 seconds pass; in round 2
            // the wait runs out because no second dialog appears.
            for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() < round; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Both rounds reached the server, so the alert is held back after the list is fetched, not
        // by skipping the request.
        assertEquals(2, forms.size());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainAdsDialog);
    }

    @Test
    public void aSignedInStartShowsTheCachedSplashAdOncePerPeriod() throws Exception {
        // A window that contains the current time, so the ad is due.
        cacheSplashAd("2000-01-01 00:00:00", "2099-12-31 23:59:59");
        SplashActivity splash = startSignedIn();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.view_ads).getVisibility());
        // The skip label's countdown starts at 3.
        assertEquals("跳过 3", ((TextView) splash.findViewById(R.id.tv_splash_jump)).getText().toString());
        // Idling 4 seconds lets that countdown run out, after which the splash must have started
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second start within the same period skips the ad and goes straight to main.
        SplashActivity again = startSignedIn();
        assertEquals(View.GONE, again.findViewById(R.id.view_ads).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdPastItsEndTimeIsNotShown() throws Exception {
        // The whole window lies in the past, so the ad has expired.
        cacheSplashAd("2000-01-01 00:00:00", "2000-12-31 23:59:59");
        SplashActivity splash = startSignedIn();
        assertEquals(View.GONE, splash.findViewById(R.id.view_ads).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores ad 7 with the given start and end times and points its local path at an empty
     * temporary file, so the splash finds the ad already cached.
     */
    private static void cacheSplashAd(String start, String end) throws IOException {
        File picture = File.createTempFile("splash", ".png");
        AdsSplashBean ad = new AdsSplashBean();
        ad.setId(7);
        ad.setImgStandard("http://127.0.0.1/a.png");
        ad.setStartTime(start);
        ad.setEndTime(end);
        // as the splash service stores a fresh list
        new AdsSplashDao().clear();
        new AdsSplashDao().replaceAll(Collections.singletonList(ad));
        new AdsSplashDao().updateLocalFilePath(7, picture.getAbsolutePath());
    }

    /** A signed-in pupil with a school opens the app: the splash checks the account, then shows an ad or goes to main. */
    private static SplashActivity startSignedIn() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.setToken("token");
        user.setId("3");
        user.setIsVisitor("0");
        user.setSchoolId("1");
        UserSession.saveUserInfo(user);
        AppLike.getAppLike().setCurrentUser(user);
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.startPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to about 5 seconds until the ad view shows or an activity start is recorded,
        // whichever happens first.
        for (int i = 0; i < 100 && splash.findViewById(R.id.view_ads).getVisibility() != View.VISIBLE
                && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // The length is given before the body is written, and closing the stream ends the
        // exchange.
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
