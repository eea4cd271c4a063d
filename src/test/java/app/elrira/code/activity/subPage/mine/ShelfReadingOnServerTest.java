/*
 * Signs a pupil in, adds books 5 and 6 to the shelf through BookApi, then opens SubActivity on
 * BookPageManager and checks which book names its rows show. The favourites are awaited before the
 * screen is built, so the shelf's first load already holds both books. The names are gathered by
 * walking the window's whole view tree, so the check depends on row order as well as titles.
 */
package app.elrira.code.activity.subPage.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.task.BookApi;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** 我的书架 against the server replacement: the 在读 tab's rows name the books on the pupil's shelf. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShelfReadingOnServerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void theReadingTabsRowsShowTheBookNames() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        // waitForCompletion blocks until the call is done, so both books are on the shelf before
        // the activity is set up; the second argument is passed empty.
        BookApi.getInstance().addBookFavorite("5", "").waitForCompletion();
        BookApi.getInstance().addBookFavorite("6", "").waitForCompletion();
        Bundle target = new Bundle();
        target.putString("targetPage", BookPageManager.class.getName());
        // SubActivity chooses its page from the bundle nested under targetPageBundle, whose
        // targetPage holds the page's class name; setup drives the lifecycle through to resumed.
        SubActivity shelf = Robolectric.buildActivity(SubActivity.class, new Intent(AppLike.getInstance(), SubActivity.class)
                .putExtra("targetPageBundle", target)).setup().get();
        LocalServer.settle(2000);

        List<String> names = new ArrayList<>();
        collect(shelf.getWindow().getDecorView(), names);
        // Names come in depth-first tree order, so a swapped order fails too; rows that exist but
        // are not shown are left out by collect.
        assertEquals("[小溪的旅行, 会说话的灯笼]", names.toString());
    }

    private static void collect(View view, List<String> names) {
        // Only views that have this id and are shown count; the cast expects book_name_tv to be a
        // TextView.
        if (view.getId() == R.id.book_name_tv && view.isShown()) names.add(((TextView) view).getText().toString());
        // A leaf fails the instanceof test on the first pass, which ends the recursion there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), names);
    }
}
