package app.elrira.code.activity.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readSpace.idiom.IdiomEveryActivity;
import app.elrira.code.view.dialog.TeacherTaskDialog;
import app.elrira.code.view.dialog.UserPrivacyDialog;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the main screen offers the signed-in pupil from the server replacement: the books her
 * teacher set, shown once, the day's idiom on the read-together tab, which opens its story, and
 * her avatar on the 我的 tab.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainOffersJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    private static int teacherDialogs() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TeacherTaskDialog) shown++;
        }
        return shown;
    }

    /** Once the privacy terms are agreed, each start offers one thing: the day's evaluation, a new reading plan, then the teacher's books, once. */
    @Test
    public void booksTheTeacherSetAreShownOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.settle(1500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserPrivacyDialog) dialog.findViewById(R.id.iv_allow).performClick();
        }
        for (int start = 0; start < 4; start++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            LocalServer.settle(2500);
        }
        assertEquals(1, teacherDialogs());
    }

    @Test
    public void theDaysIdiomOnTheReadTogetherTabOpensItsStory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        LocalServer.settle(3000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened on its own
        }
        View idiom = row(main.findViewById(R.id.main_content), "刻舟求剑");
        assertNotNull(idiom);
        idiom.performClick();
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(IdiomEveryActivity.class.getName(), story.getComponent().getClassName());
    }

    /** 我的 shows the avatar that the account carries, fetched from the server, not the placeholder. */
    @Test
    public void myTabShowsThePupilsAvatar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        main.findViewById(R.id.rl_tab3_View).performClick();
        LocalServer.settle(2500);
        ImageView head = main.findViewById(R.id.head_iv);
        Drawable.ConstantState placeholder = main.getResources().getDrawable(R.drawable.morentouxiang).getConstantState();
        for (int i = 0; i < 50 && (head.getDrawable() == null || head.getDrawable().getConstantState() == placeholder); i++) {
            LocalServer.settle(100);
        }
        assertNotEquals(placeholder, head.getDrawable().getConstantState());
    }

    /** The list row that shows the text. */
    private static View row(View view, String text) {
        if (view.getParent() instanceof ListView && shows(view, text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
