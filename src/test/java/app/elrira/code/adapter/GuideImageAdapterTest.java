/*
 * Checks GuideImageAdapter's view recycling. Two page layouts are instantiated into a plain
 * FrameLayout, both are destroyed, and page 0 is instantiated again. The adapter is expected to
 * hand back the last destroyed wrapper, with its ll_root holding only page 0's layout.
 */
package app.elrira.code.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The guide's pages in a pager: a page comes back, alone, in the view of another page that went. */
@RunWith(RobolectricTestRunner.class)
public class GuideImageAdapterTest {

    @Test
    public void aPageComesBackAloneInAnotherPagesRecycledView() {
        Application app = RuntimeEnvironment.getApplication();
        List<RelativeLayout> pages = Arrays.asList(new RelativeLayout(app), new RelativeLayout(app));
        GuideImageAdapter adapter = new GuideImageAdapter(app, pages);
        FrameLayout pager = new FrameLayout(app);
        Object first = adapter.instantiateItem(pager, 0);
        Object second = adapter.instantiateItem(pager, 1);
        // The pages are destroyed in order 0 then 1, so page 1's wrapper is the last one given
        // back.
        adapter.destroyItem(pager, 0, first);
        adapter.destroyItem(pager, 1, second);
        View again = (View) adapter.instantiateItem(pager, 0);
        // The wrapper reused for page 0 is page 1's, the last one destroyed.
        assertSame(second, again);
        ViewGroup holder = again.findViewById(R.id.ll_root);
        // One child only: page 1's layout must be removed from the holder before page 0's is
        // added.
        assertEquals(1, holder.getChildCount());
        assertSame(pages.get(0), holder.getChildAt(0));
    }
}
