/*
 * Tests the guide service and the plain play service directly, with no screen. Playback listener
 * callbacks go into calls and bus messages go into events. The guide test starts GuidePlayService
 * with a start command and reaches it through its GuideBinder. It puts a cached copy of chapter 2
 * on disk so that playNext needs no network. The alarm test drives SystemAlarmReceiver by hand.
 * tearDown clears the static state the tests share.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.entity.IntroductionEntity;
import app.elrira.code.listener.PlaybackListener;

import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.FloatingPlayer;
import com.elrira.framework.utils.UrlConfig;
import com.event.EventBus;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The guide player's service, started and bound as GuidePlayActivity does, and the alarm receiver
 * that pauses and resumes the player that the screens hand to the floating player.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayServicesTest {
    /**
     * Listener callbacks in the order they arrive; the tests check them by index.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<EventMessage> events = new ArrayList<>();

    /**
     * Bus messages arrive here only after the guide test registers this object.
     */
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /**
     * Only the state callbacks are recorded; speed, duration, position and seek updates are
     * ignored so that the indexes stay predictable.
     */
    private final PlaybackListener recorder = new PlaybackListener() {
        public void onStart() { calls.add("start"); }
        public void onPause() { calls.add("pause"); }
        public void onStop() { calls.add("stop"); }
        public void onError() { calls.add("error"); }
        public void onComplete() { calls.add("complete"); }
        public void onSpeedChange(float speed) { }
        public void onDurationChange(long duration) { }
        public void onPositionChange(long position) { }
        public void onSeek(long position) { }
    };

    @After
    public void tearDown() {
        // FloatingPlayer and the alarm flag are static, so without this reset the next test would
        // start with this test's service and ringing state.
        FloatingPlayer.getInstance().setPlayService(null);
        AppConstants.isAlarmRinging = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private GuidePlayService bindGuideService() {
        Intent intent = new Intent(AppLike.getInstance(), GuidePlayService.class);
        // startCommand makes it a started service as well, which is what releasePlayer's self-stop
        // is checked against.
        ServiceController<GuidePlayService> controller = Robolectric.buildService(GuidePlayService.class, intent).create().startCommand(0, 1);
        return ((GuidePlayService.GuideBinder) controller.get().onBind(intent)).getService();
    }

    @Test
    public void guideServicePlaysTheNextChapterAndStopsAtTheEnd() throws Exception {
        GuidePlayService service = bindGuideService();
        // Two chapters with relative URLs; the service builds the full URL from the secondary
        // host.
        List<IntroductionEntity> guides = new Gson().fromJson(
                "[{\"id\":1,\"bookId\":7,\"name\":\"第一章\",\"url\":\"guide/1.mp3\"},{\"id\":2,\"bookId\":7,\"name\":\"第二章\",\"url\":\"guide/2.mp3\"}]",
                new TypeToken<List<IntroductionEntity>>() { }.getType());
        service.setGuides(guides);
        service.setPosition(0);
        // A finished download of chapter 2 is on disk, so playing it needs no network.
        String url = UrlConfig.getSecondaryHost() + "/guide/2.mp3";
        // The cache file is named by the MD5 of the full URL; a sibling with ".ok" added marks the
        // copy complete.
        File cached = new File(FileUtils.getAudioBookFolder(), AppUtils.md5(url));
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        new File(cached.getParent(), cached.getName() + ".ok").createNewFile();
        EventBus.getDefault().register(this);

        // From position 0 this moves to chapter 2 and sends one bus message with its name.
        service.playNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二章", service.getCurrentGuide().getName());
        assertEquals(url, service.getCurrentUrl());
        assertEquals(200081, events.get(0).getRequestCode());
        assertEquals("第二章", events.get(0).getBundle().getString("current_guide_name"));

        // At the last chapter a second playNext sends nothing and keeps chapter 2.
        service.playNext();
        assertEquals(1, events.size());
        assertEquals("第二章", service.getCurrentGuide().getName());
    }

    @Test
    public void releasingThePlayerEndsTheService() {
        GuidePlayService service = bindGuideService();
        // Releasing the player also stops the service itself.
        service.releasePlayer();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aPlayerErrorReachesTheListeners() {
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        service.addListener(recorder);
        // A sound that can't be decoded: the screens hear of it and show the player stopped.
        shadowOf(service.getPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        // The error is the first and only state callback.
        assertEquals("error", calls.get(0));
    }

    @Test
    public void alarmPausesTheFloatingPlayerAndItsEndResumesItOnce() {
        // The receiver pauses and resumes whatever service FloatingPlayer holds.
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        service.addListener(recorder);
        FloatingPlayer.getInstance().setPlayService(service);
        SystemAlarmReceiver receiver = new SystemAlarmReceiver();

        // The end of an alarm that was never seen ringing is ignored.
        receiver.onReceive(AppLike.getInstance(), new Intent("com.android.deskclock.ALARM_DONE"));
        assertTrue(calls.isEmpty());

        // An alert sets the shared ringing flag and pauses playback.
        receiver.onReceive(AppLike.getInstance(), new Intent("com.android.deskclock.ALARM_ALERT"));
        assertTrue(AppConstants.isAlarmRinging);
        assertEquals("pause", calls.get(0));

        // The end of a ringing alarm clears the flag and starts playback again.
        receiver.onReceive(AppLike.getInstance(), new Intent("com.android.deskclock.ALARM_DONE"));
        assertFalse(AppConstants.isAlarmRinging);
        assertEquals("start", calls.get(1));
        receiver.onReceive(AppLike.getInstance(), new Intent("alarm_killed"));
        // A later "alarm_killed" finds the flag already clear, so it adds no second start.
        assertEquals(2, calls.size());
    }
}
