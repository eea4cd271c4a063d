/*
 * Connects a lightCityChooseCardPage to its inflated layout. The constructor fills the page's view
 * fields by id and routes clicks on the finish text and the toolbar's back icon to the page's
 * onClick. It also resolves the page's three color fields from the source view's context. unbind
 * nulls the views and detaches both listeners, and may run only once.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class lightCityChooseCardPage_ViewBinding implements Unbinder {

  private lightCityChooseCardPage target;

  private View completeTvView;

  private View titleBarLeftView;

  @UiThread
  public lightCityChooseCardPage_ViewBinding(final lightCityChooseCardPage target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.elrira.framework.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.chooseStateTv = Utils.findRequiredViewAsType(source, R.id.choose_state_tv, "field 'chooseStateTv'", TextView.class);
    // The view is looked up before castView so the same reference can carry the listener and later
    // be detached in unbind.
    completeTvView = Utils.findRequiredView(source, R.id.complete_tv, "field 'complete_tv' and method 'onClick'");
    target.complete_tv = Utils.castView(completeTvView, R.id.complete_tv, "field 'complete_tv'", TextView.class);
    completeTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept only for its listener; the page has no field for this view.
    titleBarLeftView = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    titleBarLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // c999999 and eaeaea come from com.elrira.video.R, matching the page's @BindColor ids. white
    // comes from the app's R.
    Context context = source.getContext();
    target.c999999 = ContextCompat.getColor(context, com.elrira.video.R.color.c999999);
    target.eaeaea = ContextCompat.getColor(context, com.elrira.video.R.color.eaeaea);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    lightCityChooseCardPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail on the check above. The color ints are
    // plain values and are left as they are.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.viewStub = null;
    target.chooseStateTv = null;
    target.complete_tv = null;

    // Detaching both listeners drops the anonymous classes' references to the page, so these views
    // stop keeping it reachable.
    completeTvView.setOnClickListener(null);
    completeTvView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
