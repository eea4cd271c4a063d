/*
 * A ButterKnife binder that looks up each annotated view of IdiomListActivity by id, stores it in
 * the matching field, and clears those fields on unbind.
 */
package app.elrira.code.activity.subPage.readSpace.idiom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.refresh.PullToRefreshListView;

public class IdiomListActivity_ViewBinding implements Unbinder {
    private IdiomListActivity target;

    @UiThread
    public IdiomListActivity_ViewBinding(IdiomListActivity target) {
        // When no root view is given, the window's decor view is used as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdiomListActivity_ViewBinding(IdiomListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // error message uses the field description passed here.
        target.idiomlist_pl = Utils.findRequiredViewAsType(source, R.id.idiomlist_pl, "field 'idiomlist_pl'", PullToRefreshListView.class);
        target.idiom_search_ll = Utils.findRequiredViewAsType(source, R.id.idiom_search_ll, "field 'idiom_search_ll'", LinearLayout.class);
        target.idiom_search_et = Utils.findRequiredViewAsType(source, R.id.idiom_search_et, "field 'idiom_search_et'", EditText.class);
        target.idiom_cancle = Utils.findRequiredViewAsType(source, R.id.idiom_cancle, "field 'idiom_cancle'", TextView.class);
        target.idiom_search_list = Utils.findRequiredViewAsType(source, R.id.idiom_search_list, "field 'idiom_search_list'", ListView.class);
        target.idiomlist_back = Utils.findRequiredViewAsType(source, R.id.idiomlist_back, "field 'idiomlist_back'", ImageView.class);
        target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageView.class);
        target.goto_search = Utils.findRequiredViewAsType(source, R.id.goto_search, "field 'goto_search'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdiomListActivity target = this.target;
        // Calling unbind a second time throws this exception, because target was set to null on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idiomlist_pl = null;
        target.idiom_search_ll = null;
        target.idiom_search_et = null;
        target.idiom_cancle = null;
        target.idiom_search_list = null;
        target.idiomlist_back = null;
        target.search_clear = null;
        target.goto_search = null;
    }
}
