/*
 * Checks read-aloud screens in Robolectric's window geometry against the LocalServer rule. Each
 * test opens a screen with extras and a settle time, then asserts through view-tree helpers.
 * byText finds a shown TextView by its exact text, reveal scrolls a view into sight, and onScreen
 * requires a view to lie wholly inside the root view. assertFits caps a view's height at a
 * fraction of the root height, and assertWordOn requires a label's centre to fall inside its
 * control's visible rect. Report tests first hand in scores through TaskRepository, blocking until
 * each completes. Taps that start a screen are read back through LocalServer.nextStarted.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.read_aloud.ActivityMiniRecog;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.YmlIseDemo;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudNewActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudReportDetailActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudWordReport;
import app.elrira.code.entity.ReadAloudEntity;
import app.elrira.code.entity.ReadAloudWordEntity;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The read-aloud screens as the pupil sees them on the phone's screen, against the server
 * replacement: each control a job needs is on screen (a long page scrolled to it), has a size
 * that leaves the others room, and has its word; the report rows play or open what the code
 * plays or opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAloudLayoutTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws InterruptedException {
        // Every MediaPlayer source under the shadow reports a 1000 ms duration, so any recording a
        // screen plays has a known length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LocalServer.signIn("13800000001", "123456");
    }

    /**
     * Only the extras of the given intent are copied into a fresh intent aimed at screen, so its
     * component and action are dropped. Callers pick the settle time per screen, 1500 or 2000 ms
     * here.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras, long settle) throws InterruptedException {
        T page = Robolectric.buildActivity(screen, new Intent(AppLike.getInstance(), screen).putExtras(extras)).setup().get();
        LocalServer.settle(settle);
        return page;
    }

    /** The shown view that reads the text, as the pupil finds the control by its word. */
    private static TextView byText(View view, String text) {
        // contentEquals compares characters with any CharSequence, so a styled text matches when
        // its characters are equal. The search is depth first, the first match in child order
        // wins, and null comes back when no shown view reads the text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the view's page until the view is in sight, as the pupil's finger does. */
    private static View reveal(View view) throws InterruptedException {
        // Asks each scrolling parent to bring the view's whole bounds into sight without animation
        // (immediate is true), then settles 100 ms so the scroll is laid out. A null view, such as
        // a word byText did not find, throws here before any assertion message.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        LocalServer.settle(100);
        return view;
    }

    /** Shown, with a size, and wholly inside the window (the phone's screen). */
    private static boolean onScreen(View view) {
        // A null, hidden or zero-sized view counts as off screen. As an example, a 100 by 40 view
        // placed at window position (20, 1900) fails in a 1920-high root, since 1900 plus 40
        // exceeds 1920.
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) return false;
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    private static void assertOnScreen(String what, View view) {
        assertNotNull(what, view);
        assertTrue(what + " on screen", onScreen(view));
    }

    /** No picture or custom view takes more than the part of the screen that leaves the rest room. */
    private static void assertFits(String what, View view, float part) {
        // A zero height fails as well as an oversized one. With part 0.4 and a 1000 px root,
        // heights from 1 to 400 pass.
        assertTrue(what + " sized", view.getHeight() > 0 && view.getHeight() <= part * view.getRootView().getHeight());
    }

    /** The word is on screen, and a tap on it reaches the control (itself, a parent, or the picture beneath it). */
    private static void assertWordOn(View root, String word, View control) throws InterruptedException {
        TextView label = byText(root, word);
        assertOnScreen(word, reveal(label));
        assertOnScreen(word + "'s control", control);
        Rect labelAt = new Rect(), controlAt = new Rect();
        label.getGlobalVisibleRect(labelAt);
        control.getGlobalVisibleRect(controlAt);
        // getGlobalVisibleRect gives only the unclipped part of each view, so a label scrolled
        // half out of its control can fail even when both are on screen.
        assertTrue(word + " lies on its control", controlAt.contains(labelAt.centerX(), labelAt.centerY()));
    }

    /** The characters and paragraphs of 501 handed in, as the reading screen hands them in; its word report. */
    private static ReadAloudWordReport handIn501() throws InterruptedException {
        // All submissions complete before the report opens, so its first load already holds a
        // score for every character and paragraph the task lists.
        Task<app.elrira.code.entity.ReadAloudNewResult> read = TaskRepository.getInstance().getTaskTBookRead("501");
        read.waitForCompletion();
        for (ReadAloudWordEntity word : read.getResult().getData().getWordList()) {
            TaskRepository.getInstance().submitWordReadScore("501", "90", word.getId(), "3", "/word.mp3").waitForCompletion();
        }
        for (ReadAloudEntity paragraph : read.getResult().getData().getDetailList()) {
            // Each paragraph is scored 90 with the recording path "/p.mp3", so the report has a
            // recording for 我的录音 to refer to.
            TaskRepository.getInstance().submitParagraphScore("501", paragraph.getId(), "90", "", "4", "/p.mp3", "", "90", "90", "90", "90").waitForCompletion();
        }
        return open(ReadAloudWordReport.class, new Intent().putExtra("taskReadId", "501").putExtra("chapterName", "山里的泉眼"), 2000);
    }

    @Test
    public void wordReportShowsScoreListenAndShareAndScrollsToRowsThatOpenTheirDetail() throws Exception {
        ReadAloudWordReport report = handIn501();
        View root = report.getWindow().getDecorView();

        assertFits("score arc", report.findViewById(R.id.colorArcProgressBar), 0.4f);
        assertOnScreen("score arc", report.findViewById(R.id.colorArcProgressBar));
        assertOnScreen("back", report.findViewById(R.id.iv_title_bar_left));
        assertWordOn(root, "分享", report.findViewById(R.id.share_read_rl));
        assertWordOn(root, "我的录音", report.findViewById(R.id.user_audio_iv));
        assertWordOn(root, "老师点评", report.findViewById(R.id.teacher_audio_iv));
        assertEquals("所有题目5", ((TextView) report.findViewById(R.id.all_questions_tv)).getText().toString());

        RecyclerView words = report.findViewById(R.id.word_rv);
        // getChildAt(0) is the first laid-out row, which for an unscrolled list is adapter
        // position 0; reveal then scrolls the outer page down to it.
        View row = reveal(words.getChildAt(0));
        assertOnScreen("first character's row", row);
        assertEquals("第1题", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        row.performClick();
        Intent detail = LocalServer.nextStarted(report);
        assertEquals(ReadAloudReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Character rows open the detail with type "word" and paragraph rows with "text", so one
        // detail screen serves both kinds.
        assertEquals("word", detail.getStringExtra("type"));

        RecyclerView texts = report.findViewById(R.id.text_rv);
        // getChildCount counts only attached rows, so this is the last row laid out, which the
        // test treats as the last paragraph.
        View last = reveal(texts.getChildAt(texts.getChildCount() - 1));
        assertOnScreen("last paragraph's row", last);
        last.performClick();
        assertEquals("text", LocalServer.nextStarted(report).getStringExtra("type"));
    }

    @Test
    public void paragraphReadingShowsItsControlsAndALowScoreSaysWhatToDo() throws Exception {
        YmlIseDemo page = open(YmlIseDemo.class, new Intent().putExtra("taskTBookReadId", "502").putExtra("chapterName", "小溪的旅行"), 1500);
        View root = page.getWindow().getDecorView();
        assertOnScreen("back", page.findViewById(R.id.voice_back));
        assertOnScreen("colour help", page.findViewById(R.id.voice_question));
        assertOnScreen("text to read", byText(root, "一条小溪从山里的泉眼出发了。"));
        assertOnScreen("record button", page.findViewById(R.id.voice_start));
        assertOnScreen("点击开始朗读", byText(root, "点击开始朗读"));

        // A silent take: no star.
        page.findViewById(R.id.voice_start).performClick();
        LocalServer.settle(1000);
        assertOnScreen("wave while recording", page.findViewById(R.id.waveLineView));
        assertOnScreen("record button while recording", page.findViewById(R.id.voice_start));
        // The extra 3000 ms lets the take run before the second tap stops it; the 1500 ms after
        // that lets the scoring reach the stars and tip.
        LocalServer.settle(3000);
        page.findViewById(R.id.voice_start).performClick();
        LocalServer.settle(1500);

        View stars = page.findViewById(R.id.rateBar);
        assertOnScreen("stars", stars);
        assertFits("stars", stars, 0.15f);
        TextView tips = page.findViewById(R.id.low_score_tips);
        assertOnScreen("low-score tip", tips);
        // The low-score tip names the guide, and the guide's control voice_next is the one
        // expected to start WebViewActivity.
        assertTrue(tips.getText().toString().contains("使用指南"));
        assertOnScreen("text to read", byText(root, "一条小溪从山里的泉眼出发了。"));
        assertWordOn(root, "重说一遍", page.findViewById(R.id.read_again_rl));
        assertWordOn(root, "播放录音", page.findViewById(R.id.voice_play));
        assertWordOn(root, "查看使用指南", page.findViewById(R.id.voice_next));
        page.findViewById(R.id.voice_next).performClick();
        assertEquals(WebViewActivity.class.getName(), LocalServer.nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void reportRowsPlayTheirParagraphsRecordingFromTheIconTheCodeClicks() throws Exception {
        Task<app.elrira.code.entity.ReadAloudResult> text = TaskRepository.getInstance().getTaskTBookReadV3("502");
        text.waitForCompletion();
        for (ReadAloudEntity paragraph : text.getResult().getData().getList()) {
            // Each paragraph gets its own recording path, "/p" plus its id plus ".mp3", so each
            // report row has a separate recording to play.
            TaskRepository.getInstance().submitReadScoreV3("502", paragraph.getId(), "90", "90", "90", "90", "90", "4", "/p" + paragraph.getId() + ".mp3", "", "").waitForCompletion();
        }
        ReadAloudNewReportActivity report = open(ReadAloudNewReportActivity.class, new Intent().putExtra("taskReadId", "502").putExtra("chapterName", "小溪的旅行"), 2000);
        View root = report.getWindow().getDecorView();
        assertFits("score arc", report.findViewById(R.id.colorArcProgressBar), 0.4f);
        assertOnScreen("score arc", report.findViewById(R.id.colorArcProgressBar));
        assertOnScreen("back", report.findViewById(R.id.iv_title_bar_left));
        assertWordOn(root, "分享", report.findViewById(R.id.share_read_rl));
        assertWordOn(root, "我的录音", report.findViewById(R.id.user_audio_iv));
        assertWordOn(root, "老师点评", report.findViewById(R.id.teacher_audio_iv));

        RecyclerView rows = report.findViewById(R.id.ptr_recyclerView);
        // findViewByPosition returns null for a row that is not attached, so the list is scrolled
        // to adapter position 1 and settled before that row is read; that row is expected to read
        // 第1自然段.
        rows.scrollToPosition(1);
        LocalServer.settle(200);
        View row = rows.getLayoutManager().findViewByPosition(1);
        View play = row.findViewById(R.id.play_voice_rl);
        assertWordOn(root, "第1自然段", row);
        assertOnScreen("play control", reveal(play));
        ImageView picture = play.findViewById(R.id.record_anim_image);
        // The picture's direct parent must be the play control, so a tap landing on the picture
        // reaches the control's click handling.
        assertTrue("the picture is inside the control that plays", picture.getParent() == play);
        assertOnScreen("play picture", picture);
        // The animation must be idle before the tap, so a running animation afterwards proves the
        // tap started it. The row is looked up again after the tap, since the adapter may bind a
        // fresh view for it.
        assertFalse(((AnimationDrawable) picture.getDrawable()).isRunning());
        play.performClick();
        LocalServer.settle(300);
        ImageView playing = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.record_anim_image);
        assertTrue("the row's recording plays", ((AnimationDrawable) playing.getDrawable()).isRunning());
    }

    @Test
    public void charactersKeepTheModelReadingAndWordsOnScreenBeforeAndWhileRecording() throws Exception {
        // Feeds the recorder 16-bit little-endian samples of a 400 Hz sine at amplitude 8000,
        // taking 16000 samples per second. at counts samples across calls, so the wave stays
        // continuous. As an example, at 10 the sine is sin(π/2), which is 1, so s is 8000 and is
        // written as the bytes 0x40 then 0x1F. The bound i + 1 < size leaves an odd trailing byte
        // unwritten.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, at++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 400 * at / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
        // Recording needs RECORD_AUDIO, so it is granted before the page opens.
        shadowOf(AppLike.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReadAloudNewActivity page = open(ReadAloudNewActivity.class, new Intent().putExtra("taskTBookReadId", "501").putExtra("chapterName", "山里的泉眼"), 1500);
        for (int tap = 0; tap < 3; tap++) {
            page.findViewById(R.id.guide_iv).performClick(); // the first visit's three guide pictures
        }
        LocalServer.settle(300);
        // getFragments().get(0) is taken as the characters page, so this depends on the order in
        // which the page adds its fragments.
        Fragment characters = page.getSupportFragmentManager().getFragments().get(0);
        View words = characters.getView();
        String[] before = {"听示范", "组词：泉眼 泉水", "quán", "泉", "点击录音"};
        for (String word : before) assertOnScreen(word, byText(words, word));
        assertWordOn(words, "听示范", words.findViewById(R.id.word_rl));
        assertOnScreen("record button", words.findViewById(R.id.voice_start));
        // The animated character picture may use at most 30 percent of the screen, so the words
        // and record button keep room below it.
        assertFits("character picture", words.findViewById(R.id.word_gif_iv), 0.3f);

        words.findViewById(R.id.voice_start).performClick();
        LocalServer.settle(1000);
        View wave = words.findViewById(R.id.waveLineView);
        assertOnScreen("wave while recording", wave);
        assertFits("wave", wave, 0.15f);
        // While recording, the model reading and word groups stay on screen, and the prompt
        // changes to 点击结束.
        for (String word : new String[]{"听示范", "组词：泉眼 泉水", "点击结束"}) assertOnScreen(word, byText(words, word));

        // The take stops by itself after three seconds and is scored.
        LocalServer.settle(7000);
        assertWordOn(words, "我的录音", words.findViewById(R.id.my_voice_ll));
        assertWordOn(words, "下一题", words.findViewById(R.id.next_ll));
        assertOnScreen("stars", words.findViewById(R.id.reasult_star_iv));
        // The word group is revealed again after scoring, so it must still be reachable by
        // scrolling once the result controls appear.
        assertOnScreen("组词", reveal(byText(words, "组词：泉眼 泉水")));
    }

    @Test
    public void anUnfinishedWordReportHidesMyRecordingsWordWithItsIcon() throws Exception {
        // Nothing is handed in here, so the report opens for an unfinished task and shows 已过期.
        ReadAloudWordReport report = open(ReadAloudWordReport.class, new Intent().putExtra("taskReadId", "501").putExtra("chapterName", "山里的泉眼"), 2000);
        View root = report.getWindow().getDecorView();
        assertOnScreen("已过期", byText(root, "已过期"));
        // onScreen is false for a null view too, so this passes whether 我的录音 is hidden or missing
        // altogether.
        assertFalse("我的录音's word hidden with its icon", onScreen(byText(root, "我的录音")));
        assertWordOn(root, "老师点评", report.findViewById(R.id.teacher_audio_iv));
    }

    @Test
    public void wordDetailKeepsTheCharacterItsModelReadingTheRecordingAndTheLevelOnScreen() throws Exception {
        ReadAloudWordReport report = handIn501();
        ((RecyclerView) report.findViewById(R.id.word_rv)).getChildAt(0).performClick();
        Intent opened = LocalServer.nextStarted(report);
        // The recorded intent is built as it stands, not through open, so the component and extras
        // that the report set are kept.
        ReadAloudReportDetailActivity detail = Robolectric.buildActivity(ReadAloudReportDetailActivity.class, opened).setup().get();
        LocalServer.settle(1000);
        View root = detail.getWindow().getDecorView();
        assertOnScreen("back", detail.findViewById(R.id.read_back));
        // The header counts characters, as in 1 of 2, matching the first character row the report
        // opened.
        assertOnScreen("认读生字1/2", byText(root, "认读生字1/2"));
        assertFits("character picture", detail.findViewById(R.id.word_gif_iv), 0.3f);
        for (String word : new String[]{"泉", "quán", "1/2"}) assertOnScreen(word, byText(root, word));
        assertWordOn(root, "听示范", detail.findViewById(R.id.word_rl));
        assertWordOn(root, "我的录音", detail.findViewById(R.id.my_voice_ll));
        assertOnScreen("level badge", detail.findViewById(R.id.level_iv));
        assertOnScreen("组词", reveal(byText(root, "组词：泉眼 泉水")));
    }

    @Test
    public void wholeTextReadingShowsTheTextRecordsPausesAndHandsIn() throws Exception {
        // finishTimes 0 of readTimes 3 means no reading is done yet, so handing in this take
        // should lead the dialog to offer the second reading.
        ActivityMiniRecog page = open(ActivityMiniRecog.class, new Intent().putExtra("readId", "503").putExtra("chapterName", "小溪的旅行")
                .putExtra("readTimes", "3").putExtra("finishTimes", "0"), 1500);
        View root = page.getWindow().getDecorView();
        assertOnScreen("back", page.findViewById(R.id.voice_back));
        TextView text = page.findViewById(R.id.text_eg);
        assertOnScreen("text to read", text);
        assertTrue(text.getText().toString().startsWith("一条小溪从山里的泉眼出发了。"));
        assertOnScreen("record button", page.findViewById(R.id.voice_start));
        assertOnScreen("点击开始朗读", byText(root, "点击开始朗读"));

        page.findViewById(R.id.voice_start).performClick();
        LocalServer.settle(1500);
        // After the first tap the prompt changes to 正在朗读，点击暂停, showing that a second tap pauses
        // the take instead of ending it.
        assertOnScreen("正在朗读，点击暂停", byText(root, "正在朗读，点击暂停"));
        assertOnScreen("wave while recording", page.findViewById(R.id.waveLineView));
        assertFits("wave", page.findViewById(R.id.waveLineView), 0.15f);

        page.findViewById(R.id.voice_start).performClick(); // a pause: the take can be heard, continued or handed in
        LocalServer.settle(500);
        assertOnScreen("text to read", text);
        assertWordOn(root, "重新读", page.findViewById(R.id.read_again));
        assertWordOn(root, "继续朗读", page.findViewById(R.id.record_rl));
        assertWordOn(root, "试听", page.findViewById(R.id.voice_play));
        assertWordOn(root, "提交", page.findViewById(R.id.voice_stop));
        page.findViewById(R.id.voice_stop).performClick();
        LocalServer.settle(3000);
        // The hand-in result comes up as a dialog, so its own decor view is searched rather than
        // the page's root.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertOnScreen("the next reading", byText(dialog, "开始第2次朗读"));
    }
}
