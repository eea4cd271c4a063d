/*
 * Checks that the live room's sign button, the two postcard pages and the headwear membership
 * dialog put each control where a user can see and reach it. assertOnScreen requires a non-zero
 * size and a vertical extent inside the window; shownText finds exact text in shown subtrees only.
 * The postcard tests share litCity, which signs in a second account and builds the city bundle,
 * and shareSheet, which polls until the page's share popup shows.
 */
package app.elrira.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.mine.MemberAvatarSettingPage;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.mine.lightCity.MakePostCardPage;
import app.elrira.code.activity.subPage.mine.lightCity.SendPostCardPage;
import app.elrira.code.entity.CityEntity;
import app.elrira.code.entity.PostCardDefaultCopyEntity;
import app.elrira.code.utils.AppCommonUtils;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.common.utils.FileUtil;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.yuwen.double_teacher_live.view.sign.SignView;
import com.google.gson.Gson;
import com.imkfsdk.recordbutton.a_2;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The live room's sign button, a postcard sent with words or with a recorded voice, and the
 * headwear page's membership offer, as their screens lay them out: each control seen, sized and
 * worded where the user needs it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LayoutLiveAndPostcardTest {
    /**
     * A fresh LocalServer rule for each test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /** The card of a lit city (700101, as 13800000002), as the city page hands it to the postcard pages. */
    private static Bundle litCity() throws Exception {
        // Signs in a different account from the other classes' tests before the card is built.
        LocalServer.signIn("13800000002", "654321");
        Bundle data = new Bundle();
        // The city comes in as a Gson-built CityEntity under bean, with its name repeated under
        // cityName.
        data.putSerializable("bean", new Gson().fromJson("{\"id\":\"700003\",\"type\":\"1\",\"name\":\"北京\",\"picUrl\":\"files/ad/banner.png\"}", CityEntity.class));
        data.putString("cityName", "北京");
        return data;
    }

    private static SubActivity open(String page, Bundle data) throws InterruptedException {
        Bundle target = new Bundle();
        target.putString("targetPage", page);
        // data is merged unconditionally; every caller here passes a bundle.
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target).putExtras(data);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.settle(1500);
        return activity;
    }

    private static View shownText(View view, String text) {
        // A hidden view ends the search of its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertOnScreen(Activity activity, View view) {
        int[] at = new int[2];
        // Only the vertical extent is checked, in window coordinates: y 1700 with height 300 in a
        // 1920 window fails, since 2000 exceeds 1920. The message prints y, height and window
        // height.
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(at[1] + "+" + view.getHeight() + " in " + window.getHeight(), at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight());
    }

    /** The share sheet that the page opens at last, waiting for the server's answers. */
    private static PopupWindow shareSheet() throws InterruptedException {
        // Up to 50 tries with settle(100) between; returns the application's latest popup once it
        // is showing, or null after the last try, which the callers' assertNotNull turns into a
        // failure.
        for (int i = 0; i < 50; i++) {
            PopupWindow sheet = shadowOf(AppLike.getInstance()).getLatestPopupWindow();
            if (sheet != null && sheet.isShowing()) {
                return sheet;
            }
            LocalServer.settle(100);
        }
        return null;
    }

    @Test
    public void liveSignButtonIsSeenAndTappableAndItsWordsStayOnScreen() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The class-room layout is inflated into a plain activity, so the sign view sits in its
        // real parent without the live room's own code.
        room.setContentView(R.layout.live_activity_class_room);
        SignView sign = room.findViewById(R.id.sign_view);
        final boolean[] tapped = {false};
        // The flag is a one-element array because the lambda can only capture effectively final
        // variables.
        sign.setSignClickListener(v -> tapped[0] = true);
        // as LiveRoomActivity.showSign does when the lesson asks for a sign
        sign.setVisibility(View.VISIBLE);
        // Runs main-looper work due within the next 100 ms, so posted visibility and layout work
        // settles before the button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView button = sign.findViewById(R.id.iv_1);
        assertTrue(button.isShown());
        assertNotNull(button.getDrawable());
        assertOnScreen(room, button);
        assertNotNull(shownText(sign, "签到"));
        button.performClick();
        assertTrue(tapped[0]);

        // After the GIF starts, both text views must still lie inside the window.
        sign.playSignGif();
        for (int i = 0; i < 50 && !(button.getDrawable() instanceof GifDrawable); i++) {
            LocalServer.settle(100);
        }
        assertTrue(button.getDrawable() instanceof GifDrawable);
        assertOnScreen(room, sign.findViewById(R.id.tv_1));
        assertOnScreen(room, sign.findViewById(R.id.ll_text2));
    }

    @Test
    public void postcardWithWordsIsSentFromItsLabelledControl() throws Exception {
        SubActivity make = open(MakePostCardPage.class.getName(), litCity());
        View send = shownText(make.getWindow().getDecorView(), "寄给好友");
        assertNotNull(send);
        assertOnScreen(make, send);
        send.performClick();
        assertNotNull(shareSheet());
        // The share sheet is a popup, while the page's own share_root layout stays hidden.
        assertFalse(make.findViewById(R.id.share_root).isShown());
    }

    @Test
    public void voicePostcardIsRecordedThenSent() throws Exception {
        Bundle data = litCity();
        // The page gets the postcard's default words as a Gson-built PostCardDefaultCopyEntity
        // under words.
        data.putSerializable("words", new Gson().fromJson("{\"longWord\":\"把这里的风景寄给你\"}", PostCardDefaultCopyEntity.class));
        SubActivity page = open(SendPostCardPage.class.getName(), data);
        View root = page.getWindow().getDecorView();
        assertTrue(page.findViewById(R.id.record_start_ll).isShown());
        // Before recording, the send label must not be shown anywhere.
        assertNull(shownText(root, "寄出"));

        View record = page.findViewById(R.id.start_record_iv);
        assertOnScreen(page, record);
        long now = SystemClock.uptimeMillis();
        // Press and release go straight to the record view at (10, 10), inside its bounds, with
        // the looper advanced 2 seconds between them so the recording has length.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(page.findViewById(R.id.record_fl).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After release the record panel hides and the play label appears.
        assertFalse(page.findViewById(R.id.record_start_ll).isShown());
        assertNotNull(shownText(root, "播放录音"));

        // The recorder's file, which the microphone fills on a phone.
        File voice = new File(a_2.a(FileUtil.getAudioCachePath(page)).d());
        // Copies a WAV fixture over the recorder's file, replacing whatever is there, before the
        // send tap.
        Files.copy(new File("stubs/server/files/sound/5-1.wav").toPath(), voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        View mail = shownText(root, "寄出");
        assertOnScreen(page, mail);
        mail.performClick();
        assertNotNull(shareSheet());
    }

    @Test
    public void nonMemberIsOfferedMembershipFromTheHeadwearDialog() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // The non-member flag is written after sign-in, under the key that
        // AppCommonUtils.prefixWithUserId builds.
        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
        MemberAvatarSettingPage page = Robolectric.buildActivity(MemberAvatarSettingPage.class).setup().get();
        LocalServer.settle(500);
        // The setting tap opens the dialog; the settle lets it show before getLatestDialog is
        // read.
        page.findViewById(R.id.immediately_setting_tv).performClick();
        LocalServer.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View open = dialog.findViewById(R.id.Open_VIP_Image);
        assertTrue(open.isShown() && open.getWidth() > 0 && open.getHeight() > 0);
        assertNotNull(shownText(dialog.getWindow().getDecorView(), "开通会员"));
        // Opening membership must close the dialog and start MemberCenterActivity.
        open.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
