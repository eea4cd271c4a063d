/*
 * A lazily loaded fragment where the user writes a short message on a city postcard and shares it
 * as an image. processLogic wires the toolbar and buttons, then requests default wording. Whatever
 * the response, initView fills the visible card and a hidden copy under share_root with the
 * current user's avatar and name, the city name and the city picture. Tapping post_ll either
 * submits the text through makePostcard first or goes straight to Share, which renders the hidden
 * copy to a bitmap and opens a share popup. bitmap, pw and notificationDialog are kept so
 * onDestroy can release them.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.CityEntity;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PostCardDefaultCopyEntity;
import app.elrira.code.entity.PostCardDefaultCopyEntityResults;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.NotificationDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.Date;

/**
 * 制作一张明信片
 */

public class MakePostCardPage extends BaseLazyFragment {
	@BindView(R.id.toolbar)
	YMLToolbar toolbar;
	/**
	 * 远行卡片
	 */
	@BindView(R.id.card_image_view)
	RoundedImageView cardImageView;
	@BindView(R.id.card_top_layout)
	RelativeLayout cardTopLayout;
	/**
	 * 头像
	 */
	@BindView(R.id.avatar_iv)
	ImageView avatarIv;
	/**
	 * 昵称
	 */
	@BindView(R.id.name_tv)
	TextView nameTv;
	/**
	 * 城市
	 */
	@BindView(R.id.city_tv)
	TextView cityTv;

	/**
	 * 编辑文字
	 */
	@BindView(R.id.post_content_tv)
	EditText post_content_tv;

	@BindView(com.elrira.framework.R.id.root)
	LinearLayout root;
	@BindView(R.id.post_ll)
	View post_ll;

	@BindView(R.id.share_root)
	View share_root;
	@BindView(R.id.share_card_image_view)
	ImageView share_card_image_view;
	/**
	 * 头像
	 */
	@BindView(R.id.share_avatar_iv)
	ImageView share_avatar_iv;
	/**
	 * 昵称
	 */
	@BindView(R.id.share_name_tv)
	TextView share_name_tv;
	/**
	 * 城市
	 */
	@BindView(R.id.share_city_tv)
	TextView share_city_tv;
	/**
	 * 编辑文字
	 */
	@BindView(R.id.share_post_content_tv)
	TextView share_post_content_tv;

