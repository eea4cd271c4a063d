/*
 * Binds BookMapListActivity's annotated view fields to views found under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup fails with an exception when the id is missing or the view has another type.
 * unbind can run only once per binding.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class BookMapListActivity_ViewBinding implements Unbinder {
    private BookMapListActivity target;

    @UiThread
    public BookMapListActivity_ViewBinding(BookMapListActivity target) {
        // The decor view is the whole window hierarchy, so every id from the layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookMapListActivity_ViewBinding(BookMapListActivity target, View source) {
        this.target = target;

        target.bookListGridView = Utils.findRequiredViewAsType(source, R.id.booklist_gv, "field 'bookListGridView'", GridView.class);
        // The title bar id is taken from com.elrira.video.R, matching the field's annotation.
        target.title_bar = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.title_bar, "field 'title_bar'", YMLToolbar.class);
        target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
        target.paihang = Utils.findRequiredViewAsType(source, R.id.paihang, "field 'paihang'", RelativeLayout.class);
        target.my_bag = Utils.findRequiredViewAsType(source, R.id.my_bag, "field 'my_bag'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookMapListActivity target = this.target;
        // target is set to null after the first unbind, so a second call throws
        // IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookListGridView = null;
        target.title_bar = null;
        target.iv_title_bar_left = null;
        target.paihang = null;
        target.my_bag = null;
    }
}
