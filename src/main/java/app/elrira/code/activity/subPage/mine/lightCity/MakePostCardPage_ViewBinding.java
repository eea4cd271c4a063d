/*
 * Butter Knife binding for MakePostCardPage. The constructor looks up every bound id in the
 * inflated source view and stores it in the matching package-visible field of the page. unbind
 * clears those fields again. Required lookups fail with an exception when a view is absent, so the
 * layout must contain every listed id.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class MakePostCardPage_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it makes a second unbind throw.
   */
  private MakePostCardPage page;

  @UiThread
  public MakePostCardPage_ViewBinding(MakePostCardPage page, View source) {
    this.page = page;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    page.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    page.cardImageView = Utils.findRequiredViewAsType(source, R.id.card_image_view, "field 'cardImageView'", RoundedImageView.class);
    page.cardTopLayout = Utils.findRequiredViewAsType(source, R.id.card_top_layout, "field 'cardTopLayout'", RelativeLayout.class);
    page.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    page.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    page.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    page.post_content_tv = Utils.findRequiredViewAsType(source, R.id.post_content_tv, "field 'post_content_tv'", EditText.class);
    // This id comes from the framework module's R class, not the app's.
    page.root = Utils.findRequiredViewAsType(source, com.elrira.framework.R.id.root, "field 'root'", LinearLayout.class);
    // post_ll and share_root are declared as plain View, so they are fetched without a type cast.
    page.post_ll = Utils.findRequiredView(source, R.id.post_ll, "field 'post_ll'");
    page.share_root = Utils.findRequiredView(source, R.id.share_root, "field 'share_root'");
    page.share_card_image_view = Utils.findRequiredViewAsType(source, R.id.share_card_image_view, "field 'share_card_image_view'", ImageView.class);
    page.share_avatar_iv = Utils.findRequiredViewAsType(source, R.id.share_avatar_iv, "field 'share_avatar_iv'", ImageView.class);
    page.share_name_tv = Utils.findRequiredViewAsType(source, R.id.share_name_tv, "field 'share_name_tv'", TextView.class);
    page.share_city_tv = Utils.findRequiredViewAsType(source, R.id.share_city_tv, "field 'share_city_tv'", TextView.class);
    page.share_post_content_tv = Utils.findRequiredViewAsType(source, R.id.share_post_content_tv, "field 'share_post_content_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the page reachable while the field is nulled first to mark the binding as
    // cleared.
    MakePostCardPage page = this.page;
    if (page == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.page = null;

    // Every view field is set to null so the page keeps no references to the destroyed view
    // hierarchy.
    page.toolbar = null;
    page.cardImageView = null;
    page.cardTopLayout = null;
    page.avatarIv = null;
    page.nameTv = null;
    page.cityTv = null;
    page.post_content_tv = null;
    page.root = null;
    page.post_ll = null;
    page.share_root = null;
    page.share_card_image_view = null;
    page.share_avatar_iv = null;
    page.share_name_tv = null;
    page.share_city_tv = null;
    page.share_post_content_tv = null;
  }
}
