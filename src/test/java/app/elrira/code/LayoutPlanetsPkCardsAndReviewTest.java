/*
 * Drives app screens under Robolectric, with a paused looper and native graphics, against the
 * LocalServer rule, and checks where their controls land and what taps on them do. Each test opens
 * a screen the way its caller does and waits with LocalServer.settle. It then measures views
 * through the helpers: onScreen checks visibility and window bounds, word finds a shown label by
 * its exact text, within maps a rectangle into an ancestor's coordinates, and page opens a
 * SubActivity-hosted page. The @Before method signs in before every test.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.activity.subPage.readSpace.RechargeKnowledgeCardPage;
import app.elrira.code.activity.subPage.readSpace.SearchBookPage;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.CarrouselLayout;
import app.elrira.code.activity.subPage.readTask.taskhome.uis.PlanVIew;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.view.customerView.SmileBar;

import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.elrira.module_pkgame.PKResultActivity;
import com.elrira.module_pkgame.dialog.PKAddChangeDialog;
import com.elrira.module_pkgame.entities.PkGameAnswerEntity;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Before;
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
 * The task planets, the PK result's books and extra chances, the
 * knowledge-card tiles and withdrawal, the book review's book choice and the book search, each
 * opened as its caller opens it against the server replacement: every control of the job is on
 * screen, sized and worded, and its tap does what the code does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutPlanetsPkCardsAndReviewTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen below is opened with a user already signed in.
        LocalServer.signIn("13800000001", "123456");
    }

    /** The view is shown, has a size, and lies inside the window. */
    private static void onScreen(View view) {
        Rect shown = new Rect();
        // isShown is true even for a zero-size view, so width and height are checked as well;
        // isShown also requires every ancestor to be VISIBLE.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // getGlobalVisibleRect returns false when ancestors clip the view away entirely, and
        // otherwise fills shown with its visible part in root coordinates.
        assertTrue(view.getGlobalVisibleRect(shown));
        // Only the bottom and right edges are compared with the root view's size, so a view that
        // runs past the window's end fails here.
        assertTrue(shown.bottom <= view.getRootView().getHeight() && shown.right <= view.getRootView().getWidth());
    }

    /**
     * Depth-first search, in child order, for the first shown TextView whose text equals text
     * exactly, or null when none does; hidden matches are skipped, so a test finds only words a
     * user could see.
     */
    private static View word(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Because the instanceof check sits in the loop condition, a view that is not a group ends
        // the loop at once and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = word(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rectangle of view in the coordinates of its ancestor. */
    private static Rect within(ViewGroup ancestor, View view) {
        Rect rect = new Rect();
        // getDrawingRect gives the view's own bounds shifted by its scroll;
        // offsetDescendantRectToMyCoords then maps them through each parent up to ancestor, and
        // throws IllegalArgumentException if view is not its descendant.
        view.getDrawingRect(rect);
        ancestor.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    /** The page hosted by SubActivity, as gotoSubActivity opens it. */
    private static SubActivity page(String targetPage, Bundle data) throws InterruptedException {
        // SubActivity is given the page class under targetPage in a nested bundle stored as the
        // targetPageBundle extra; data's keys are merged beside it as top-level extras.
        Bundle target = new Bundle();
        target.putString("targetPage", targetPage);
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target).putExtras(data);
        // setup() runs create, start, post-create, resume and visible, so the page is laid out
        // before anything is measured.
        SubActivity page = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        return page;
    }

    @Test
    public void eachPlanetIsACentredDiscHoldingItsWords() throws Exception {
        // Grants the task permissions on the application before MainActivity starts, so permission
        // checks made by the task tab pass.
        shadowOf(AppLike.getInstance()).grantPermissions(AppConstants.TASK_PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.started(main);
        // Switches to the tab that holds the carrousel, then waits for its content to load.
        main.findViewById(R.id.rl_tab2_View).performClick();
        LocalServer.settle(2500);
        CarrouselLayout ring = main.findViewById(R.id.carrousel);
        PlanVIew pk = null;
        // Keeps and selects the planet titled 三年级阅读PK赛; if several carry that title the last one
        // wins, and if none does, pk stays null and the test fails at findViewById below.
        for (int i = 0; i < ring.getChildCount(); i++) {
            TextView title = ring.getChildAt(i).findViewById(R.id.title_tv);
            if ("三年级阅读PK赛".contentEquals(title.getText())) {
                pk = (PlanVIew) ring.getChildAt(i);
                ring.select(i);
            }
        }
        // Gives the carrousel time to settle on the selected planet before anything is measured.
        LocalServer.settle(300);
        View disc = pk.findViewById(R.id.plan_image_bg);
        Rect planet = within(pk, disc);
        // Delta of 2 px on each axis: for a pk 300 px wide, the disc's centre x must lie between
        // 148 and 152 in pk's coordinates.
        assertEquals(pk.getWidth() / 2f, planet.exactCenterX(), 2);
        assertEquals(pk.getHeight() / 2f, planet.exactCenterY(), 2);
        // Both texts must be visible and lie wholly inside the disc's rectangle; Rect.contains
        // fails if any edge pokes out.
        for (int id : new int[]{R.id.title_tv, R.id.plan_content_tv}) {
            View text = pk.findViewById(id);
            onScreen(text);
            assertTrue(planet.contains(within(pk, text)));
        }
    }

    @Test
    public void pkResultWordsItsBooksAndAsksAParentForMoreChances() throws Exception {
        // Gives every media source a 100 ms duration and no preparation delay, so the sounds the
        // result screen plays can run under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // hasKnowledge and hasWrongQuestion are 1 and parentHelpCount is 0: the round under which
        // the test expects the knowledge-base, wrong-question and ask-a-parent labels.
        PkGameAnswerEntity round = new Gson().fromJson("{\"userScore\":440,\"robotScore\":130,\"userCurrScore\":20,"
                + "\"pkNeedScore\":2,\"currPkCount\":0,\"parentHelpCount\":0,\"hasKnowledge\":1,\"hasWrongQuestion\":1}", PkGameAnswerEntity.class);
        Intent intent = new Intent(AppLike.getInstance(), PKResultActivity.class)
                .putExtras(PKResultActivity.buildBundle(round, "9", "小机灵", ""));
        PKResultActivity result = Robolectric.buildActivity(PKResultActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        View root = result.getWindow().getDecorView();
        for (String shown : new String[]{"知识库", "错题本", "请家长增加PK次数"}) {
            // assertNotNull runs first, so a missing label fails with its own text as the message
            // instead of a NullPointerException inside onScreen.
            assertNotNull(shown, word(root, shown));
            onScreen(word(root, shown));
        }
        result.findViewById(R.id.pk_button).performClick();
        LocalServer.settle(500);
        // getLatestDialog is the most recently shown dialog, and the instanceof check makes sure
        // it is the add-chances dialog and not some other one.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PKAddChangeDialog && ask.isShowing());
        assertNotNull(word(ask.getWindow().getDecorView(), "请家长增加次数"));
        // The 关闭 label itself is clicked and must dismiss the dialog; if the label is missing,
        // word returns null and this line throws.
        word(ask.getWindow().getDecorView(), "关闭").performClick();
        LocalServer.settle(300);
        assertFalse(ask.isShowing());
    }

    @Test
    public void cardTilesShowTheirPricesAndTheWithdrawalAsksItsQuestion() throws Exception {
        Bundle entrance = new Bundle();
        // The MoneyEntrance value reaches the page as a top-level extra through page(), not inside
        // targetPageBundle.
        entrance.putInt("MoneyEntrance", 3);
        SubActivity recharge = page(RechargeKnowledgeCardPage.class.getName(), entrance);
        GridView tiles = recharge.findViewById(R.id.grid_view);
        // Only the grid's current children are checked, that is, the tile views the adapter has
        // laid out.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            ViewGroup tile = (ViewGroup) tiles.getChildAt(i);
            TextView count = tile.findViewById(R.id.tv_item_num);
            Rect price = within(tile, tile.findViewById(R.id.tv_item_rmb));
            // The count must fit on one line, and the failure message carries its text so a
            // wrapped count is named.
            assertEquals(count.getText().toString(), 1, count.getLineCount());
            // price is in tile coordinates, so its bottom edge is compared directly with the
            // tile's height.
            assertTrue(price.bottom <= tile.getHeight());
            View marker = tile.findViewById(R.id.iv_item_icon);
            // The icon may be hidden; only while it is shown must it stay clear of the price.
            assertFalse(marker.isShown() && Rect.intersects(within(tile, marker), price));
        }
        // The purchase is confirmed first, so the cancel control tapped next has a pending request
        // to withdraw.
        recharge.findViewById(R.id.tv_cofirm_buy).performClick();
        LocalServer.settle(1000);
        recharge.findViewById(R.id.cancel_recharge_request).performClick();
        LocalServer.settle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(word(ask.getWindow().getDecorView(), "确定撤销这次充值申请吗？"));
        word(ask.getWindow().getDecorView(), "确定").performClick();
        LocalServer.settle(1000);
        // After the withdrawal is confirmed, the page must still show the tile grid.
        assertTrue(tiles.isShown());
    }

    @Test
    public void wordedBookChoiceSearchesFromTheTopBarAndTheReviewScrollsToItsStars() throws Exception {
        // The review is opened with the bundle that buildBundle builds from these three arguments.
        SubActivity review = page(CreateCommentPage.class.getName(), CreateCommentPage.buildBundle("", true, "同学在读"));
        View choose = word(review.getWindow().getDecorView(), "选择图书");
        onScreen(choose);
        ((View) choose.getParent()).performClick();
        // nextStarted gives the intent the review started, whose nested targetPageBundle must name
        // SearchBookPage.
        Intent search = LocalServer.nextStarted(review);
        assertEquals(SearchBookPage.class.getName(), search.getBundleExtra("targetPageBundle").getString("targetPage"));

        // Starting that same intent gives the search page exactly the extras the review sent.
        SubActivity books = Robolectric.buildActivity(SubActivity.class, search).setup().get();
        LocalServer.settle(1000);
        TextView keyWord = books.findViewById(R.id.et_keyWord);
        onScreen(keyWord);
        onScreen(word(books.getWindow().getDecorView(), "添加图书"));
        assertEquals("输入书名搜索图书", keyWord.getHint().toString());
        // Typing the keyword is expected to start a search with no button press; the wait covers
        // the reply.
        keyWord.setText("小溪");
        LocalServer.settle(1500);
        ListView found = ((PullToRefreshListView) books.findViewById(R.id.book_lv)).getRefreshableView();
        // Clicks list position 1, with child view 1 and id 0, and the page must then finish with a
        // result.
        found.performItemClick(found.getChildAt(1), 1, 0);
        assertTrue(books.isFinishing());
        // The chosen book returns in the result intent as a Serializable BookInfo under the extra
        // named key.
        BookInfo book = (BookInfo) shadowOf(books).getResultIntent().getSerializableExtra("key");
        assertEquals("小溪的旅行", book.getName());

        SmileBar stars = review.findViewById(R.id.rateBar);
        stars.setRating(4);
        TextView said = review.findViewById(R.id.rate_des_tv);
        // Asks the ancestors to scroll the whole label into view at once (immediate is true), so
        // both the bar and the label can then be checked on screen.
        said.requestRectangleOnScreen(new Rect(0, 0, said.getWidth(), said.getHeight()), true);
        LocalServer.settle(300);
        onScreen(stars);
        onScreen(said);
        // The description label must hold this text once the rating is 4.
        assertEquals("棒棒的!", said.getText().toString());
    }
}
