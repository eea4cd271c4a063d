/*
 * Three tests open a home tab, an action-detail page hosted in SubActivity, and a book space. Each
 * waits for content, then taps or checks a word found with shown. Here shown also requires the
 * matched TextView's right edge, measured with getLocationOnScreen, to lie within the root view's
 * width, so a word pushed off the right side counts as absent. Each tap is judged by the intent it
 * starts or by the word it removes.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.BookRecommendActivity;
import app.elrira.code.activity.subPage.readSpace.PublishTheSameBookActivity;
import app.elrira.code.activity.subPage.readSpace.together.IActionDetailPage;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.SameActivityInfo;

import com.google.gson.Gson;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Layouts e to l whose filled pictures pushed their neighbours off, or whose tapped containers
 * were empty: the controls are on screen, sized, and their taps do their jobs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutsEtoLTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /** The shown view whose text is exactly this, inside the screen and with a size. */
    private static View shown(View view, String text) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // Example: a 200 px wide name at x = 900 on a 1080 px root ends at 1100 and is
            // rejected. This subtree then returns null, but later siblings are still searched.
            return at[0] + view.getWidth() <= view.getRootView().getWidth() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bookRecommendTabShowsTheTopReadersSideBySideAndOpensOnesBook() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        main.findViewById(R.id.rl_tab1_View).performClick();
        View tab = main.findViewById(R.id.main_content);
        // the list is laid out again when the tab's answers come back: wait for all three
        for (int i = 0; i < 60 && (shown(tab, "林小雨") == null || shown(tab, "张小华") == null); i++) {
            LocalServer.settle(250);
        }
        for (String name : new String[] {"林小雨", "王小明", "张小华"}) {
            assertNotNull("no shown " + name, shown(tab, name));
        }
        View avatar = main.findViewById(R.id.scholar_iv);
        float density = main.getResources().getDisplayMetrics().density;
        // 62 dp times the density, rounded; at density 2.0 the avatar must be exactly 124 px high.
        assertEquals(Math.round(62 * density), avatar.getHeight());

        View card = shown(tab, "王小明");
        // Climbs from the name to the clickable card that holds it.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        assertTrue(card.performClick());
        Intent opened = LocalServer.nextStarted(main);
        assertNotNull(opened);
        assertEquals(BookRecommendActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void actionDetailOffersAnAnswerThatOpensTheAnswerForm() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", IActionDetailPage.class.getName());
        // The action is built from JSON with Gson and passed as the bean extra, with position as a
        // string.
        SameActivityInfo action = new Gson().fromJson("{\"id\":\"92\",\"bookActivityId\":\"5\",\"type\":\"2\","
                + "\"content\":\"画一画你家附近的小河。\",\"publishTime\":\"2026-12-01 08:00:00\"}", SameActivityInfo.class);
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target)
                .putExtra("bean", action).putExtra("position", "1");
        SubActivity page = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        View answer = shown(page.getWindow().getDecorView(), "我来回答");
        assertNotNull(answer);
        assertTrue(answer.performClick());
        Intent opened = LocalServer.nextStarted(page);
        assertNotNull(opened);
        assertEquals(PublishTheSameBookActivity.class.getName(), opened.getComponent().getClassName());
        // The action's id, 92, must reach the answer form as the questionId extra.
        assertEquals("92", opened.getStringExtra("questionId"));
    }

    @Test
    public void aMissionsGuideOverTheBookSpaceGoesAwayWhenConfirmed() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), ReadSpaceActivity.class).putExtra("activityId", "5")
                .putExtra("bookId", "5").putExtra("type", "1").putExtra("missonId", "4");
        ReadSpaceActivity space = Robolectric.buildActivity(ReadSpaceActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        View screen = space.getWindow().getDecorView();
        // The guide's confirm word must be found, sized, and inside the screen before it is
        // tapped.
        View confirm = shown(screen, "确定");
        assertNotNull(confirm);
        assertTrue(confirm.performClick());
        LocalServer.settle(300);
        // After confirming, the confirm word is gone but the book space's own word is still shown,
        // so the tap removed only the guide.
        assertNull(shown(screen, "确定"));
        assertNotNull(shown(screen, "读书"));
    }
}
