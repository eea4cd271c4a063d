/*
 * Builds SubActivity from a hand-made or captured intent, runs setup, then idles the paused main
 * looper so that posted fragment work has run before the fragment manager is read. One test hosts
 * a page and drives its form, one replays the intent that navigateWithBundle starts, and one
 * pushes a second page and backs out twice.
 */
package app.elrira.code.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.start.ForgetPsdPage;
import app.elrira.code.activity.mainPage.start.UpdatePwdPage;
import app.elrira.code.activity.subPage.readSpace.music.BuyAudioPage;

import com.elrira.framework.utils.CommonUtils;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * SubActivity hosts the page that a link names (the settings page opens UpdatePwdPage this way),
 * with the data put beside or (CommonUtils.navigateWithBundle) inside "targetPageBundle", stacks the
 * pages that changeSubFragment opens, and goes back through them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubActivityTest {

    /**
     * The page class name goes in the "targetPageBundle" extra, while data is merged into the
     * intent's top level. The test below requires those top-level extras to reach the page as its
     * arguments.
     */
    private SubActivity open(String page, Bundle data) {
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class);
        Bundle target = new Bundle();
        target.putString("targetPage", page);
        intent.putExtra("targetPageBundle", target);
        intent.putExtras(data);
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        // In PAUSED mode nothing posted to the main looper runs until it is idled, so without this
        // the lookups below would see the state from before that work ran.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void hostsTheLinkedPageAndChecksTheNewPassword() {
        Bundle data = new Bundle();
        data.putString("from", "SettingPage");
        SubActivity activity = open(UpdatePwdPage.class.getName(), data);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(activity.fragment_content_id);
        assertTrue(page instanceof UpdatePwdPage);
        assertEquals("SettingPage", page.getArguments().getString("from"));
        // The hosted page is expected under the tag made of its class name plus "_".
        // findFragmentById and findFragmentByTag must return the same instance.
        assertEquals(page, activity.getSupportFragmentManager().findFragmentByTag(UpdatePwdPage.class.getName() + "_"));

        ((EditText) activity.findViewById(R.id.old_pwd_et)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.pwd_et)).setText("abcd1234");
        // With the old and new passwords filled but the confirmation empty, the button stays off.
        // The confirmation below differs from the new password by one trailing character, yet it
        // turns the button on. The mismatch is reported only on click.
        assertFalse(activity.findViewById(R.id.reg_next_tv).isEnabled());
        ((EditText) activity.findViewById(R.id.confire_pwd_et)).setText("abcd12345");
        assertTrue(activity.findViewById(R.id.reg_next_tv).isEnabled());
        activity.findViewById(R.id.reg_next_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its message is read from text0 inside that view rather
        // than from the toast's plain text.
        assertEquals("新密码和确认密码不相同", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString());
    }

    @Test
    public void aPageOpenedThroughNavigateWithBundleReadsTheDataItWasGiven() {
        // A plain FragmentActivity is the caller, so the intent that navigateWithBundle starts can
        // be read back from its shadow and replayed into SubActivity.
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("bookId", "b7");
        data.putString("bookName", "小溪的旅行");
        // The test expects this route to resolve to BuyAudioPage, with data carried inside
        // "targetPageBundle" instead of at the intent's top level as in open().
        CommonUtils.navigateWithBundle("/app/buyaudiopage_url", data, player);
        Intent link = shadowOf(player).getNextStartedActivity();
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(activity.fragment_content_id);
        assertTrue(page instanceof BuyAudioPage);
        assertEquals("b7", page.getArguments().getString("bookId"));
        // The book name appearing in book_name_tv shows that the page put its arguments into its
        // views, and did not only receive them.
        assertEquals("小溪的旅行", ((TextView) activity.findViewById(R.id.book_name_tv)).getText().toString());
    }

    @Test
    public void changeSubFragmentStacksAndBackReturns() {
        SubActivity activity = open(UpdatePwdPage.class.getName(), new Bundle());
        Fragment first = activity.getSupportFragmentManager().findFragmentById(activity.fragment_content_id);
        // Passing the current page as the first argument, and null as the data, puts ForgetPsdPage
        // into the same container. The idle below lets that transaction run.
        activity.changeSubFragment(first, activity.fragment_content_id, ForgetPsdPage.class.getName(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(activity.fragment_content_id) instanceof ForgetPsdPage);

        // The first back pops to the original page, which must be the same instance, and leaves
        // the activity open. The second back has no pushed page left and finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, activity.getSupportFragmentManager().findFragmentById(activity.fragment_content_id));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
