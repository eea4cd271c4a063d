package com.elrira.yuwen.double_teacher_live.module.index;

import static org.junit.Assert.assertEquals;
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
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.module.index.courselist.LiveCourseListActivity;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** My courses and a course's lectures, opened as the task tab's link opens them, from the server replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class LiveCoursesTest {

    @Test
    public void theTaskTabsLinkShowsMyCoursesAndACourseOpensItsLectures() throws Exception {
        server.Main host = server.Main.start(0, "stubs/server/data.json");
        System.setProperty("app.server.url", "http://127.0.0.1:" + host.port());
        try {
            DoubleTeacherInit.getInstance().setUserInfo(signIn(host.port()));

            RouterUtils.navigate(RuntimeEnvironment.getApplication(), "/live/course_list", null);
            Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity courses = Robolectric.buildActivity(LiveMyCoursesActivity.class, link).setup().get();
            View title = waitFor(courses, "    阅读方法课");
            assertEquals(R.id.class_title, title.getId());
            while (!title.isClickable()) title = (View) title.getParent();
            title.performClick();

            Intent detail = shadowOf(courses).getNextStartedActivity();
            assertEquals(LiveCourseListActivity.class.getName(), detail.getComponent().getClassName());
            Activity lectures = Robolectric.buildActivity(LiveCourseListActivity.class, detail).setup().get();
            assertTrue(waitFor(lectures, "第1讲 找到故事的主人公").isShown());
        } finally {
            host.stop();
            System.clearProperty("app.server.url");
        }
    }

    private static View waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) return found;
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The demo pupil, signed in at the server as the sign-in page does; the live module gets its token. */
    private static LiveUserInfo signIn(int port) throws Exception {
        String form = "OSType=android&loginName=13800000001&password=123456&validate_ts=1";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/user-center/user/lg/loginByPwd").openConnection();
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
        return user;
    }
}
