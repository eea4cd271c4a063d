/*
 * Butter Knife binding for BuyReaderBookPage. The constructor looks up each bound view in a source
 * hierarchy and assigns it to the page's fields; unbind nulls those fields and releases the page.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Provides direct access to the view hierarchy of an Activity or other view hierarchy
 * without needing to cast each member individually.
 */
public class BuyReaderBookPage_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private BuyReaderBookPage target;

  @UiThread
  public BuyReaderBookPage_ViewBinding(BuyReaderBookPage target) {
    // For an activity, the window's decor view serves as the source hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyReaderBookPage_ViewBinding(BuyReaderBookPage target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is absent or of another type; the quoted field name
    // goes into that error.
    target.book_iv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'book_iv'", ImageView.class);
    target.book_name_tv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'book_name_tv'", TextView.class);
    target.book_money_tv = Utils.findRequiredViewAsType(source, R.id.book_money_tv, "field 'book_money_tv'", TextView.class);
    target.mibi_pay_rl = Utils.findRequiredViewAsType(source, R.id.mibi_pay_rl, "field 'mibi_pay_rl'", RelativeLayout.class);
    target.ticket_pay_rl = Utils.findRequiredViewAsType(source, R.id.ticket_pay_rl, "field 'ticket_pay_rl'", RelativeLayout.class);
    target.pay_ll = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'pay_ll'", LinearLayout.class);
    target.pay_money_tv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'pay_money_tv'", TextView.class);
    target.book_auther = Utils.findRequiredViewAsType(source, R.id.book_auther, "field 'book_auther'", TextView.class);
    target.confire_tv = Utils.findRequiredViewAsType(source, R.id.confire_tv, "field 'confire_tv'", TextView.class);
    target.book_money_tv2 = Utils.findRequiredViewAsType(source, R.id.book_money_tv2, "field 'book_money_tv2'", TextView.class);
    target.book_size_tv = Utils.findRequiredViewAsType(source, R.id.book_size_tv, "field 'book_size_tv'", TextView.class);
    target.mibi_pay_iv = Utils.findRequiredViewAsType(source, R.id.mibi_pay_iv, "field 'mibi_pay_iv'", ImageView.class);
    target.tushu_pay_iv = Utils.findRequiredViewAsType(source, R.id.tushu_pay_iv, "field 'tushu_pay_iv'", ImageView.class);
    // This id comes from a different R class than the other views.
    target.title_bar = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.title_bar, "field 'title_bar'", YMLToolbar.class);
    target.tv_my_micoin = Utils.findRequiredViewAsType(source, R.id.tv_my_micoin, "field 'tv_my_micoin'", TextView.class);
    target.tv_my_tickets = Utils.findRequiredViewAsType(source, R.id.tv_my_tickets, "field 'tv_my_tickets'", TextView.class);
    target.tv_recharge_coin = Utils.findRequiredViewAsType(source, R.id.tv_recharge_coin, "field 'tv_recharge_coin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyReaderBookPage target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if the page is reused.
    this.target = null;

    target.book_iv = null;
    target.book_name_tv = null;
    target.book_money_tv = null;
    target.mibi_pay_rl = null;
    target.ticket_pay_rl = null;
    target.pay_ll = null;
    target.pay_money_tv = null;
    target.book_auther = null;
    target.confire_tv = null;
    target.book_money_tv2 = null;
    target.book_size_tv = null;
    target.mibi_pay_iv = null;
    target.tushu_pay_iv = null;
    target.title_bar = null;
    target.tv_my_micoin = null;
    target.tv_my_tickets = null;
    target.tv_recharge_coin = null;
  }
}
