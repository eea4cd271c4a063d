/*
 * A ButterKnife binder that fills each of the activity's 13 @BindView fields by looking up its id
 * in a source view. unbind sets those fields to null again. The binder drops its target at the
 * end, so it can be unbound only once.
 */
package app.elrira.code.activity.mainPage.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;

public class CompleteUserInfo_ViewBinding implements Unbinder {
    private CompleteUserInfo target;

    /**
     * With no source view given, it uses the activity window's decor view, so every id is looked
     * up across the whole window.
     */
    @UiThread
    public CompleteUserInfo_ViewBinding(CompleteUserInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteUserInfo_ViewBinding(CompleteUserInfo target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field in quotes if the id is missing
        // or has the wrong view type.
        target.add_school_tv = Utils.findRequiredViewAsType(source, R.id.add_school_tv, "field 'add_school_tv'", TextView.class);
        target.add_class_tv = Utils.findRequiredViewAsType(source, R.id.add_class_tv, "field 'add_class_tv'", TextView.class);
        target.add_name_tv = Utils.findRequiredViewAsType(source, R.id.add_name_tv, "field 'add_name_tv'", TextView.class);
        target.choose_grade_tv = Utils.findRequiredViewAsType(source, R.id.choose_grade_tv, "field 'choose_grade_tv'", TextView.class);
        target.choose_class_tv = Utils.findRequiredViewAsType(source, R.id.choose_class_tv, "field 'choose_class_tv'", TextView.class);
        target.choose_class_ll = Utils.findRequiredViewAsType(source, R.id.choose_class_ll, "field 'choose_class_ll'", LinearLayout.class);
        target.choose_grade_ll = Utils.findRequiredViewAsType(source, R.id.choose_grade_ll, "field 'choose_grade_ll'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
        // These fields are declared as plain View, so the lookup needs no type check.
        target.add_school_fragment = Utils.findRequiredView(source, R.id.add_school_fragment, "field 'add_school_fragment'");
        target.add_class_ll = Utils.findRequiredView(source, R.id.add_class_ll, "field 'add_class_ll'");
        target.add_name_ll = Utils.findRequiredView(source, R.id.add_name_ll, "field 'add_name_ll'");
        target.add_name_done = Utils.findRequiredView(source, R.id.add_name_done, "field 'add_name_done'");
        target.add_name_et = Utils.findRequiredViewAsType(source, R.id.add_name_et, "field 'add_name_et'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteUserInfo target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.add_school_tv = null;
        target.add_class_tv = null;
        target.add_name_tv = null;
        target.choose_grade_tv = null;
        target.choose_class_tv = null;
        target.choose_class_ll = null;
        target.choose_grade_ll = null;
        target.toolbar = null;
        target.add_school_fragment = null;
        target.add_class_ll = null;
        target.add_name_ll = null;
        target.add_name_done = null;
        target.add_name_et = null;

        this.target = null;
    }
}
