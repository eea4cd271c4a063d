/*
 * Opens SettingPage inside SubActivity through a "targetPageBundle" extra whose "targetPage" names
 * the page class, which is how sub-pages are targeted. It then taps the help-and-feedback row and
 * checks the intent that row starts. The started screen must be ChatActivity and must carry a
 * non-empty "PeerId" extra.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;

import com.imkfsdk.chat.ChatActivity;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Settings' help and feedback: the customer service starts and its chat opens for the service's skill group. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackChatTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void helpAndFeedbackOpensTheChatForTheServicesGroup() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", SettingPage.class.getName());
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target);
        SubActivity settings = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        settings.findViewById(R.id.complaint_rl).performClick();
        Intent chat = LocalServer.nextStarted(settings);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // isEmpty also fails the test, with an exception, if PeerId is missing altogether, since
        // getStringExtra then returns null.
        assertFalse(chat.getStringExtra("PeerId").isEmpty());
    }
}
