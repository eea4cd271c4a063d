/*
 * Binds CircleBigImagePage's annotated view fields, sends clicks on root and setting_head_wear_tv
 * to its onClick, and clears those fields on unbind.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.view.View;

import butterknife.ButterKnife;

import com.student.yuwen.yimilan.R;

public class CircleBigImagePage$$ViewBinder<T extends CircleBigImagePage> implements ButterKnife.ViewBinder<T>{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks this id, so the
    // layout must define all four ids.
    view = finder.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled, so a double tap does not pop the page twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_iv, "field 'head_iv'");
    target.head_iv = finder.castView(view, R.id.head_iv, "field 'head_iv'");
    view = finder.findRequiredView(source, R.id.hd_iv, "field 'hd_iv'");
    target.hd_iv = finder.castView(view, R.id.hd_iv, "field 'hd_iv'");
    view = finder.findRequiredView(source, R.id.setting_head_wear_tv, "field 'setting_head_wear_tv' and method 'onClick'");
    // No cast is needed because the target field is declared as a plain View.
    target.setting_head_wear_tv = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the page stop holding its views once unbound.
    target.root = null;
    target.head_iv = null;
    target.hd_iv = null;
    target.setting_head_wear_tv = null;
  }
}