	/**
	 * Set only when getPostcardWord answers with code 1; otherwise it stays null, so hintText
	 * leaves the text empty and SendPostCardPage receives null as "words".
	 */
	private PostCardDefaultCopyEntity postCardDefaultCopyEntity;
	/**
	 * Assigned from the "bean" argument in initView, which runs only after the wording request
	 * returns, so the click handlers read it only after that point.
	 */
	private CityEntity cityEntity;
	/**
	 * SharedPreferences key for the flag recording that the intro dialog has been shown.
	 */
	private final String Tag = "MakePostCardPage_firstIn";
	private NotificationDialog notificationDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_bar_left:
				popBackStack();
				break;
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.page_make_post_card;
	}

	@Override
	protected void onFirstUserVisible() {

	}

	@Override
	protected void processLogic() {
		((BaseActivity) getActivity()).setBaseDispatch(false);
		toolbar.setTitleText("制作一张明信片");
		toolbar.getRightImage().setImageResource(R.drawable.citycard_luyin);

		// The right icon opens SendPostCardPage, passing the city, the default wording and the
		// city name from this page's arguments.
		toolbar.getRightImage().setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_M_Mine_Map_CityCardDetail_VoiceBtn_Click";
			}

			@Override
			protected void onSingleClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", cityEntity);
				bundle.putSerializable("words", postCardDefaultCopyEntity);
				bundle.putString("cityName", getArguments().getString("cityName"));
				mActivity.gotoSubActivity(SubActivity.class, SendPostCardPage.class.getName(), bundle);
			}
		});

		toolbar.getLeftImage().setOnClickListener(this);

		post_ll.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_M_Mine_Map_CityCardDetail_SendFriendBtn_Click";
			}

			@Override
			protected void onSingleClick(View v) {
				// A non-empty message is first sent to makePostcard with the city id and type as
				// strings and two empty strings. Sharing follows only on code 1, other codes toast
				// the returned msg, and a null result does nothing. The callback runs on the UI
				// thread so it can touch views. An empty message skips the request and shares
				// directly.
				if (!TextUtils.isEmpty(post_content_tv.getText().toString())) {
					WorldTaskApi.getInstance().makePostcard(cityEntity.getId() + "", cityEntity.getType() + "", "", "", post_content_tv.getText().toString()).continueWith(new ResultCallback<OrderInfoResult, Object>() {
						@Override
						public Object then(Task<OrderInfoResult> task) throws Exception {
							if (task != null && task.getResult() != null) {
								if (task.getResult().code == 1) {
									Share();
								} else {
									showToast(task.getResult().msg);
								}
							}
							return null;
						}

					}, Task.UI_THREAD_EXECUTOR);
				} else {
					Share();
				}

			}
		});

		// Tapping the background closes the soft keyboard.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.colseSoftInputMethod(v);
			}
		});
		// The callback dismisses the loading dialog first and calls initView on every branch, so
		// the card is filled even when the wording request fails.
		mActivity.showLoadingDialog("");
		WorldTaskApi.getInstance().getPostcardWord().continueWith(new ResultCallback<PostCardDefaultCopyEntityResults, Object>() {
			@Override
			public Object then(Task<PostCardDefaultCopyEntityResults> task) throws Exception {
				mActivity.dismissLoadingDialog();
				if (task != null && task.getResult() != null) {
					if (task.getResult().code == 1) {
						postCardDefaultCopyEntity = task.getResult().getData();
						initView();
					} else {
						initView();
						showToast(task.getResult().msg);
					}
				} else {
					initView();
				}

				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);


	}


	/**
	 * The last captured share image; recycled before the next capture and in onDestroy.
	 */
	private Bitmap bitmap;

	/**
	 * An empty message becomes "赠于" followed by today's date in yyyy年MM月dd日 format. share_root is
	 * shown and then captured inside post, so it is laid out before captureView runs. It is hidden
	 * again right after the capture.
	 */
	private void Share() {
		if (bitmap != null) {
			AppCommonUtils.recycleBitmap(bitmap);
		}
		if (TextUtils.isEmpty(post_content_tv.getText().toString())) {
			share_post_content_tv.setText("赠于" + DateUtils.format(new Date(), "yyyy年MM月dd日"));
		} else {
			share_post_content_tv.setText(post_content_tv.getText().toString());
		}
		share_root.setVisibility(View.VISIBLE);
		share_root.post(new Runnable() {
			@Override
			public void run() {
				bitmap = AppCommonUtils.captureView(share_root);
				share_root.setVisibility(View.GONE);
				initPop(bitmap);
			}
		});
	}

	private void initView() {
		// The flag is written before the dialog is shown, so the intro appears only while the
		// stored value under Tag is false.
		if (!SharedPreferencesUtils.getBoolean2(mActivity, Tag)) {
			SharedPreferencesUtils.putBoolean(mActivity, Tag, true);
			notificationDialog = new NotificationDialog.Builder(mActivity)
					.setBigTitle("寄明信片")
					.setMainContent("写一张明信片，发给朋友，让TA和你共赏此时此刻好风景。")
					.setBtnContent("好的").build();
			notificationDialog.show();
		}

		//禁止长按选择粘贴操作
		post_content_tv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// Each value goes to both the visible card and its share_ twin, so the captured image
		// matches what the user sees.
		UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
		ImageLoadUtils.loadAvatar(getActivity(), userInfo.getAvatar(), avatarIv);
		ImageLoadUtils.loadAvatar(getActivity(), userInfo.getAvatar(), share_avatar_iv);
		nameTv.setText(userInfo.getName());
		share_name_tv.setText(userInfo.getName());
		cityTv.setText(getArguments().getString("cityName"));
		share_city_tv.setText(getArguments().getString("cityName"));
		cityEntity = (CityEntity) getArguments().getSerializable("bean");
		// hintText depends on postCardDefaultCopyEntity, which is why initView runs from the
		// request callback.
		hintText();
		// Posted so cardImageView has a measured width. The height is width × card_height_percent
		// / card_width_percent in integer pixels, multiplied before dividing to keep precision;
		// for example, width 900 with dimensions 4 and 3 gives 1200.
		cardImageView.post(new Runnable() {
			@Override
			public void run() {
				cardImageView.getLayoutParams().width = cardImageView.getWidth();
				cardImageView.getLayoutParams().height = cardImageView.getWidth() * getResources().getDimensionPixelSize(com.elrira.video.R.dimen.card_height_percent) / getResources().getDimensionPixelSize(com.elrira.video.R.dimen.card_width_percent);

				share_card_image_view.getLayoutParams().width = cardImageView.getWidth();
				// Uses the height set above, which applies only on the next layout pass.
				share_card_image_view.getLayoutParams().height = cardImageView.getLayoutParams().height;

				ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, cityEntity.getPicUrl(), cardImageView);
				ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, cityEntity.getPicUrl(), share_card_image_view);
			}
		});
	}


	private void hintText() {
		// This sets the actual editable text rather than a hint, so an untouched default is also
		// what post_ll submits and shares.
		if (postCardDefaultCopyEntity != null && !TextUtils.isEmpty(postCardDefaultCopyEntity.getShortWord())) {
			post_content_tv.setText(postCardDefaultCopyEntity.getShortWord());
		}

	}


	private PopupWindow pw;

	/**
	 * Wraps the bitmap in a UMImage and shows the share popup anchored to root with empty text
	 * fields; pw keeps it so onDestroy can dismiss it.
	 */
	private void initPop(Bitmap bitmap) {
		UMImage entireImage = new UMImage(mActivity, bitmap);
		SharePopupWindow shareDialog = new SharePopupWindow(mActivity);
		pw = shareDialog;
		shareDialog.show(root).shareImage(entireImage, "", "", null);
	}

	/**
	 * Dismisses the popup and dialog only if they are still showing, and recycles the captured
	 * bitmap.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
			pw = null;
		}

		AppCommonUtils.recycleBitmap(bitmap);
		if (notificationDialog != null && notificationDialog.isShowing()) {
			notificationDialog.dismiss();
			notificationDialog = null;
		}
	}
}
