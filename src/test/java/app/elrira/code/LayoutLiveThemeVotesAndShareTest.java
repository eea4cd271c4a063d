/*
 * Robolectric checks, under a paused looper and the LocalServer rule, that four things appear with
 * the right size and words. These are the avatars and names in the live-course teacher grid, the
 * animated icons on the theme introduction, the tread effect after a vote, and the video share
 * sheet with its cancel word. Each test builds its screen, calls LocalServer.settle and then
 * inspects views. The two private helpers do the common work: onScreen asserts that a view is
 * visible inside its window, and word finds a TextView by its exact text.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.ABTestDetailPage;
import app.elrira.code.task.BookApi;

import com.elrira.framework.common.RouterUtils;
import com.elrira.module_themethrough.activities.ThemeIntroduceActivity;
import com.elrira.video.activity.VideoDetailActivity;
import com.elrira.video.activity.VideoListActivity;
import com.elrira.yuwen.livelibrary.adapter.ChooseListTeacherAdapter;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

/**
 * The live course's teachers, theme introduce's animated icons, the 嘘 effect
 * of the answer cards and the share sheet are on screen, sized and worded, when their job needs them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutLiveThemeVotesAndShareTest {
    /**
     * A fresh LocalServer rule is created for each test; the static signIn, settle, loaded and
     * nextStarted calls below go through it.
     */
    @Rule
    public final LocalServer server = new LocalServer();

    /** The view is shown, has a size, and lies inside its window. */
    private static void onScreen(View view) {
        // Three checks in turn: the view is shown with a non-zero size, some of it survives
        // clipping, and its clipped rectangle ends within the root view's width and height.
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.getGlobalVisibleRect(shown));
        assertTrue(shown.bottom <= view.getRootView().getHeight() && shown.right <= view.getRootView().getWidth());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text, or
     * null. Unlike the helper of the same name in the other files, it does not require the view to
     * be shown.
     */
    private static View word(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = word(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void liveCourseTeachersNameStandsUnderTheAvatar() throws Exception {
        // Two teachers with only their names set, which is all the adapter is asked to show here.
        List<LiveTeacherEntity> teachers = new ArrayList<>();
        for (String name : new String[] {"陈老师", "许老师"}) {
            LiveTeacherEntity teacher = new LiveTeacherEntity();
            teacher.teacherName = name;
            teachers.add(teacher);
        }
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // as LiveCourseListActivity and LiveMyCourseAdapter lay out a course's teachers
        RecyclerView grid = new RecyclerView(course);
        // Three columns, so both items sit in the first row and grid children 0 and 1 are adapter
        // positions 0 and 1.
        grid.setLayoutManager(new GridLayoutManager(course, 3));
        grid.setAdapter(new ChooseListTeacherAdapter(teachers, false));
        course.setContentView(grid);
        LocalServer.settle(300);
        for (int i = 0; i < teachers.size(); i++) {
            // Child i stands for teacher i only while every item is laid out and nothing has
            // scrolled.
            View item = grid.getChildAt(i);
            View head = item.findViewById(com.elrira.yuwen.livelibrary.R.id.teacher_head);
            View name = word(item, teachers.get(i).teacherName);
            onScreen(head);
            onScreen(name);
            // Both positions are in the item's coordinates when avatar and name share a parent, so
            // this requires the name to start at or below the avatar's bottom edge.
            assertTrue(name.getTop() >= head.getBottom());
        }
    }

    @Test
    public void themeIntroduceIconsShowAndMoveAboveTheStart() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The screen is opened with the extras that ThemeIntroduceActivity.buildBundle(411, 4111)
        // makes.
        ThemeIntroduceActivity intro = Robolectric.buildActivity(ThemeIntroduceActivity.class,
                new Intent(AppLike.getInstance(), ThemeIntroduceActivity.class)
                        .putExtras(ThemeIntroduceActivity.buildBundle(411, 4111))).setup().get();
        LocalServer.settle(1500);
        for (ImageView icon : new ImageView[] {intro.viewBinding.iconOne, intro.viewBinding.iconTwo, intro.viewBinding.iconThree}) {
            onScreen(icon);
            // A non-null getAnimation means a view animation has been set on the icon.
            assertNotNull(icon.getAnimation());
        }
        onScreen(intro.viewBinding.startGameButton);
    }

    @Test
    public void treadEffectStaysHiddenUntilTheVote() throws Exception {
        LocalServer.signIn("13800000002", "654321");
        // The second account posts an answer. The loop then waits up to 50 rounds of settle(100)
        // and stops as soon as the Task completes.
        Task<?> posted = BookApi.getInstance().addAnswer("5", "91", "我想去大海。");
        for (int i = 0; i < 50 && !posted.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        // The first account then opens the question page, where the other account's answer card
        // should appear.
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        // SubActivity reads the page to host from targetPage inside the targetPageBundle extra.
        target.putString("targetPage", ABTestDetailPage.class.getName());
        target.putString("from", "1");
        target.putString("questionId", "91");
        target.putString("title", "问题1");
        SubActivity page = Robolectric.buildActivity(SubActivity.class, new Intent(AppLike.getInstance(), SubActivity.class)
                .putExtra("targetPageBundle", target)).setup().get();
        LocalServer.settle(2000);
        View tread = page.findViewById(R.id.tread_animation_iv);
        // Before any tap, the effect view must not be shown.
        assertFalse(tread.isShown());

        page.findViewById(R.id.tread_iv).performClick();
        LocalServer.settle(200);
        // After the tap, a shown effect with scaleX above zero means its scaling has begun.
        assertTrue(tread.isShown() && tread.getScaleX() > 0);
    }

    @Test
    public void videoShareSheetOffersFourWordedPlatformsAndCancel() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        RouterUtils.navigate(AppLike.getInstance(), "/video/detail", VideoDetailActivity.buildBundle(AppLike.getInstance(), "31"));
        // The router call records a started intent, and getNextStartedActivity hands it back so
        // the detail screen is built exactly as navigated.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        LocalServer.loaded();
        detail.findViewById(R.id.tv_goto_trial).performClick();
        Intent watch = LocalServer.nextStarted(detail);
        // The trial button must lead to the video list, which is then built from that same intent.
        assertEquals(VideoListActivity.class.getName(), watch.getComponent().getClassName());
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, watch).setup().get();
        LocalServer.settle(1500);

        videos.findViewById(R.id.iv_title_bar_right).performClick();
        LocalServer.settle(600);
        // The share sheet is a PopupWindow, so it is read from the application shadow rather than
        // from the activity's views.
        PopupWindow sheet = shadowOf(AppLike.getInstance()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        View card = sheet.getContentView();
        for (String platform : new String[] {"朋友圈", "微信", "QQ好友", "QQ空间"}) {
            // Each platform's label and its icon share a row. The row's first child must be an
            // ImageView that is on screen and has a drawable.
            View row = (View) word(card, platform).getParent();
            onScreen(row);
            onScreen(((ViewGroup) row).getChildAt(0));
            assertNotNull(((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable());
        }
        View cancel = word(card, "取消");
        onScreen(cancel);
        cancel.performClick();
        LocalServer.settle(600);
        // Tapping the cancel word must close the sheet.
        assertFalse(sheet.isShowing());
    }
}
