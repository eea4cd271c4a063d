/*
 * Checks two framework pieces under Robolectric. First, the EventBus delivers a posted message to
 * a registered subscriber's onEventMainThread once the main looper is idled, and delivers nothing
 * more after unregister. Second, a ResultCallback passed to Bolts continueWith runs its
 * handleResult on the finished task. The received list is the only state shared between the
 * subscriber method and the test.
 */
package com.elrira.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.elrira.framework.utils.callback.ResultCallback;
import com.event.EventBus;
import com.event.EventMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

/** Messages reach their subscribers on the main thread, and a continuation runs whichever name it is written under. */
@RunWith(RobolectricTestRunner.class)
public class EventAndCallbackTest {
    /**
     * Filled only by onEventMainThread. JUnit builds a new instance for each test method, so the
     * list starts empty in every test.
     */
    private final List<String> received = new ArrayList<>();

    public void onEventMainThread(EventMessage message) {
        // Records the code, the send type and the bundle's "k" value as one string, for example
        // "20004 LoginPage v", so one assertion checks all three fields and how many deliveries
        // arrived.
        received.add(message.getRequestCode() + " " + message.getSendType() + " " + message.getBundle().getString("k"));
    }

    @Test
    public void postedMessageReachesTheRegisteredPage() {
        EventBus.getDefault().register(this);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        EventBus.getDefault().post(new EventMessage(20004, "LoginPage", bundle));
        // Delivery is queued on the main looper, which Robolectric does not run by itself; idling
        // here runs it before the unregister.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // Posted after unregister with another code, so a stray delivery would show up as a second
        // entry starting with 20005.
        EventBus.getDefault().post(new EventMessage(20005, "LoginPage", bundle));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[20004 LoginPage v]", received.toString());
    }

    @Test
    public void continuationWrittenAsHandleResultGetsTheResult() throws Exception {
        Task<String> task = Task.forResult("r").continueWith(new ResultCallback<String, String>() {
            @Override
            public String handleResult(Task<String> t) {
                return t.getResult() + "!";
            }
        });
        // Waits so that getResult reads the continuation's value, "r" followed by "!".
        task.waitForCompletion();
        assertEquals("r!", task.getResult());
    }
}
