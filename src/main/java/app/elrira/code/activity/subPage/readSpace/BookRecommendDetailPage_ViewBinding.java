/*
 * Connects BookRecommendDetailPage to its inflated layout: the constructor looks up each view by
 * id, stores it in the target's fields and sends clicks on the write-comment and back views to
 * target.onClick through debouncing listeners. The two clickable views are kept so unbind can
 * detach their listeners. unbind clears every field it set, and calling it a second time throws
 * IllegalStateException.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.ptr.PtrRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class BookRecommendDetailPage_ViewBinding implements Unbinder {
  private BookRecommendDetailPage target;

  private View viewWriteComment;

  private View viewTitleBarLeft;

  @UiThread
  public BookRecommendDetailPage_ViewBinding(final BookRecommendDetailPage target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with the quoted field name if the layout lacks the id or the view
    // has another type.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", PtrRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.write_comment_tv, "field 'writeCommentTv' and method 'onClick'");
    target.writeCommentTv = Utils.castView(view, R.id.write_comment_tv, "field 'writeCommentTv'", TextView.class);
    viewWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.suspendRl = Utils.findRequiredViewAsType(source, R.id.suspend_rl, "field 'suspendRl'", RelativeLayout.class);
    target.tool_rl = Utils.findRequiredView(source, R.id.tool_rl, "field 'tool_rl'");
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft' and method 'onClick'");
    target.ivTitleBarLeft = Utils.castView(view, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPartTitleName = Utils.findRequiredViewAsType(source, R.id.tv_part_title_name, "field 'tvPartTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecommendDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.ptrRecyclerView = null;
    target.writeCommentTv = null;
    target.suspendRl = null;
    target.tool_rl = null;
    target.ivTitleBarLeft = null;
    target.tvPartTitleName = null;

    viewWriteComment.setOnClickListener(null);
    viewWriteComment = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
