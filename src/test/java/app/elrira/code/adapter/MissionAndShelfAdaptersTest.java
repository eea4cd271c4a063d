/*
 * Exercises three adapter behaviours. The first test signs in, finishes a first-use mission and
 * opens NewerTaskActivity. It then takes the gold directly through TaskApi and only afterwards
 * taps the take button, so the toast must show the server's refusal. The other two fill
 * ReadingBookAdapter and WantReadBookAdapter with true as the second argument and check that a
 * row's chosen state follows its book, both when a row is drawn anew and when a row is reused.
 * done polls a Task by settling until it completes, and shown finds a shown TextView by its text.
 */
package app.elrira.code.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.NewerTaskActivity;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The adapters from MyRiceExperienceAdapter on: a refused mission reward
 * on the first-use missions' list, and the bookshelves' edit mode, whose rows are drawn again as
 * they scroll back or are reused for another book.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MissionAndShelfAdaptersTest {
    @Rule
    public LocalServer server = new LocalServer();

    private final Gson gson = new Gson();

    /** The server refuses a reward already taken elsewhere; the list says so in its words. */
    @Test
    public void refusedMissionRewardShowsTheServersWords() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // done waits on the call, so the mission is finished before the list loads.
        done(TaskApi.getInstance().finishNewerMission("1", 1));
        NewerTaskActivity missions = Robolectric.buildActivity(NewerTaskActivity.class).setup().get();
        LocalServer.settle(2500);
        // The take button is found while the list still offers the reward, before it is taken.
        View take = shown(missions.getWindow().getDecorView(), "领取");
        // Taking the gold directly succeeds with code 1, so the button's own request afterwards is
        // a second attempt.
        assertEquals(1, done(TaskApi.getInstance().getMissionGold("1")).code);
        take.performClick();
        LocalServer.settle(1500);
        // The toast's view comes from the framework library's layout, and its text0 view holds the
        // message.
        assertEquals("已经领取过了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.elrira.framework.R.id.text0)).getText().toString());
    }

    /** ReadingBookAdapter: a chosen book still shows chosen when its row is drawn again, and a tap takes it out. */
    @Test
    public void chosenShelfBookStaysChosenWhenItsRowIsDrawnAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup parent = new FrameLayout(activity);
        ReadingBookAdapter adapter = new ReadingBookAdapter(activity);
        List<ActivityListEntity> books = gson.fromJson("[{\"bookName\":\"小溪的旅行\"},{\"bookName\":\"稻草人\"}]",
                new TypeToken<List<ActivityListEntity>>() { }.getType());
        adapter.setBookList(books, true);
        // Tapping the freshly drawn row chooses book 0.
        adapter.getView(0, null, parent).performClick();
        // convertView is null, so a new row is inflated and its chosen mark must come from the
        // adapter's own state.
        View again = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.book_img_iv_MengC).getVisibility());
        again.performClick();
        // A second tap on the chosen book removes it, leaving selectedBooks empty.
        assertTrue(adapter.selectedBooks.isEmpty());
    }

    /** WantReadBookAdapter: a row reused for another book draws that book unchosen, so a tap chooses it. */
    @Test
    public void wantedBookRowReusedForAnotherBookChoosesThatBookOnATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup parent = new FrameLayout(activity);
        WantReadBookAdapter adapter = new WantReadBookAdapter(activity);
        List<BookInfo> books = gson.fromJson("[{\"name\":\"小溪的旅行\"},{\"name\":\"稻草人\"}]",
                new TypeToken<List<BookInfo>>() { }.getType());
        adapter.setBooks(books, true);
        View row = adapter.getView(0, null, parent);
        // The tap goes to the book_img_iv view, not to the row itself.
        row.findViewById(R.id.book_img_iv).performClick();
        // The same row is rebound to book 1 as convertView, so its overlay must be hidden even
        // though it last showed book 0 as chosen.
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.book_img_iv_MengC).getVisibility());
        row.findViewById(R.id.book_img_iv).performClick();
        // Both books are now chosen in tap order, and List.equals is order-sensitive, so
        // selectedBooks must equal the whole list.
        assertEquals(books, adapter.selectedBooks);
    }

    private static <T> T done(Task<T> task) throws InterruptedException {
        // This polls at most 100 rounds of 100 ms, about ten seconds of settling, before reading
        // the result.
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    private static View shown(View view, String text) {
        // Only the TextView is tested with isShown, but isShown also checks its ancestors, so
        // nothing under a hidden parent matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
