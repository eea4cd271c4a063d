/*
 * Finds ScavengingFailActivity's views in a source view and assigns them to its fields. For
 * Fail_One_Confirm it also installs a debounced click listener that forwards to the activity's
 * onClick. unbind sets every field to null and removes that listener.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ScavengingFailActivity_ViewBinding implements Unbinder {
  private ScavengingFailActivity target;

  /**
   * Holds the confirm button so that unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View confirmView;

  @UiThread
  public ScavengingFailActivity_ViewBinding(ScavengingFailActivity target) {
    // The window's decor view is used as the source, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScavengingFailActivity_ViewBinding(final ScavengingFailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    // Both panels are typed as plain View, so they are looked up without a type check.
    target.mFailOne = Utils.findRequiredView(source, R.id.Fail_One, "field 'mFailOne'");
    target.mFailTwo = Utils.findRequiredView(source, R.id.Fail_Two, "field 'mFailTwo'");
    target.mFail_Two_Close = Utils.findRequiredViewAsType(source, R.id.Scaven_Fail_Two_Close, "field 'mFail_Two_Close'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.Scaven_Fail_Name, "field 'mName'", TextView.class);
    target.Fail_One_Close = Utils.findRequiredViewAsType(source, R.id.Fail_One_Close, "field 'Fail_One_Close'", TextView.class);
    target.mFailMsg = Utils.findRequiredViewAsType(source, R.id.Fail_message_Text, "field 'mFailMsg'", TextView.class);
    target.mOpenUp = Utils.findRequiredViewAsType(source, R.id.OpenUp_Text, "field 'mOpenUp'", TextView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.Top_Text, "field 'mTop'", TextView.class);
    target.mMobiile = Utils.findRequiredViewAsType(source, R.id.Scaven_Fail_Mobile, "field 'mMobiile'", TextView.class);
    target.bookPic = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.book_pic, "field 'bookPic'", RoundedImageView.class);
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    // The error text names both the field and the method, because this view also feeds onClick.
    view = Utils.findRequiredView(source, R.id.Fail_One_Confirm, "field 'Fail_One_Confirm' and method 'onClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.Fail_One_Confirm = Utils.castView(view, R.id.Fail_One_Confirm, "field 'Fail_One_Confirm'", TextView.class);
    confirmView = view;
    // Clicks that arrive right after one has just been handled are dropped, so a quick double tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScavengingFailActivity target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mFailOne = null;
    target.mFailTwo = null;
    target.mFail_Two_Close = null;
    target.mName = null;
    target.Fail_One_Close = null;
    target.mFailMsg = null;
    target.mOpenUp = null;
    target.mTop = null;
    target.mMobiile = null;
    target.bookPic = null;
    target.ll_prompt = null;
    target.Fail_One_Confirm = null;

    // Detaching the listener drops its hold on the activity through the captured target.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
