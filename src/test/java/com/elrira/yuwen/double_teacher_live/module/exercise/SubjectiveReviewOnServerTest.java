/*
 * Checks the lecture exercise review and the picture picker against one server.Main started from a
 * data file for the whole class. startHost points the app at it through the app.server.url
 * property, and forgetHost drops the live module's cached client. The review test signs in over
 * HTTP and hands in a written answer with two picture URLs through the live API. It then goes from
 * the lecture list's button to the review screen and reads its picture adapter. waitFor and find
 * poll both the looper clock and real time, so work on other threads can finish.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrira.library.net.BaseRetrofitService;
import com.elrira.library.util.SignUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.ExerMyImageAdapter;
import com.elrira.yuwen.double_teacher_live.module.index.courselist.LiveCourseListActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * A lecture's written exercise handed in with pictures, against the server replacement: the
 * lecture's 查看练习 opens the review, which shows the pictures handed in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubjectiveReviewOnServerTest {
    private static server.Main host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = server.Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + host.port());
        forgetHost();
    }

    @AfterClass
    public static void stopHost() throws Exception {
        host.stop();
        System.clearProperty("app.server.url");
        forgetHost();
    }

    /** The live module's client keeps the host it first met: another class's server, before and after this one. */
    private static void forgetHost() throws ReflectiveOperationException {
        Field client = BaseRetrofitService.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        // getDeclaredField looks only at fields declared in BaseRetrofitService itself. set then
        // writes that field on ApiConfig's single instance, which every createService call in
        // these tests goes through.
        client.set(ApiConfig.getInstance(), null);
    }

    @Test
    public void theReviewShowsThePicturesHandedIn() throws Exception {
        DoubleTeacherInit.getInstance().setUserInfo(signIn("13800000001", "123456"));
        // The pictures are files under the host's /files/writing/ path; the final assert expects
        // these same URLs in this order.
        String base = "http://127.0.0.1:" + host.port() + "/files/writing/";
        // The handed-in sheet: schedule 100 of order 401, with one work, 80, whose answer holds
        // the two picture URLs.
        ExerciseSubmitEntity sheet = new ExerciseSubmitEntity();
        sheet.scheduleId = 100;
        sheet.orderNo = "401";
        sheet.workList = new ArrayList<>();
        ExerciseSubmitEntity.WorkListBean work = new ExerciseSubmitEntity.WorkListBean();
        work.workId = 80;
        work.answerSubject = new ArrayList<>();
        for (String picture : new String[]{"piece-90001.png", "piece-90002.png"}) {
            ExerciseSubmitEntity.AnswerSubjectBean item = new ExerciseSubmitEntity.AnswerSubjectBean();
            item.contentUrl = base + picture;
            work.answerSubject.add(item);
        }
        sheet.workList.add(work);
        // Hands the sheet in straight through the live API, as its text with order 401. A code of
        // 1 is needed before the lecture list reads it back.
        assertEquals(1, ApiConfig.getInstance().createService(LiveRoomApi.class).submitExerciseAnswer(sheet.toString(), "401").blockingFirst().code);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCourseListActivity.class)
                .putExtra("classId", "301").putExtra("orderId", "401").putExtra("lessonId", "201").putExtra("lessonName", "阅读方法课");
        // The course's lecture list, opened with class 301, order 401 and lesson 201, matching the
        // sheet's order.
        Activity lectures = Robolectric.buildActivity(LiveCourseListActivity.class, intent).setup().get();
        View row = waitFor(lectures, "开课导读 认识阅读方法");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // row is now the list's own child, so the id lookup stays within this lecture's row.
        TextView check = row.findViewById(R.id.do_practice);
        assertEquals("查看练习", check.getText().toString());
        check.performClick();
        Intent review = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("REVIEW", review.getStringExtra("actionType"));
        Activity questions = Robolectric.buildActivity(LiveExerciseActivity.class, review).setup().get();
        waitFor(questions, "画一画你最喜欢的故事里的地方，拍照交上来。");

        RecyclerView mine = questions.findViewById(R.id.rv_my_img);
        List<String> shown = new ArrayList<>();
        // Reads the adapter's data rather than the views, so the URLs and their order are compared
        // exactly; the child count then checks that both became views.
        for (ExerciseListResult.TeacherNotesBean item : ((ExerMyImageAdapter) mine.getAdapter()).getData()) shown.add(item.answerPic);
        assertEquals("[" + base + "piece-90001.png, " + base + "piece-90002.png]", shown.toString());
        assertEquals(2, mine.getChildCount());
    }

    @Test
    public void thePickerOffersTheCameraAndKeepsItsPhotoWhenTheScreenIsRebuilt() throws Exception {
        // Only the camera permission is granted beforehand; storage is left ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePickPictureActivity.class)
                .putExtra("choosed_count", 0).putExtra("question_id", 80L);
        ActivityController<LivePickPictureActivity> controller = Robolectric.buildActivity(LivePickPictureActivity.class, intent).setup();
        LivePickPictureActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // Up to 50 rounds, each of 100 ms looper time and 100 ms real time, waiting for the grid's
        // first tile.
        for (int i = 0; i < 50 && grid.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("the camera tile on an empty gallery", 1, grid.getChildCount());

        // Storage denied with the camera granted: the tile asks once, and the answer asks no more.
        grid.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // Results line up with requestedPermissions by position, so this answer assumes the camera
        // comes first and storage second. assertSame holds only if no new request was made after
        // it.
        picker.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(picker).getLastRequestedPermission());

        // The camera was told to write here, and the screen was rebuilt before it came back.
        picker.cameraFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Bundle saved = new Bundle();
        // The bundle is filled before the old instance is torn down. setup(saved) hands it to the
        // new instance, so cameraFile can reach it only through saved state.
        controller.saveInstanceState(saved).pause().stop().destroy();
        picker = Robolectric.buildActivity(LivePickPictureActivity.class, intent).setup(saved).get();
        // No data intent is passed, since the photo is in the file the camera was told to write
        // to.
        picker.onActivityResult(LivePickPictureActivity.INTENT_CAMERA, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static View waitFor(Activity activity, String text) throws InterruptedException {
        // Each of up to 100 rounds advances the looper 500 ms, then sleeps 100 ms of real time.
        // That is about 10 s of real waiting before it fails and names the text.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) return found;
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + text);
    }

    private static View find(View view, String text) {
        // isShown is false for a hidden view or one with a hidden ancestor, so whole hidden
        // subtrees are skipped. contentEquals compares the characters of any CharSequence, styled
        // text included. The walk is depth-first and returns the first match.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The pupil signed in at the server as the sign-in page does; the live module gets its token. */
    private static LiveUserInfo signIn(String mobile, String password) throws Exception {
        // signValue is SignUtils.sign of this exact form text, so the body must be sent unchanged
        // after signing.
        String form = "OSType=android&loginName=" + mobile + "&password=" + password + "&validate_ts=1";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.port() + "/user-center/user/lg/loginByPwd").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("signValue", SignUtils.sign(form));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \\A delimiter makes the Scanner return the whole body as one token. A data object
        // missing any of the four fields below ends in an exception.
        JsonObject data = new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getAsJsonObject().getAsJsonObject("data");
        LiveUserInfo user = new LiveUserInfo();
        user.id = data.get("id").getAsString();
        user.token = data.get("token").getAsString();
        user.ymlId = data.get("ymlId").getAsString();
        user.name = data.get("name").getAsString();
        return user;
    }
}
