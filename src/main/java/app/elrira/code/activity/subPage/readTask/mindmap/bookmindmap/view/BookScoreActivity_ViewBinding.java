/*
 * Binds BookScoreActivity's nine annotated view fields to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root, so all of the activity's layout ids can be found. Each findRequiredViewAsType call
 * fails with an exception when the id is missing or the view is not of the stated class. The
 * description string passed with each lookup names the field for that error message.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class BookScoreActivity_ViewBinding implements Unbinder {
    private BookScoreActivity target;

    @UiThread
    public BookScoreActivity_ViewBinding(BookScoreActivity target) {
        // Delegates to the two-argument constructor so that both entry points run the same
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookScoreActivity_ViewBinding(BookScoreActivity target, View source) {
        this.target = target;

        // The order of these lookups does not matter, but every field must resolve or construction
        // stops at the first failure.
        target.see_error = Utils.findRequiredViewAsType(source, R.id.see_error, "field 'see_error'", TextView.class);
        target.unsuccess_score = Utils.findRequiredViewAsType(source, R.id.unsuccess_score, "field 'unsuccess_score'", TextView.class);
        target.get_mili_tv = Utils.findRequiredViewAsType(source, R.id.get_mili_tv, "field 'get_mili_tv'", TextView.class);
        target.score_title2 = Utils.findRequiredViewAsType(source, R.id.score_title2, "field 'score_title2'", TextView.class);
        target.book_score_back = Utils.findRequiredViewAsType(source, R.id.book_score_back, "field 'book_score_back'", ImageView.class);
        target.score_image = Utils.findRequiredViewAsType(source, R.id.score_image, "field 'score_image'", ImageView.class);
        target.unsuccess_ll = Utils.findRequiredViewAsType(source, R.id.unsuccess_ll, "field 'unsuccess_ll'", LinearLayout.class);
        target.mili_ll = Utils.findRequiredViewAsType(source, R.id.mili_ll, "field 'mili_ll'", LinearLayout.class);
        target.go_through_score = Utils.findRequiredViewAsType(source, R.id.go_through_score, "field 'go_through_score'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookScoreActivity target = this.target;
        // Clearing target first makes any later unbind call throw IllegalStateException, so the
        // fields are nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.see_error = null;
        target.unsuccess_score = null;
        target.get_mili_tv = null;
        target.score_title2 = null;
        target.book_score_back = null;
        target.score_image = null;
        target.unsuccess_ll = null;
        target.mili_ll = null;
        target.go_through_score = null;
    }
}
