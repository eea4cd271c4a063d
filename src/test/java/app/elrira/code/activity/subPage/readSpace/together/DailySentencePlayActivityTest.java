package app.elrira.code.activity.subPage.readSpace.together;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.music.PlayerService;

import com.elrira.framework.R;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.elrira.library.net.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;

/** The daily sentence's screen, opened as the read space's 每日一句 opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailySentencePlayActivityTest {
    @Rule
    public final LocalServer server = new LocalServer();

    private ServiceController<PlayerService> service;
    private PlayerService player;

    /** On WiFi, with the real PlayerService's binder handed in, since Robolectric binds no service by itself. */
    @Before
    public void signInOnWifi() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        network(ConnectivityManager.TYPE_WIFI);
        player = (service = Robolectric.buildService(PlayerService.class).create()).get();
        shadowOf(AppLike.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(AppLike.getInstance(), PlayerService.class), player.onBind(new Intent()));
    }

    @After
    public void stopThePlayer() {
        service.destroy();
    }

    /** Makes type (or no network, for -1) the active network and tells the app of the change. */
    private static void network(int type) {
        ConnectivityManager network = (ConnectivityManager) AppLike.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        AppLike.getInstance().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen opened without a sentence, so that it plays the list's first. */
    private static DailySentencePlayActivity open() {
        return Robolectric.buildActivity(DailySentencePlayActivity.class,
                new Intent(AppLike.getInstance(), DailySentencePlayActivity.class).putExtra("isFromNewerTaskAct", false)).setup().get();
    }

    /** Opened while the server can't be reached: share does nothing until the list has given a sentence, then shares it. */
    @Test
    public void shareWaitsForTheFirstSentence() throws Exception {
        String server = System.getProperty(ServerConfig.SERVER_URL_SETTING);
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(ServerConfig.SERVER_URL_SETTING, "http://127.0.0.1:" + closed.getLocalPort());
        DailySentencePlayActivity screen = open();
        LocalServer.settle(1000);
        screen.findViewById(R.id.iv_title_bar_right).performClick();
        assertNull(shadowOf(AppLike.getInstance()).getLatestPopupWindow());
        System.setProperty(ServerConfig.SERVER_URL_SETTING, server);
        ((PullToRefreshListView) screen.findViewById(R.id.lv)).setRefreshing(false);
        LocalServer.settle(3000);
        screen.findViewById(R.id.iv_title_bar_right).performClick();
        assertTrue(shadowOf(AppLike.getInstance()).getLatestPopupWindow().isShowing());
    }

    /** After the network drops and comes back, a sentence that ends moves on to the next again. */
    @Test
    public void aSentenceMovesOnAfterTheNetworkComesBack() throws Exception {
        open();
        LocalServer.settle(3000);
        network(-1);
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        LocalServer.settle(3000);
        assertTrue(player.getCurrentUrl().endsWith("daily-2.wav"));
    }
}
