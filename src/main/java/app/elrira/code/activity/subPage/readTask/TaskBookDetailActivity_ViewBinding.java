/*
 * Connects TaskBookDetailActivity's view fields to its layout. The constructor looks up each view
 * by id under a root view and stores it in the matching field, and unbind clears the target and
 * every field again. Each binding object serves one target and may be unbound once.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class TaskBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards.
   */
  private TaskBookDetailActivity target;

  @UiThread
  public TaskBookDetailActivity_ViewBinding(TaskBookDetailActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskBookDetailActivity_ViewBinding(TaskBookDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is absent or the view has another type; the quoted
    // field name identifies the culprit in that error.
    target.img_iv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'img_iv'", RoundedImageView.class);
    target.book_name_tv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'book_name_tv'", TextView.class);
    target.author_tv = Utils.findRequiredViewAsType(source, R.id.author_tv, "field 'author_tv'", TextView.class);
    target.introduction_tv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introduction_tv'", TextView.class);
    target.sound_ll = Utils.findRequiredViewAsType(source, R.id.sound_ll, "field 'sound_ll'", LinearLayout.class);
    target.ebook_ll = Utils.findRequiredViewAsType(source, R.id.ebook_ll, "field 'ebook_ll'", LinearLayout.class);
    target.soundchapter_name = Utils.findRequiredViewAsType(source, R.id.soundchapter_name, "field 'soundchapter_name'", TextView.class);
    target.ebookchapter_name = Utils.findRequiredViewAsType(source, R.id.ebookchapter_name, "field 'ebookchapter_name'", TextView.class);
    target.no_book_tv = Utils.findRequiredViewAsType(source, R.id.no_book_tv, "field 'no_book_tv'", TextView.class);
    // These two fields are plain View, so no type check is needed.
    target.book_line = Utils.findRequiredView(source, R.id.book_line, "field 'book_line'");
    target.book_task_ll = Utils.findRequiredView(source, R.id.book_task_ll, "field 'book_task_ll'");
    target.ymltoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'ymltoolbar'", YMLToolbar.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBookDetailActivity target = this.target;
    // A second unbind call throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops references to the layout; the activity must not touch these
    // fields after unbinding.
    target.img_iv = null;
    target.book_name_tv = null;
    target.author_tv = null;
    target.introduction_tv = null;
    target.sound_ll = null;
    target.ebook_ll = null;
    target.soundchapter_name = null;
    target.ebookchapter_name = null;
    target.no_book_tv = null;
    target.book_line = null;
    target.book_task_ll = null;
    target.ymltoolbar = null;
    target.ptrRecyclerView = null;
  }
}
