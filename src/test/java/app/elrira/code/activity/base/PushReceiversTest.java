/*
 * Checks the manifest's receiver declarations for the push SDKs. For each action that an SDK
 * broadcasts, the package manager must resolve exactly one receiver in the app's own package, and
 * that receiver must be the class expected for that SDK.
 */
package app.elrira.code.activity.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.elrira.code.AppLike;
import app.elrira.code.receiver.HuaweiPushRevicer;
import app.elrira.code.receiver.MiPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The push SDKs reach the app's receivers through the actions that they broadcast to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * setPackage limits the lookup to this app, so receivers in other packages don't count. A
     * second receiver declaring the same action fails the size check just as a missing one does,
     * and the action string is the failure message.
     */
    private static String receiverOf(String action) {
        List<ResolveInfo> found = AppLike.getInstance().getPackageManager()
                .queryBroadcastReceivers(new Intent(action).setPackage(AppLike.getInstance().getPackageName()), 0);
        assertEquals(action, 1, found.size());
        // activityInfo.name is the receiver's fully qualified class name, so it compares directly
        // with Class.getName().
        return found.get(0).activityInfo.name;
    }

    @Test
    public void eachSdksBroadcastsResolveToItsReceiver() {
        for (String action : new String[]{"com.xiaomi.mipush.RECEIVE_MESSAGE", "com.xiaomi.mipush.MESSAGE_ARRIVED", "com.xiaomi.mipush.ERROR"}) {
            assertEquals(MiPushReceiver.class.getName(), receiverOf(action));
        }
        for (String action : new String[]{"com.huawei.android.push.intent.REGISTRATION", "com.huawei.android.push.intent.RECEIVE",
                "com.huawei.android.push.intent.CLICK", "com.huawei.intent.action.PUSH_STATE"}) {
            assertEquals(HuaweiPushRevicer.class.getName(), receiverOf(action));
        }
    }
}
