/*
 * Opens RechargeKnowledgeCardPage in SubActivity with MoneyEntrance 3, signed in as either a pupil
 * with a bound parent or one without. It checks which views and button texts the server's answer
 * leads to. open signs in first on every call, so a second call within a test opens a fresh page
 * under the same account. shownText reports a text only when its view is visible, so one
 * comparison checks both visibility and wording.
 */
package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.discover.WebViewActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Knowledge-card recharge as VipPayActivity opens it (MoneyEntrance 3), against the server
 * replacement: recharge is open, a pupil with a bound parent asks the parent to pay for a tier, and
 * the request waits for the parent's answer; one without a parent gets the unbound view (pay
 * herself, or turn on parental control).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RechargeKnowledgeCardOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Each call signs in again and builds a new activity. State seen by a later call comes from
     * the server, not from an earlier page object.
     */
    private static SubActivity open(String mobile, String password) throws InterruptedException {
        LocalServer.signIn(mobile, password);
        Bundle target = new Bundle();
        target.putString("targetPage", RechargeKnowledgeCardPage.class.getName());
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target).putExtra("MoneyEntrance", 3);
        SubActivity page = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        return page;
    }

    private static String shownText(SubActivity page, int id) {
        TextView view = page.findViewById(id);
        // Returns null for a hidden view, so comparing with an expected string fails whenever the
        // view is hidden, whatever its text.
        return view.isShown() ? view.getText().toString() : null;
    }

    @Test
    public void aPupilWithABoundParentChoosesATierAndAsksTheParentToPay() throws Exception {
        SubActivity page = open("13800000001", "123456");
        assertFalse(page.findViewById(R.id.display_view).isShown());
        GridView tiers = page.findViewById(R.id.grid_view);
        // The tier grid must be visible and hold at least one tier from the server.
        assertTrue(tiers.isShown() && tiers.getAdapter().getCount() > 0);
        assertEquals("请家长代付", shownText(page, R.id.tv_cofirm_buy));
        assertTrue(page.findViewById(R.id.parent_list_ll).isShown());

        // the request goes to the parent; the page, opened again, waits for the parent's answer
        page.findViewById(R.id.tv_cofirm_buy).performClick();
        LocalServer.settle(1000);
        assertEquals("等待家长同意", shownText(page, R.id.request_recharge_result));
        // A second page opened for the same account still shows the waiting state, so the pending
        // request is kept on the server's side.
        SubActivity again = open("13800000001", "123456");
        assertEquals("等待家长同意", shownText(again, R.id.request_recharge_result));
        // While the request waits, the tier grid is hidden.
        assertFalse(again.findViewById(R.id.grid_view).isShown());
    }

    @Test
    public void aPupilWithoutAParentGetsTheUnboundView() throws Exception {
        // The second demo account has no bound parent, which selects the unbound view.
        SubActivity page = open("13800000002", "654321");
        assertFalse(page.findViewById(R.id.display_view).isShown());
        assertTrue(page.findViewById(R.id.grid_view).isShown());
        assertEquals("确认支付", shownText(page, R.id.tv_cofirm_buy));
        assertEquals("开启家长控制", shownText(page, R.id.parent_control));
        assertFalse(page.findViewById(R.id.parent_list_ll).isShown());
    }

    @Test
    public void theUnboundViewsParentControlLinkOpensTheBindingPage() throws Exception {
        SubActivity page = open("13800000002", "654321");
        // Clears any starts recorded during setup, so the next started activity read below is the
        // one from the click.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.parent_control).performClick();
        LocalServer.settle(500);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }
}
