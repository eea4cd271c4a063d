/*
 * Walks the live module's course screens against one server.Main, started from a data file for the
 * class and found through the app.server.url property. Each test signs a pupil in over HTTP, hands
 * the user to DoubleTeacherInit, builds a screen with Robolectric, and polls with waitFor or
 * waitForShown until the server's data shows. Intents are then taken from the shadows and built
 * into the next screen. Two tests first hand in or record something on the server through
 * ApiConfig's service, then check what the screens show. The h1200dp qualifier gives a tall
 * screen, so more list rows are laid out and visible to find.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrira.framework.common.RouterUtils;
import com.elrira.library.util.SignUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.module.exercise.LiveCorrectionEntranceActivity;
import com.elrira.yuwen.double_teacher_live.module.exercise.LiveExerciseActivity;
import com.elrira.yuwen.double_teacher_live.module.index.courselist.LiveCourseListActivity;
import com.elrira.yuwen.double_teacher_live.module.liveroom.LiveRoomActivity;
import com.elrira.yuwen.double_teacher_live.module.liveroom.replay.LiveReplayActivity;
import com.elrira.yuwen.double_teacher_live.view.popup.PopupManager;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * My courses and a course's lectures, opened as the task tab's link opens them, from the server replacement:
 * a lecture's exercise, its replay, and the correction of the exercise handed in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class LiveCoursesTest {
    /** One server for the class: the live module's client keeps the host it first met. */
    private static server.Main host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = server.Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + host.port());
    }

    @AfterClass
    public static void stopHost() {
        // The property is cleared so no later class reads this stopped host from it.
        host.stop();
        System.clearProperty("app.server.url");
    }

    @Test
    public void theTaskTabsLinkShowsMyCoursesAndACourseOpensItsLectures() throws Exception {
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000001", "123456"));

        // The route takes no extras; the application's shadow records the intent it starts.
        RouterUtils.navigate(RuntimeEnvironment.getApplication(), "/live/course_list", null);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity courses = Robolectric.buildActivity(LiveMyCoursesActivity.class, link).setup().get();
        // The four leading spaces belong to the title text, since find matches the whole text
        // exactly.
        View title = waitFor(courses, "    阅读方法课");
        assertEquals(R.id.class_title, title.getId());
        while (!title.isClickable()) title = (View) title.getParent();
        // The click goes to the title's first clickable ancestor, found by the climb above.
        title.performClick();

        // This start is read from the courses screen's own shadow.
        Intent detail = shadowOf(courses).getNextStartedActivity();
        assertEquals(LiveCourseListActivity.class.getName(), detail.getComponent().getClassName());
        Activity lectures = Robolectric.buildActivity(LiveCourseListActivity.class, detail).setup().get();
        assertTrue(waitFor(lectures, "第1讲 找到故事的主人公").isShown());
        lectures.findViewById(R.id.back_button).performClick();
        assertTrue(lectures.isFinishing());
    }

    /** The course detail as the course card opens it (LiveMyCourseAdapter.gotoLiveList). */
    private static Activity lectures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCourseListActivity.class)
                .putExtra("classId", "301").putExtra("orderId", "401").putExtra("lessonId", "201").putExtra("lessonName", "阅读方法课");
        return Robolectric.buildActivity(LiveCourseListActivity.class, intent).setup().get();
    }

    /** The button with that id in the lecture's row. */
    private static View inRow(Activity lectures, String lecture, int id) throws InterruptedException {
        // The row is the text's ancestor that is the RecyclerView's direct child, so the id lookup
        // stays within that lecture.
        View row = waitFor(lectures, lecture);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        return row.findViewById(id);
    }

    @Test
    public void aLectureOverOffersItsExerciseAndReplaysInTheApp() throws Exception {
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000001", "123456"));
        Activity lectures = lectures();
        View practice = inRow(lectures, "第1讲 找到故事的主人公", R.id.do_practice);
        // Lecture 1 offers 做练习 while this pupil has handed nothing in, and the click opens the
        // exercise in DO mode.
        assertEquals("做练习", ((TextView) practice).getText().toString());
        practice.performClick();
        Intent exercise = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("DO", exercise.getStringExtra("actionType"));

        inRow(lectures, "第1讲 找到故事的主人公", R.id.look_history).performClick();
        Intent replay = null;
        // The replay screen may start later than the click, so up to 50 rounds idle 200 ms and
        // sleep 100 ms. If nothing starts, replay stays null and the assert below throws.
        for (int i = 0; i < 50 && replay == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LiveReplayActivity.class.getName(), replay.getComponent().getClassName());
    }

    @Test
    public void theMoreMenuLetsGoOfTheScreenOnceTheScreenCloses() throws Exception {
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000001", "123456"));
        UserSession.setClientType(UserSession.UserRole.PARENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCourseListActivity.class)
                .putExtra("classId", "301").putExtra("orderId", "401").putExtra("lessonId", "201").putExtra("lessonName", "阅读方法课");
        // The controller is kept so the test can run the screen's lifecycle through to destroy.
        ActivityController<LiveCourseListActivity> lectures = Robolectric.buildActivity(LiveCourseListActivity.class, intent).setup();
        waitFor(lectures.get(), "第1讲 找到故事的主人公");
        lectures.get().findViewById(R.id.more_button).performClick();
        // PopupManager hands out the shown menu through its static getPopupWindow.
        assertTrue(PopupManager.getPopupWindow().isShowing());

        lectures.pause().stop().destroy();
        // get(null) reads static fields, so each of the three must be null once the screen is
        // destroyed, leaving no static reference into it.
        for (String held : new String[]{"window", "popupWindow", "contentView"}) {
            Field field = PopupManager.class.getDeclaredField(held);
            field.setAccessible(true);
            assertNull(held, field.get(null));
        }
    }

    @Test
    public void handedInChoicesAreMarkedAndTheCorrectionShowsEachQuestion() throws Exception {
        // A second pupil hands in here; the other tests sign in the first pupil, whose lecture 1
        // must still offer 做练习.
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000002", "654321"));
        // The sheet as the exercise screen hands it in (ExerciseSubmitCache): a single and a multiple choice.
        ExerciseSubmitEntity sheet = new ExerciseSubmitEntity();
        sheet.scheduleId = 101;
        sheet.orderNo = "401";
        sheet.workList = new ArrayList<>();
        // Work 81 takes A, and work 82 takes A and B joined by a comma.
        for (String[] answer : new String[][]{{"81", "A"}, {"82", "A,B"}}) {
            ExerciseSubmitEntity.WorkListBean work = new ExerciseSubmitEntity.WorkListBean();
            work.workId = Long.parseLong(answer[0]);
            work.answerSelect = answer[1];
            sheet.workList.add(work);
        }
        // The hand-in must return code 1 before the lecture list is opened.
        assertEquals(1, ApiConfig.getInstance().createService(LiveRoomApi.class).submitExerciseAnswer(sheet.toString(), "401").blockingFirst().code);

        Activity lectures = lectures();
        View look = inRow(lectures, "第1讲 找到故事的主人公", R.id.do_practice);
        // Once the sheet is handed in, the same button reads 看练习 and opens the correction
        // entrance.
        assertEquals("看练习", ((TextView) look).getText().toString());
        look.performClick();
        Intent entrance = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveCorrectionEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        Activity correction = Robolectric.buildActivity(LiveCorrectionEntranceActivity.class, entrance).setup().get();
        // The entrance's 全部正确，真棒！ shows that both choices were marked right.
        assertTrue(waitFor(correction, "全部正确，真棒！").isShown());
        correction.findViewById(R.id.button).performClick();

        // The marked exercise starts from the correction screen, so its shadow holds the intent.
        Intent marked = shadowOf(correction).getNextStartedActivity();
        Activity questions = Robolectric.buildActivity(LiveExerciseActivity.class, marked).setup().get();
        assertTrue(waitFor(questions, "《小溪的旅行》的主人公是谁？").isShown());
        ((android.support.v4.view.ViewPager) questions.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(waitFor(questions, "小溪旅行时经过了哪些地方？（多选）").isShown());
        // The multiple choice's handed-in A,B shows as AB.
        assertTrue(waitFor(questions, "AB").isShown());
    }

    @Test
    public void theSignTapBeforeALectureIsRecordedSoTheRoomNoLongerAsks() throws Exception {
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000001", "123456"));
        // The room of the lecture to come, as the course card's room button opens it.
        Intent room = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("scheduleId", "102").putExtra("lessonId", "201").putExtra("classId", "301").putExtra("agoraId", "9001")
                .putExtra("orderId", "401").putExtra("needEvaluate", "1").putExtra("needSign", "1").putExtra("lessonName", "阅读方法课");
        // With needSign 1, the room shows sign_view, which the test waits for before tapping iv_1.
        LiveRoomActivity first = Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
        View sign = waitForShown(first, R.id.sign_view);
        sign.findViewById(R.id.iv_1).performClick();
        // Polls the server directly until it reports the signing for order 401 and schedule 102 as
        // "1".
        for (int i = 0; i < 50 && !"1".equals(hasSigned()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals("1", hasSigned());
        first.finish();

        // The same intent again: once sixth_text shows, the room has loaded, and the sign view
        // must stay hidden.
        LiveRoomActivity again = Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
        waitForShown(again, R.id.sixth_text);
        assertFalse(again.findViewById(R.id.sign_view).isShown());
    }

    @Test
    public void aRoomWhoseLectureTheServerLacksSaysSoAndCloses() throws Exception {
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000001", "123456"));
        // Schedule 999 is one the server has no lecture for.
        Intent room = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("scheduleId", "999").putExtra("lessonId", "201").putExtra("classId", "301").putExtra("agoraId", "9001")
                .putExtra("orderId", "401").putExtra("lessonName", "阅读方法课");
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
        // The toast uses a custom view, whose text0 TextView from the framework module holds the
        // message.
        assertEquals("课次不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.elrira.framework.R.id.text0)).getText().toString());
    }

    private static String hasSigned() {
        // Asks the server through the live API whether order 401's schedule 102 is signed, and
        // returns the reply's data field.
        return ApiConfig.getInstance().createService(LiveRoomApi.class).hasSignedUp("401", "102").blockingFirst().data;
    }

    private static View waitForShown(Activity activity, int id) throws InterruptedException {
        // Up to 100 rounds of 500 ms looper time and 100 ms real time. The id must exist in the
        // layout, or the isShown call on a null view throws here.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (activity.findViewById(id).isShown()) return activity.findViewById(id);
            Thread.sleep(100);
        }
        // The failure names the view by its resource entry name.
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    private static View waitFor(Activity activity, String text) throws InterruptedException {
        // Same polling as waitForShown, but searches the window's shown views for a TextView with
        // exactly this text.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) return found;
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + text);
    }

    private static View find(View view, String text) {
        // Hidden views and their subtrees are skipped, and the first exact match in depth-first
        // child order wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The demo pupil, signed in at the server as the sign-in page does; the live module gets its token. */
    private static LiveUserInfo signIn(String mobile, String password) throws Exception {
        // The signValue header is SignUtils.sign of this exact form text, so the body must be sent
        // as signed.
        String form = "OSType=android&loginName=" + mobile + "&password=" + password + "&validate_ts=1";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.port() + "/user-center/user/lg/loginByPwd").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("signValue", SignUtils.sign(form));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data = new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getAsJsonObject().getAsJsonObject("data");
        LiveUserInfo user = new LiveUserInfo();
        user.id = data.get("id").getAsString();
        user.token = data.get("token").getAsString();
        user.ymlId = data.get("ymlId").getAsString();
        user.name = data.get("name").getAsString();
        // avatar is optional in the reply and stays null when absent, while the four fields above
        // must be present.
        user.avatar = data.has("avatar") ? data.get("avatar").getAsString() : null;
        return user;
    }
}
