package app.elrira.code.activity.subPage.readSpace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import app.elrira.code.activity.subPage.readSpace.together.DailySentencePlayActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.DailySentenceEntityResult;
import app.elrira.code.listener.PlaybackListener;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.library.net.ServerConfig;
import com.student.yuwen.yimilan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A sound's first open, with nothing cached: the player starts only once more than 200 KB of the
 * server's file has arrived, so each served sound must be longer than that.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FirstPlayOnServerTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private ServiceController<? extends android.app.Service> service;

    /** The last kilobyte that servedOnce serves waits for this, so that its download is seen still going on. */
    private final CountDownLatch rest = new CountDownLatch(1);

    /** The player stops with its test, or it would go on playing and saving into the next test's records. */
    @After
    public void stopThePlayer() {
        if (service != null) service.destroy();
        rest.countDown();
    }

    /** 听书 on the read space: the book's first free sound plays while it downloads. */
    @Test
    public void theBooksSoundPlaysOnItsFirstOpen() throws Exception {
        // Robolectric binds no service by itself: the player is handed the real service's binder.
        AudioPlayService player = (AudioPlayService) (service = Robolectric.buildService(AudioPlayService.class).create()).get();
        shadowOf(AppLike.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(AppLike.getInstance(), AudioPlayService.class), player.onBind(new Intent()));
        ReadSpaceActivity space = Robolectric.buildActivity(ReadSpaceActivity.class,
                new Intent(AppLike.getInstance(), ReadSpaceActivity.class).putExtras(ReadSpaceActivity.getIntentBundle("5", "5", ""))).setup().get();
        LocalServer.settle(1000);
        LocalServer.loaded();
        space.findViewById(R.id.listenBookV).performClick();
        Robolectric.buildActivity(AudioPlayActivity.class, LocalServer.nextStarted(space)).setup();
        LocalServer.settle(3000);
        assertTrue(player.getPlayer().isPlaying());
    }

    /** The daily sentence, played on WiFi by its own service (PlayerService), which keeps the same rule. */
    @Test
    public void theDailySentencePlaysOnItsFirstOpen() throws Exception {
        PlayerService player = openTheFirstDailySentence();
        assertTrue(player.getMediaPlayer().isPlaying());
    }

    /** The first daily sentence opened on WiFi, with PlayerService bound, until it plays. */
    private PlayerService openTheFirstDailySentence() throws Exception {
        ConnectivityManager network = (ConnectivityManager) AppLike.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLike.getInstance().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        shadowOf(AppLike.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(AppLike.getInstance(), PlayerService.class), player.onBind(new Intent()));
        Task<DailySentenceEntityResult> sentences = BookApi.getInstance().getDailySentences("0");
        sentences.waitForCompletion();
        Intent open = new Intent(AppLike.getInstance(), DailySentencePlayActivity.class)
                .putExtra("daily_sentence_bean", sentences.getResult().getData().get(0));
        Robolectric.buildActivity(DailySentencePlayActivity.class, open).setup();
        LocalServer.settle(3000);
        return player;
    }

    /** A sentence that ends moves on to the next, which goes on from the place saved for it. */
    @Test
    public void theNextSentenceGoesOnFromItsSavedPlaceWhenOneEnds() throws Exception {
        AudioPlayRecordEntity record = new AudioPlayRecordEntity();
        record.setBookId(2);
        record.setType("" + AudioPlayRecordEntity.AudioType.dailysentence);
        record.setDuration(60000);
        record.setProgress(5000);
        new AudioPlayRecordDao().save(record);
        PlayerService player = openTheFirstDailySentence();
        // The screen keeps its records on a thread of its own; held there, its work waits until the next sentence is on.
        Looper recordKeeper = ShadowLooper.getAllLoopers().stream()
                .filter(l -> l.getThread().getClass().getName().endsWith("DailySentencePlayActivity$LooperThread")).findFirst().orElse(null);
        assertNotNull(recordKeeper);
        shadowOf(recordKeeper).idle();
        shadowOf(recordKeeper).pause();
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        shadowOf(recordKeeper).idle();
        shadowOf(recordKeeper).unPause();
        LocalServer.settle(3000);
        assertTrue(player.getCurrentUrl().endsWith("daily-2.wav"));
        // 5000 ms, to the seek bar's step of 600 ms.
        assertTrue(player.getCurrentPosition() >= 4800);
    }

    /** A sound that the server doesn't have: the listeners hear of the failure and no copy is marked whole. */
    @Test
    public void aSoundTheServerLacksFailsAndIsNotMarkedWhole() throws Exception {
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        List<String> calls = new ArrayList<>();
        player.addListener((PlaybackListener) Proxy.newProxyInstance(PlaybackListener.class.getClassLoader(),
                new Class<?>[]{PlaybackListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        String url = System.getProperty(ServerConfig.SERVER_URL_SETTING) + "/files/sound/none.wav";
        player.play(url);
        LocalServer.settle(3000);
        assertTrue(calls.contains("onError"));
        assertFalse(new File(FileUtils.getAudioBookFolder(), AppUtils.md5(url) + ".ok").exists());
    }

    /** The download's progress reaches the service and its listeners on the main thread, where the screens seek and stop. */
    @Test
    public void theDownloadsProgressArrivesOnTheMainThread() throws Exception {
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        List<Boolean> onMain = new ArrayList<>();
        player.addListener((PlaybackListener) Proxy.newProxyInstance(PlaybackListener.class.getClassLoader(),
                new Class<?>[]{PlaybackListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSpeedChange")) onMain.add(Looper.getMainLooper().isCurrentThread());
                    return null;
                }));
        player.play(System.getProperty(ServerConfig.SERVER_URL_SETTING) + "/files/sound/6-2.wav");
        LocalServer.settle(3000);
        assertFalse(onMain.isEmpty());
        assertFalse(onMain.contains(false));
        assertTrue(player.getMediaPlayer().isPlaying());
    }

    /** Playing catches up with the download: it waits to go on where the part on disk ended. */
    @Test
    public void playingThatCatchesUpWithTheDownloadWaitsAtTheEndOfWhatWasThere() throws Exception {
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        player.play(servedOnce(new File("stubs/server/files/sound/6-2.wav")));
        playsThePartServed(player);
        // As on a phone: a reset player has no duration to give, and asking for it is an error.
        shadowOf(player.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player.getMediaPlayer()).getState());
        assertEquals((int) (201.0 / 202 * 60000), player.getCurrentPosition());
    }

    /** A seek within the part on disk goes on playing, though no screen listened when the sound began. */
    @Test
    public void aSeekWithinTheDownloadedPartPlaysOnThoughNoOneListenedAtTheStart() throws Exception {
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        player.play(servedOnce(new File("stubs/server/files/sound/6-2.wav")));
        playsThePartServed(player);
        player.seekTo(1000);
        assertTrue(player.getMediaPlayer().isPlaying());
    }

    /** A seek before the sound has begun (no timer runs yet) waits for it and then plays from there. */
    @Test
    public void aSeekBeforeTheSoundBeginsPlaysFromThereOnceItCan() throws Exception {
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        player.play(servedOnce(new File("stubs/server/files/sound/6-2.wav")));
        // The download's reports one by one, until the first 201 KB have the player preparing.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && shadowOf(player.getMediaPlayer()).getState() != ShadowMediaPlayer.State.PREPARING; i++) {
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        player.seekTo(1000);
        rest.countDown();
        LocalServer.settle(1000);
        assertTrue(player.getMediaPlayer().isPlaying());
        assertTrue(player.getCurrentPosition() >= 1000);
    }

    /**
     * Until the first 202 of the file's 203 KB have reached the service, and the player has started
     * on them.
     */
    private static void playsThePartServed(PlayerService player) throws InterruptedException {
        for (int i = 0; i < 100 && !(player.getCacheProgress() > 201.5 / 203); i++) LocalServer.settle(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Serves file to one download, its length under "Content-Length"; its last kilobyte waits for
     * rest.
     */
    private String servedOnce(File file) throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = socket; Socket client = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                while (!in.readLine().isEmpty()) { }
                byte[] data = Files.readAllBytes(file.toPath());
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + data.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(data, 0, data.length - 1024);
                out.flush();
                rest.await();
                out.write(data, data.length - 1024, 1024);
            } catch (IOException | InterruptedException ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/sound/" + file.getName();
    }

    /** After a cached sound ends by itself, the next, uncached one is not taken as whole: it waits for its data. */
    @Test
    public void aNewSoundAfterACachedOneEndsIsNotTakenAsWhole() throws Exception {
        PlayerService player = (PlayerService) (service = Robolectric.buildService(PlayerService.class).create()).get();
        List<String> calls = new ArrayList<>();
        player.addListener((PlaybackListener) Proxy.newProxyInstance(PlaybackListener.class.getClassLoader(),
                new Class<?>[]{PlaybackListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        String cached = System.getProperty(ServerConfig.SERVER_URL_SETTING) + "/files/sound/6-1.wav";
        File copy = new File(FileUtils.getAudioBookFolder(), AppUtils.md5(cached));
        Files.write(copy.toPath(), new byte[]{1});
        new File(copy.getParent(), copy.getName() + ".ok").createNewFile();
        player.play(cached);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        assertTrue(calls.remove("onComplete"));
        player.play(servedOnce(new File("stubs/server/files/sound/6-2.wav")));
        playsThePartServed(player);
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        assertFalse(calls.contains("onComplete"));
        assertEquals((int) (201.0 / 202 * 60000), player.getCurrentPosition());
    }
}
