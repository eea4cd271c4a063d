/*
 * Follows a book's mind maps from ReadSpaceActivity to BookMapListActivity and then to its ranking
 * screen, a SubActivity, each time opening the Intent that LocalServer.nextStarted recorded from
 * the previous screen. Along the way it checks the done count and the map entry's clickability,
 * then reads the ranking adapter's names, the pupil's own rank and the total.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapListActivity;
import app.elrira.code.entity.BookRoundRandEntity;

import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's mind maps from its read space, against the server replacement: 思维导图 is open with the
 * pupil's done count over the book's maps, and its ranking lists the pupils who handed one in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MindMapRankOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * setClass replaces the intent's component with type, so a recorded intent is built as exactly
     * the screen being asserted on. The 2000 ms settle lets the first load answer before the
     * caller reads views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(AppLike.getInstance(), type)).setup().get();
        LocalServer.settle(2000);
        return activity;
    }

    @Test
    public void theReadSpaceOpensTheBooksMindMapsAndTheirRanking() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        ReadSpaceActivity space = open(ReadSpaceActivity.class, new Intent().putExtra("bookId", "5").putExtra("activityId", "5"));
        TextView count = space.findViewById(R.id.mind_tv);
        // The pupil has handed in none of the book's one map, so the count reads 0 done over 1.
        assertEquals("0/1", count.getText().toString());
        assertTrue(space.findViewById(R.id.mindMappingV).isClickable());

        space.findViewById(R.id.mindMappingV).performClick();
        BookMapListActivity maps = open(BookMapListActivity.class, LocalServer.nextStarted(space));
        maps.findViewById(R.id.paihang).performClick();
        SubActivity rank = open(SubActivity.class, LocalServer.nextStarted(maps));

        ListAdapter rows = ((PullToRefreshListView) rank.findViewById(R.id.comment_lv)).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        // Only items that are BookRoundRandEntity are collected, so any other row type in the
        // adapter is skipped; the expected list follows adapter order.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof BookRoundRandEntity) names.add(((BookRoundRandEntity) rows.getItem(i)).getUserName());
        }
        assertEquals("[王小明, 赵小雪]", names.toString());
        // The signed-in pupil handed in no map, so their rank shows "--", while the total "/2"
        // matches the two listed pupils.
        assertEquals("--", ((TextView) rank.findViewById(R.id.my_rank_tv)).getText().toString());
        assertEquals("/2", ((TextView) rank.findViewById(R.id.total_rank_tv)).getText().toString());
    }
}
