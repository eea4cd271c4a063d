/*
 * Opens SearchAllBooksActivity, types a query into its search box, and checks which books are
 * listed and which page a tapped result opens. find does two jobs in one walk: it records every
 * visible text and returns the first visible exact match. The second test checks, with no
 * settling, that clearing the box swaps the result list back for the recommendation area.
 */
package app.elrira.code.activity.subPage.readSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** Book search, opened as the all-books page's search box opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchAllBooksActivityTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * Unlike an early-return search, this walk always visits the whole tree, so shown holds every
     * visible text for the failure message. A view's own match comes before its children's, and
     * among children the first non-null result is kept.
     */
    private static View find(View view, String text, List<String> shown) {
        View found = null;
        if (view instanceof TextView && view.isShown()) {
            shown.add(((TextView) view).getText().toString());
            found = text.contentEquals(((TextView) view).getText()) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), text, shown);
            found = found != null ? found : child;
        }
        return found;
    }

    @Test
    public void typedNameFindsTheBookAndOpensItsPage() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Intent intent = new Intent(AppLike.getInstance(), SearchAllBooksActivity.class);
        SearchAllBooksActivity activity = Robolectric.buildActivity(SearchAllBooksActivity.class, intent).setup().get();
        LocalServer.settle(2000);

        ((EditText) activity.findViewById(R.id.idiom_search_et)).setText("小溪");
        // The results come from the server replacement, so the list is read only after this
        // settle.
        LocalServer.settle(2000);
        List<String> shown = new ArrayList<>();
        View row = find(activity.getWindow().getDecorView(), "小溪的旅行", shown);
        assertTrue(shown.toString(), row != null);
        // The query must narrow the list: a book whose name does not contain the query is not
        // shown.
        assertFalse(shown.contains("会说话的灯笼"));

        // Climbs to the ListView's direct child, the row that performItemClick expects.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent opened = LocalServer.nextStarted(activity);
        assertEquals(ReadSpaceActivity.class.getName(), opened.getComponent().getClassName());
        // The book id extra carries the tapped result's id, which for this book is 5.
        assertEquals("5", opened.getStringExtra("bookId"));
    }

    @Test
    public void clearedBoxShowsTheRecommendationsAgain() throws Exception {
        // No sign-in and no settle here. The visibility checks come straight after each setText,
        // so they pass only if the views switch synchronously inside the text change.
        SearchAllBooksActivity activity = Robolectric.buildActivity(SearchAllBooksActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.idiom_search_et);
        box.setText("小溪");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result).getVisibility());
        box.setText("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_result).getVisibility());
        // With the box cleared, the recommendation area is visible again and the result list is
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.plistview).getVisibility());
    }
}
