/*
 * Opens a PK result, the video list after full screen, the forgotten-account login dialog and the
 * theme introduction bar. These are opened in Robolectric as their callers open them, with
 * LocalServer as the server. Views are found by shown text with word and asserted on screen with
 * onScreen. Readability is judged on pixels: drawn renders a window's decor view into a bitmap,
 * under reads a pixel at an offset from a view, and contrast compares two colours by the WCAG
 * luminance ratio.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.start.ForgetAccountActivity;
import app.elrira.code.activity.subPage.readTask.ScavengingFailActivity;

import cn.jzvd.Jzvd;

import com.elrira.framework.common.RouterUtils;
import com.elrira.module_pkgame.PKResultActivity;
import com.elrira.module_pkgame.entities.PkGameAnswerEntity;
import com.elrira.module_themethrough.activities.ThemeIntroduceActivity;
import com.elrira.video.activity.VideoDetailActivity;
import com.elrira.video.activity.VideoListActivity;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The PK result's button while chances remain, the video list back from
 * full screen, the forgotten account's 去登录 dialog and the theme introduction's bar, each opened
 * as its caller opens it against the server replacement: what the job needs is on screen and
 * readable.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutPkVideoAccountAndThemeBarTest {
    /**
     * A fresh LocalServer for each test.
     */
    @Rule
    public final LocalServer server = new LocalServer();

    /** The view is shown, has a size, and lies inside the window. */
    private static void onScreen(View view) {
        // Asserts a shown, sized view whose visible rectangle ends within the root view's width
        // and height.
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.getGlobalVisibleRect(shown));
        assertTrue(shown.bottom <= view.getRootView().getHeight() && shown.right <= view.getRootView().getWidth());
    }

    private static View word(View view, String text) {
        // A view counts only if it is shown, so absence can be asserted with assertNull.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    /** The window as drawn, on a transparent bitmap. */
    private static Bitmap drawn(View root) {
        // The bitmap has the root's size. Pixels the draw does not paint keep zero alpha, which
        // the alpha checks below rely on.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The drawn colour at (x, y) from the top-left corner of view. */
    private static int under(Bitmap window, View view, int x, int y) {
        int[] at = new int[2];
        // The view's window position plus (x, y) gives bitmap coordinates. This matches only when
        // the bitmap was drawn from that same window's decor view. getPixel throws if the point
        // falls outside the bitmap.
        view.getLocationInWindow(at);
        return window.getPixel(at[0] + x, at[1] + y);
    }

    /** WCAG contrast ratio of two opaque colours. */
    private static double contrast(int one, int two) {
        // Adds 0.05 to each relative luminance and divides the larger by the smaller. White on
        // black gives 1.05 / 0.05 = 21, and equal colours give 1.
        double a = Color.luminance(one) + 0.05, b = Color.luminance(two) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    @Test
    public void pkResultWithChancesLeftOffersOnlyTheNextMatch() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // Every sound is reported as 100 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // With currPkCount 2, the chances line must read 2 and the start button must show. The
        // parent-help prompt must be absent or hidden.
        PkGameAnswerEntity round = new Gson().fromJson("{\"userScore\":440,\"robotScore\":130,\"userCurrScore\":20,"
                + "\"pkNeedScore\":2,\"currPkCount\":2,\"parentHelpCount\":0}", PkGameAnswerEntity.class);
        Intent intent = new Intent(AppLike.getInstance(), PKResultActivity.class)
                .putExtras(PKResultActivity.buildBundle(round, "9", "小机灵", ""));
        PKResultActivity result = Robolectric.buildActivity(PKResultActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        View root = result.getWindow().getDecorView();
        onScreen(word(root, "开始PK"));
        onScreen(word(root, "今日PK机会：2次"));
        assertNull(word(root, "请家长增加PK次数"));
    }

    @Test
    public void videoListShowsItsBarTitleAndChaptersAgainAfterFullScreen() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The video is reported as 100000 ms long, so it is still playing when full screen is
        // checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        RouterUtils.navigate(AppLike.getInstance(), "/video/detail", VideoDetailActivity.buildBundle(AppLike.getInstance(), "31"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(AppLike.getInstance()).getNextStartedActivity()).setup().get();
        LocalServer.loaded();
        detail.findViewById(R.id.tv_goto_trial).performClick();
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, LocalServer.nextStarted(detail)).setup().get();
        LocalServer.settle(1500);
        Jzvd player = videos.findViewById(R.id.video_player);
        videos.findViewById(R.id.start).performClick();
        LocalServer.settle(500);
        videos.findViewById(R.id.fullscreen).performClick();
        LocalServer.settle(300);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);

        // Back must leave full screen and stay on the list. The bar, title, chapters and player
        // are then checked again.
        videos.onBackPressed();
        LocalServer.settle(500);
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        onScreen(videos.findViewById(R.id.toolbar));
        onScreen(word(videos.getWindow().getDecorView(), "成语动画"));
        RecyclerView chapters = videos.findViewById(R.id.recyclerView);
        onScreen(chapters);
        onScreen(chapters.getChildAt(0));
        onScreen(player);
    }

    @Test
    public void forgottenAccountsSignInDialogIsReadableWithAButton() throws Exception {
        // Camera permission is granted first, so the tap can start the scanner.
        shadowOf(AppLike.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        ForgetAccountActivity forget = Robolectric.buildActivity(ForgetAccountActivity.class).setup().get();
        forget.findViewById(R.id.Forget_Have_Book).performClick();
        // The scanner intent is answered with a code, as ScavengingActivity's result would be.
        shadowOf(forget).receiveResult(shadowOf(forget).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "YM2026A01"));
        ScavengingFailActivity page = Robolectric.buildActivity(ScavengingFailActivity.class, LocalServer.nextStarted(forget)).setup().get();
        LocalServer.settle(500);
        word(page.getWindow().getDecorView(), "去登录").performClick();
        LocalServer.settle(300);
        Dialog login = ShadowDialog.getLatestDialog();
        Bitmap window = drawn(login.getWindow().getDecorView());
        TextView account = login.findViewById(R.id.tv_user_info);
        TextView change = (TextView) word(login.getWindow().getDecorView(), "切换账号登录");
        onScreen(change);
        // Pixels are sampled 2 px inside the account text's view and inside the button.
        int card = under(window, account, 2, 2), button = under(window, change, 2, 2);
        // Both samples must be opaque. The contrast formula ignores alpha, and a transparent pixel
        // would mean nothing was drawn there.
        assertEquals(255, Color.alpha(card));
        assertEquals(255, Color.alpha(button));
        // The account text must reach a contrast of at least 4.5 against its card.
        assertTrue(contrast(card, account.getCurrentTextColor()) >= 4.5);
        // the app's filled buttons: white words on #35B9FF, standing apart from the white card
        assertTrue(contrast(button, card) >= 2 && contrast(button, change.getCurrentTextColor()) >= 2);
    }

    @Test
    public void themeIntroducesWhiteTitleStandsOnADarkBand() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ThemeIntroduceActivity intro = Robolectric.buildActivity(ThemeIntroduceActivity.class,
                new Intent(AppLike.getInstance(), ThemeIntroduceActivity.class)
                        .putExtras(ThemeIntroduceActivity.buildBundle(411, 4111))).setup().get();
        LocalServer.settle(1500);
        TextView title = intro.viewBinding.toolbar.getTitleTV();
        onScreen(title);
        // Only the end of the title is fixed; what comes before it may vary.
        assertTrue(title.getText().toString().endsWith("答题闯关"));
        // Samples 4 px left of the title at its vertical middle, which is the bar behind it, and
        // needs a contrast of at least 3 with the title colour.
        int band = under(drawn(intro.getWindow().getDecorView()), title, -4, title.getHeight() / 2);
        assertTrue(contrast(band, title.getCurrentTextColor()) >= 3);
    }
}
