/*
 * Four tests open screens with intent extras, or through SubActivity with a targetPageBundle
 * naming the page. They let the screens settle, check their controls with onScreen, and then tap
 * one control. onScreen asserts that a view is shown, has both sizes, is partly visible, and that
 * its visible bottom is within the decor view's height. word finds a TextView by exact text with
 * no visibility or size check, so it also reaches a dialog's decor view. Each test checks what its
 * tap did: a started page, a finishing activity, or a showing dialog.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.mine.CircleBigImagePage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughActivity;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughRankListPage;
import app.elrira.code.activity.subPage.readTask.mindmap.view.EditMapActivity;

import com.elrira.module_themethrough.activities.ThemeThroughGameActivity;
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
 * Layouts a* to d* whose pictures or custom views grew over the screen's controls, or whose tapped
 * controls showed nothing: each control is now on screen, sized and worded, and its tap does what
 * the code does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutsAtoDTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * Runs before each test, so every screen below opens signed in.
     */
    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    /** The view is shown, has a size, and lies inside the window. */
    private static void onScreen(Activity activity, View view) {
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // getGlobalVisibleRect returns false when no part of the view is visible, and otherwise
        // fills shown with its clipped rectangle.
        assertTrue(view.getGlobalVisibleRect(shown));
        // The visible rectangle's bottom is compared with the decor view's height.
        assertTrue(shown.bottom <= activity.getWindow().getDecorView().getHeight());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the word; hidden and
     * zero-sized views are searched too.
     */
    private static View word(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = word(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void goThroughGameKeepsRankBagAndBackOnScreen() throws Exception {
        Intent intent = new Intent(AppLike.getInstance(), GameGoThroughActivity.class)
                .putExtra("bookId", "5").putExtra("bookName", "小溪的旅行");
        GameGoThroughActivity game = Robolectric.buildActivity(GameGoThroughActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        View rank = game.findViewById(R.id.rank_list_ll);
        onScreen(game, rank);
        onScreen(game, game.findViewById(R.id.my_bag_ll));
        onScreen(game, game.findViewById(R.id.return_iv));
        assertNotNull(word(rank, "排行榜"));

        // The rank list opens as a hosted page, so the check reads targetPage from the started
        // intent's targetPageBundle, the same bundle shape the avatar test builds by hand.
        rank.performClick();
        Intent opened = LocalServer.nextStarted(game);
        assertEquals(GoThroughRankListPage.class.getName(),
                opened.getBundleExtra("targetPageBundle").getString("targetPage"));
        game.findViewById(R.id.return_iv).performClick();
        // isFinishing turns true as soon as finish() is called, so the back tap must finish the
        // game itself.
        assertTrue(game.isFinishing());
    }

    @Test
    public void bigAvatarFillsThePageAndATapClosesIt() throws Exception {
        // Names CircleBigImagePage under targetPage, and SubActivity receives it in the
        // targetPageBundle extra.
        Bundle target = new Bundle();
        target.putString("targetPage", CircleBigImagePage.class.getName());
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target);
        SubActivity page = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(1000);
        View root = page.findViewById(R.id.root);
        onScreen(page, root);
        onScreen(page, page.findViewById(R.id.head_iv));
        onScreen(page, page.findViewById(R.id.setting_head_wear_tv));

        // The tap goes to the root rather than the picture, so a tap anywhere on the page must
        // close it.
        root.performClick();
        LocalServer.settle(300);
        assertTrue(page.isFinishing());
    }

    @Test
    public void themeGameBackIsPicturedAndGoesBack() throws Exception {
        Intent intent = new Intent(AppLike.getInstance(), ThemeThroughGameActivity.class)
                .putExtra("readBookId", "5").putExtra("title", "小溪的旅行");
        ThemeThroughGameActivity game = Robolectric.buildActivity(ThemeThroughGameActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        ImageView back = game.findViewById(com.elrira.module_themethrough.R.id.back);
        // A null drawable would mean the back button has no picture at all.
        assertNotNull(back.getDrawable());
        onScreen(game, back);

        back.performClick();
        LocalServer.settle(300);
        assertTrue(game.isFinishing());
    }

    @Test
    public void mindMapKeepsItsSizeAndItsSubmitScrollsIntoSight() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("chapterId", "211");
        extras.putString("mId", "21");
        Intent intent = new Intent(AppLike.getInstance(), EditMapActivity.class).putExtra("bundle", extras);
        EditMapActivity map = Robolectric.buildActivity(EditMapActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        onScreen(map, map.findViewById(R.id.edit_map_tree_view));
        View submit = map.findViewById(R.id.save);
        ((ScrollView) map.findViewById(R.id.mind_map_fl).getParent().getParent()).scrollTo(0, submit.getTop());
        LocalServer.settle(300);
        onScreen(map, submit);

        submit.performClick();
        LocalServer.settle(300);
        // getLatestDialog returns the dialog shown most recently; its exact message proves the
        // submit tap raised the unfilled-blanks prompt.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertNotNull(word(asked.getWindow().getDecorView(), "还有些空没填完。确定要提交吗？"));
    }
}
