/*
 * Shows each dialog over a bare Activity and drives it through its views: the text it displays,
 * which listener a button click reaches and whether the click dismisses it. Listeners append a
 * marker to calls, so comparing calls.toString() with a list such as [confirm] proves that exactly
 * that callback ran once and no other did.
 */
package app.elrira.code.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.entity.LevelUpdateEntity;
import app.elrira.code.entity.LevelUpdateHintEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Starts empty in each test, since JUnit builds a new test object for each test method.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void commonDialogWithTwoButtonsShowsTextAndConfirms() {
        // Arguments used here: the content text, an empty string and null, then the cancel label
        // with its listener and the confirm label with its listener.
        CommonDialog dialog = new CommonDialog(activity, "no more tries", "", null, "cancel",
                new CommonDialog.CancelListener() {
                    @Override
                    public void onClick() {
                        calls.add("cancel");
                    }
                }, "open", new CommonDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        calls.add("confirm");
                    }
                });
        dialog.show();
        assertEquals("no more tries", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("open", ((TextView) dialog.findViewById(R.id.submit_tv)).getText().toString());
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("[confirm]", calls.toString());
        // The confirm click also dismisses the dialog, and the cancel listener never ran.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonDialogWithOneButtonHidesCancelAndCallsOk() {
        // The shorter form takes only the content, one button label and an OkListener.
        CommonDialog dialog = new CommonDialog(activity, "come back tomorrow", "ok", new CommonDialog.OkListener() {
            @Override
            public void onClick() {
                calls.add("ok");
            }
        });
        dialog.show();
        // GONE rather than INVISIBLE, so the hidden cancel button takes no space.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_tv).getVisibility());
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("[ok]", calls.toString());
    }

    @Test
    public void confirmDialogHandsTheOptionToTheNegativeListener() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("tip");
        dialog.setMessage("refund?");
        dialog.setNegativeText("no");
        // The option string set here is what the negative listener receives when cancel_tv is
        // clicked.
        dialog.setOption("other");
        dialog.SetOnNegativeButtonClickListener(new ConfirmDialog.OnNegativeListener() {
            @Override
            public void onNegative(String option) {
                calls.add(option);
            }
        });
        // This show takes the dialog itself as its argument.
        dialog.show(dialog);
        assertEquals("refund?", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertEquals("[other]", calls.toString());
    }

    @Test
    public void messageDialogClosesOnItsButton() {
        MessageDialog dialog = new MessageDialog(activity, "refunded in 3 days");
        dialog.show();
        assertEquals("refunded in 3 days", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        dialog.findViewById(R.id.submit_tv).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void levelUpDialogShowsTheLevelAndItsGiftsSkippingAnEmptyOne() {
        // Three gifts parsed from JSON; the middle object is empty, so its content stays null.
        ArrayList<LevelUpdateHintEntity> gifts = new Gson().fromJson("[{\"content\":\"头饰\"},{},{\"content\":\"金币\"}]",
                new TypeToken<ArrayList<LevelUpdateHintEntity>>() { }.getType());
        LevelUpdateEntity level = new LevelUpdateEntity();
        level.setLevel(3);
        level.setUpgradebigBags(gifts);
        UserUpdateDialog dialog = new UserUpdateDialog(activity);
        dialog.setData(level);
        dialog.show();
        // The title text includes the level number, 3.
        assertTrue(((TextView) dialog.findViewById(R.id.update_title)).getText().toString().contains("3"));
        // Three gifts go in but only two child views come out: the one without content gets no
        // view.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.gift_parent)).getChildCount());
    }
}
