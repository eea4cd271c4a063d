/*
 * Binds a DemoActivity's toolbar and two buttons to its fields by resource id. Clicks on either
 * button go through a debouncing listener to the activity's single onClick, which tells them apart
 * by view id. unbind clears the three fields so the activity no longer holds these views.
 */
package app.elrira.code.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.student.yuwen.yimilan.R;

public class DemoActivity$$ViewBinder<T extends DemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'ymlToolbar'");
    target.ymlToolbar = finder.castView(view, R.id.toolbar, "field 'ymlToolbar'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // A debouncing listener drops a click that arrives right after one already handled, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ymlToolbar = null;
    target.btn = null;
    target.btn2 = null;
  }
}
