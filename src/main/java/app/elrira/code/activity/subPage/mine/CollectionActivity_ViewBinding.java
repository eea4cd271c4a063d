/*
 * Binds each of CollectionActivity's 25 view fields by finding its id in a source view, failing
 * with the quoted field description when a view is missing or of the wrong type. unbind nulls
 * those same fields and throws if it is called a second time. No listeners are attached here; the
 * activity wires its own clicks in initListener.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.CircleImageView;

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as released.
   */
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // The window's decor view is used as the search root, so this must run after the activity has
    // set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType both finds the view and checks it against the given class. A
    // missing id or a wrong type throws with the quoted field description rather than leaving the
    // field null.
    target.collection_viewpager = Utils.findRequiredViewAsType(source, R.id.collection_viewpager, "field 'collection_viewpager'", ViewPager.class);
    target.words_rl = Utils.findRequiredViewAsType(source, R.id.words_rl, "field 'words_rl'", RelativeLayout.class);
    target.words_tv = Utils.findRequiredViewAsType(source, R.id.words_tv, "field 'words_tv'", TextView.class);
    // collection_type1 and collection_type2 are plain View fields, so findRequiredView is used
    // without a type check.
    target.collection_type1 = Utils.findRequiredView(source, R.id.collection_type1, "field 'collection_type1'");
    target.sentence_rl = Utils.findRequiredViewAsType(source, R.id.sentence_rl, "field 'sentence_rl'", RelativeLayout.class);
    target.sentence_tv = Utils.findRequiredViewAsType(source, R.id.sentence_tv, "field 'sentence_tv'", TextView.class);
    target.collection_delete = Utils.findRequiredViewAsType(source, R.id.collection_delete, "field 'collection_delete'", TextView.class);
    target.collection_back = Utils.findRequiredViewAsType(source, R.id.collection_back, "field 'collection_back'", ImageView.class);
    target.collection_type2 = Utils.findRequiredView(source, R.id.collection_type2, "field 'collection_type2'");
    target.share_rl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'share_rl'", RelativeLayout.class);
    target.select_share_rl = Utils.findRequiredViewAsType(source, R.id.select_share_rl, "field 'select_share_rl'", RelativeLayout.class);
    target.share_close = Utils.findRequiredViewAsType(source, R.id.share_close, "field 'share_close'", ImageView.class);
    target.circle_ll = Utils.findRequiredViewAsType(source, R.id.circle_ll, "field 'circle_ll'", LinearLayout.class);
    target.weichat_ll = Utils.findRequiredViewAsType(source, R.id.weichat_ll, "field 'weichat_ll'", LinearLayout.class);
    target.qq_ll = Utils.findRequiredViewAsType(source, R.id.qq_ll, "field 'qq_ll'", LinearLayout.class);
    target.qq_zone_ll = Utils.findRequiredViewAsType(source, R.id.qq_zone_ll, "field 'qq_zone_ll'", LinearLayout.class);
    target.book_code_img = Utils.findRequiredViewAsType(source, R.id.book_code_img, "field 'book_code_img'", ImageView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
    target.share_code_tv = Utils.findRequiredViewAsType(source, R.id.share_code_tv, "field 'share_code_tv'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    // book_name's id comes from com.elrira.video.R, the same class its @BindView annotation in the
    // activity uses.
    target.book_name = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.book_name, "field 'book_name'", TextView.class);
    target.share_text_tv = Utils.findRequiredViewAsType(source, R.id.share_text_tv, "field 'share_text_tv'", TextView.class);
    target.collection_delete_cancle = Utils.findRequiredViewAsType(source, R.id.collection_delete_cancle, "field 'collection_delete_cancle'", TextView.class);
    target.select_share_sv = Utils.findRequiredViewAsType(source, R.id.select_share_sv, "field 'select_share_sv'", ScrollView.class);
    target.collect_title = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'collect_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second call finds target already null and throws, so the fields are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, so the activity no longer holds its
    // views; any later use of these fields in the activity would meet null.
    target.collection_viewpager = null;
    target.words_rl = null;
    target.words_tv = null;
    target.collection_type1 = null;
    target.sentence_rl = null;
    target.sentence_tv = null;
    target.collection_delete = null;
    target.collection_back = null;
    target.collection_type2 = null;
    target.share_rl = null;
    target.select_share_rl = null;
    target.share_close = null;
    target.circle_ll = null;
    target.weichat_ll = null;
    target.qq_ll = null;
    target.qq_zone_ll = null;
    target.book_code_img = null;
    target.head_iv = null;
    target.share_code_tv = null;
    target.user_name = null;
    target.book_name = null;
    target.share_text_tv = null;
    target.collection_delete_cancle = null;
    target.select_share_sv = null;
    target.collect_title = null;
  }
}
