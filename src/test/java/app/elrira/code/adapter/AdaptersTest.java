/*
 * Builds four adapters against a plain Activity and an unattached FrameLayout parent, fills them
 * with entities parsed by Gson from small JSON strings, and reads the TextViews of the rows
 * getView returns. The tests check row counts and shown text. For DiscussAdapter they also check
 * the EventMessage posted on the default EventBus when the reply view is tapped, which the
 * Collector records.
 */
package app.elrira.code.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.event.EventBus;
import com.event.EventMessage;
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

import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.Discuss;
import app.elrira.code.entity.IdiomStoryEntity;
import app.elrira.code.entity.TaskInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptersTest {

    private final Gson gson = new Gson();
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // A fresh, set-up Activity for each test gives the adapters a context to inflate rows
        // with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The parent is never attached to a window; it only gives getView a ViewGroup to inflate
        // rows against.
        parent = new FrameLayout(activity);
    }

    public static class Collector {
        /**
         * Keeps every EventMessage passed to onEvent, in arrival order.
         */
        final List<EventMessage> events = new ArrayList<EventMessage>();

        public void onEvent(EventMessage message) {
            events.add(message);
        }
    }

    /**
     * Throws ClassCastException if id is not a TextView, and NullPointerException if the row lacks
     * that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyViewAdapterShowsOneRowWithItsText() {
        // ServerErrorAdapter is used through its EmptyViewAdapter type: it shows one row, with the
        // server error text in tv_empty.
        EmptyViewAdapter adapter = new ServerErrorAdapter(activity);
        assertEquals(1, adapter.getCount());
        assertEquals("服务器开小差了，请稍后再试", text(adapter.getView(0, null, parent), R.id.tv_empty));
    }

    @Test
    public void bookCardAdapterPutsTheIdiomStoryFirst() {
        BookCardAdapter adapter = new BookCardAdapter(activity, 1);
        List<ActivityListEntity> books = gson.fromJson("[{\"bookName\":\"Journey\",\"author\":\"Wu\"}]",
                new TypeToken<List<ActivityListEntity>>() { }.getType());
        // The idiom story becomes row 0 and the books follow from row 1, so one book gives a count
        // of 2.
        adapter.setData(books, gson.fromJson("{\"name\":\"idiom\",\"summary\":\"story\"}", IdiomStoryEntity.class));
        assertEquals(2, adapter.getCount());
        assertEquals("idiom", text(adapter.getView(0, null, parent), R.id.idiom_name));
        assertEquals("Journey", text(adapter.getView(1, null, parent), R.id.book_name_tv));
        // addData appends to the books already set and keeps the story, so the count is 2 + 1 = 3.
        adapter.addData(books);
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void taskAdapterShowsTaskBookAndScore() {
        TaskAdapter adapter = new TaskAdapter(activity);
        adapter.setData(gson.<List<TaskInfo>>fromJson("[{\"taskName\":\"week 1\",\"bookName\":\"Journey\",\"score\":\"95\"}]",
                new TypeToken<List<TaskInfo>>() { }.getType()));
        View row = adapter.getView(0, null, parent);
        assertEquals("week 1", text(row, R.id.task_name_tv));
        // The score 95 is shown with 分 appended.
        assertEquals("95分", text(row, R.id.score_tv));
    }

    @Test
    public void discussAdapterListsRepliesAndAsksForTheReplyInput() {
        Collector subscriber = new Collector();
        List<EventMessage> events = subscriber.events;
        // The data is one discussion, d1, with one reply, r1.
        ArrayList<Discuss> discussions = gson.fromJson("[{\"id\":\"d1\",\"userName\":\"Ann\",\"content\":\"Why?\","
                        + "\"replyList\":[{\"id\":\"r1\",\"userName\":\"Bo\",\"content\":\"Because\"}]}]",
                new TypeToken<ArrayList<Discuss>>() { }.getType());
        // The item layout is passed in, here item_ask, together with a book name and a page name
        // string.
        DiscussAdapter adapter = new DiscussAdapter(activity, discussions, R.layout.item_ask, "Journey", "IAskPage");
        View row = adapter.getView(0, null, parent);
        assertEquals("Why?", text(row, R.id.content_tv));
        // The replies' view is tagged with its discussion id, so findViewWithTag reaches d1's
        // replies.
        View replies = row.findViewWithTag("d1");
        // A reply is drawn as name, space, colon, space, content.
        assertEquals("Bo : Because", text(replies, R.id.tv_comment_or_reply));
        // The collector is registered only around the click and unregistered in finally, so it
        // cannot receive events from other tests.
        EventBus.getDefault().register(subscriber);
        try {
            row.findViewById(R.id.reply_tv).performClick();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // The click posts one message with request code 200021, whose bundle names the discussion
        // and carries 200031 as its own requestCode.
        assertEquals(200021, events.get(0).getRequestCode());
        assertEquals("d1", events.get(0).getBundle().getString("for_discussId"));
        assertEquals(200031, events.get(0).getBundle().getInt("requestCode"));
    }
}
