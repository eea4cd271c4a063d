/*
 * Exercises four custom widgets over a bare Activity: the option and wheel pickers, the keyboard
 * detector's send bar and the view pager. The test object subscribes itself to the default
 * EventBus around each test, so each EventMessage a widget posts is collected in events for the
 * assertions.
 */
package app.elrira.code.view.customerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.event.EventBus;
import com.event.EventMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.elrira.code.view.keyboard.KeyboardDetector;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickersAndInputTest {

    private Activity activity;
    private final List<EventMessage> events = new ArrayList<EventMessage>();

    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering before the test body means any post made while the widgets are built or used
        // is captured.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Stops delivery to this instance once the test is done.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void optionPickerPostsTheTappedIndexButNotThePreset() {
        OptionPickerDialog picker = new OptionPickerDialog(activity, activity.getWindow().getDecorView());
        picker.setOptions(Arrays.asList("grade 1", "grade 2", "grade 3"));
        picker.setSelectedIndex(0);
        // Setting the preset index through code posts nothing; only the tap below does.
        assertEquals(0, events.size());
        // The list is the content view's second child, so this line depends on that layout order.
        ListView list = (ListView) ((android.view.ViewGroup) picker.getContentView()).getChildAt(1);
        list.performItemClick(null, 2, 2);
        assertEquals(1, events.size());
        // The post is keyed by request code 200067 and gives the tapped position, 2 for grade 3,
        // under selectedId.
        assertEquals(200067, events.get(0).getRequestCode());
        assertEquals(2, events.get(0).getBundle().getInt("selectedId"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void wheelPickerReportsAPresetSelection() {
        final List<String> picked = new ArrayList<String>();
        WheelPicker picker = new WheelPicker(activity, activity.getWindow().getDecorView(), new WheelPicker.OnWheelSelectListener() {
            @Override
            public void onClick(int index, String s) {
                picked.add(index + s);
            }
        });
        picker.setItems(Arrays.asList("A", "B"));
        // Unlike the option picker, a preset selection reaches the listener, which records index 1
        // and item B as 1B.
        picker.setSelectedIndex(1);
        assertEquals("[1B]", picked.toString());
    }

    @Test
    public void keyboardDetectorSendsTheTextUnderTheAskedCode() {
        FrameLayout bar = new FrameLayout(activity);
        EditText edit = new EditText(activity);
        Button send = new Button(activity);
        activity.setContentView(bar);
        bar.addView(edit);
        bar.addView(send);
        KeyboardDetector detector = KeyboardDetector.with(activity).setBottomLayout(bar).setEditText(edit).setSendButton(send).build();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 200031);
        bundle.putString("for_discussId", "d1");
        // The opening message's own code, 200021, differs from the requestCode in its bundle,
        // 200031, which is the code the send posts under; its send type IAskPage is passed
        // through.
        detector.show(new EventMessage(200021, "IAskPage", bundle));
        assertEquals(View.VISIBLE, bar.getVisibility());
        edit.setText(" nice book ");
        send.performClick();
        assertEquals(1, events.size());
        assertEquals(200031, events.get(0).getRequestCode());
        assertEquals("IAskPage", events.get(0).getSendType());
        // Leading and trailing spaces are trimmed from the sent content.
        assertEquals("nice book", events.get(0).getBundle().getString("content"));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void customViewPagerIgnoresSwipesWhenPagingIsOff() {
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setPagingEnabled(false);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With paging off the pager neither consumes a touch nor intercepts it from its children.
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));
    }
}
