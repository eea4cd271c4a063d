/*
 * Exercises two screens through real touch events instead of performClick, so a control counts
 * only if a tap at its centre reaches it through the window. tap checks visibility with onScreen,
 * builds a DOWN and an UP MotionEvent at the view's window-relative centre and dispatches both to
 * the given root; byText finds shown labels by exact text. The refund test also swaps the dialog's
 * negative-button listener, through reflection, for one that records the message and forwards it
 * to the listener it replaced, so the reason sent can be asserted.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.discover.PayRecordPage;
import app.elrira.code.view.dialog.AFinalRefundDialog;

import com.elrira.module_pkgame.PkHomeActivity;
import com.elrira.module_pkgame.dialog.AwardMibiDialog;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Controls that were left unworded or out of reach, tapped where the pupil sees
 * them: the refund's reasons, and the PK home's back and reward button.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutRefundAndPkHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void refundSendsTheReasonThePupilTapped() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", PayRecordPage.class.getName());
        // isRefund and activityType are top-level extras beside targetPageBundle, and under them
        // the page is expected to list an order with a 退订 control.
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target)
                .putExtra("isRefund", true).putExtra("activityType", "2");
        SubActivity orders = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(2000);
        // The label is clicked directly; if no order offers 退订, byText returns null and this line
        // throws.
        byText(orders.getWindow().getDecorView(), "退订").performClick();
        LocalServer.settle(300);
        // The cast fails if the latest dialog is not the refund dialog.
        AFinalRefundDialog dialog = (AFinalRefundDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        int[] rows = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6};
        for (int row : rows) {
            // Each reason row's second child is taken as its label, and the cast fails if that
            // child is not a TextView.
            TextView word = (TextView) ((ViewGroup) dialog.findViewById(row)).getChildAt(1);
            assertTrue(word.getText().length() > 0 && onScreen(word));
        }
        // what the list hands the server, recorded on its way
        final String[] sent = new String[1];
        // Reads the private listener the page installed, so that the wrapper below can still call
        // it.
        Field field = AFinalRefundDialog.class.getDeclaredField("mOnNegativeButtonListener");
        field.setAccessible(true);
        final AFinalRefundDialog.OnNegativeButtonListener list = (AFinalRefundDialog.OnNegativeButtonListener) field.get(dialog);
        // The lambda stores message in sent[0] and passes the same value on, so the page's own
        // handling still runs.
        dialog.SetOnNegativeButtonClickListener(message -> list.onNegativeButtonClick(sent[0] = message));
        // The reason is tapped before onebtn, as a pupil would tap them, and the recorded message
        // must be that reason's text.
        tap(root, byText(root, "订错了书"));
        tap(root, dialog.findViewById(R.id.onebtn));
        LocalServer.settle(1500);
        assertEquals("订错了书", sent[0]);
        // The newest dialog must be showing, and it must read 退款成功.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退款成功") != null);
    }

    @Test
    public void pkHomesRewardButtonIsWordedAndItsBackIsOnScreen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LocalServer.signIn("13800000001", "123456");
        PkHomeActivity home = Robolectric.buildActivity(PkHomeActivity.class).setup().get();
        LocalServer.settle(2000);
        View page = home.getWindow().getDecorView();
        // pkgame_btn is expected to open AwardMibiDialog for this account.
        home.findViewById(com.elrira.module_pkgame.R.id.pkgame_btn).performClick();
        LocalServer.settle(500);
        Dialog award = ShadowDialog.getLatestDialog();
        assertTrue(award instanceof AwardMibiDialog);
        View word = byText(award.getWindow().getDecorView(), "获取米币");
        assertTrue(onScreen(word));
        // the word lies on the button, and a tap on it claims the reward
        tap(award.getWindow().getDecorView(), word);
        LocalServer.settle(1500);
        // The claim must close the dialog and raise the shown total to 5+.
        assertFalse(award.isShowing());
        assertEquals("5+", ((TextView) home.findViewById(com.elrira.module_pkgame.R.id.tv_mibi_total)).getText().toString());

        // Back is tapped through the page's decor view, so it must be reachable by touch there,
        // not just clickable.
        tap(page, home.findViewById(com.elrira.module_pkgame.R.id.iv_left_return));
        assertTrue(home.isFinishing());
    }

    /** Whether the view is shown inside its window, where the pupil can see and tap it. */
    private static boolean onScreen(View view) {
        // Only the height is checked, not the width; getGlobalVisibleRect is false when the view
        // is wholly clipped.
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** A finger's tap at the middle of view, given to the window as the screen gives it. */
    private static void tap(View window, View view) throws InterruptedException {
        assertTrue(onScreen(view));
        int[] at = new int[2];
        // getLocationInWindow is relative to the window's root, the frame in which the root's
        // dispatchTouchEvent reads x and y; a 100×40 view at (20, 300) is tapped at (70, 320).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Both events share now as their down time, and the UP is stamped 50 ms later, so the pair
        // forms one short press.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        // The wait lets any click handler and the replies it triggers run before the caller checks
        // the outcome.
        LocalServer.settle(200);
    }

    private static View byText(View view, String text) {
        // Depth-first search, in child order, for the first shown TextView whose text equals text
        // exactly; returns null when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
