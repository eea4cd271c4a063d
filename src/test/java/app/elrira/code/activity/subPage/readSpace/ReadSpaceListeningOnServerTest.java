package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayService;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.activity.subPage.readTask.TaskBookDetailActivity;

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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A book's listening progress, against the server replacement: the read space's 听书 card names
 * the sound that the pupil last played of the book (nothing before any), and so does the book
 * task's progress rows; and a free book's sounds all open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadSpaceListeningOnServerTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    private static ServiceController<AudioPlayService> service;

    /** The player stops with its test, or it would go on saving what it plays into the next test's records. */
    @After
    public void stopThePlayer() {
        if (service != null) service.destroy();
        service = null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(1000);
        LocalServer.loaded();
        return activity;
    }

    private static ReadSpaceActivity readSpace() throws InterruptedException {
        return open(ReadSpaceActivity.class, new Intent().putExtras(ReadSpaceActivity.getIntentBundle("5", "5", "")));
    }

    /** 听书 opens the player, which plays the book's first free sound and reports it. */
    private static AudioPlayActivity listen(ReadSpaceActivity space) throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric binds no service by itself: the player is handed the real service's binder.
        service = Robolectric.buildService(AudioPlayService.class).create();
        AudioPlayService player = service.get();
        shadowOf(AppLike.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(AppLike.getInstance(), AudioPlayService.class), player.onBind(new Intent()));
        space.findViewById(R.id.listenBookV).performClick();
        Intent opened = LocalServer.nextStarted(space);
        assertEquals(AudioPlayActivity.class.getName(), opened.getComponent().getClassName());
        AudioPlayActivity playing = open(AudioPlayActivity.class, opened);
        LocalServer.settle(2000);
        return playing;
    }

    @Test
    public void theListeningCardNamesTheSoundPlayedLast() throws Exception {
        TextView heard = readSpace().findViewById(R.id.listen_tv);
        assertEquals("已听到:\n", heard.getText().toString());

        listen(readSpace());
        assertEquals("已听到:\n山里的泉眼", ((TextView) readSpace().findViewById(R.id.listen_tv)).getText().toString());
    }

    @Test
    public void theBookTasksProgressShowsTheSoundRowOnceASoundIsPlayed() throws Exception {
        Intent task = new Intent().putExtra("taskBaseId", "403").putExtra("taskName", "整本书阅读");
        assertEquals(View.GONE, open(TaskBookDetailActivity.class, task).findViewById(R.id.sound_ll).getVisibility());

        listen(readSpace());
        TaskBookDetailActivity book = open(TaskBookDetailActivity.class, task);
        assertEquals(View.VISIBLE, book.findViewById(R.id.sound_ll).getVisibility());
        assertEquals("山里的泉眼", ((TextView) book.findViewById(R.id.soundchapter_name)).getText().toString());
    }

    /** Book 5 is free, so a non-member's 下一首 after 山里的泉眼 opens 遇见大河 (not 开通会员后可以收听), though that sound alone is not free. */
    @Test
    public void theNextSoundOfAFreeBookOpens() throws Exception {
        AudioPlayActivity player = listen(readSpace());
        player.findViewById(R.id.next_iv).performClick();
        LocalServer.settle(2000);
        assertEquals("遇见大河", ((TextView) player.findViewById(R.id.music_name_tv)).getText().toString());
    }
}
