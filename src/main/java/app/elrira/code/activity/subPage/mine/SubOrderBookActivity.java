/*
 * Shows the state of the current book-ordering activity and sends the user on to ordering, order
 * history, common questions and letter pages. processLogic calls initPage, which registers on the
 * event bus and shows a one-time guide over the title-bar right view. When the device is online,
 * initPage also fetches the activity through initData. The fetch fills shared fields: activity id,
 * type, server timestamp and the buy-for-myself permission. The button listeners read these fields
 * later, and activityState switches between the in-progress layout and the ended, not-opened or
 * empty layouts. Event-bus messages sent by ConfireBookPage either trigger a refetch or reveal the
 * history red dot.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.PayRecordPage;
import app.elrira.code.activity.subPage.discover.SubOrderBookPage2;
import app.elrira.code.activity.subPage.discover.SubOrderBookPage3;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readSpace.banner.OrderBookBannerPage;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.GuideComponent;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.guideview.GuideBuilder;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.HttpUtils2;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

@Route(path = "/activity/main")
public class SubOrderBookActivity extends BaseActivity {
	/**
	 * Holds the banner fragment; after the first initBannerView call, its tag caches that
	 * OrderBookBannerPage.
	 */
	private FrameLayout bannerContainer ;
	private View iv_title_bar_left;
	private View tv_title_bar_right;
	private TextView description_tv;
	private View order_myself_bt;
	private View order_other_bt;
	private TextView  order_no_tv;
	private View title_top_rl;
	private View other_pay_state_ll;
	/**
	 * Activity id from the last successful fetch, passed to the history and order pages; it stays
	 * null until data arrives.
	 */
	private String acticitid;
	private ImageView des_iv;
	private View order_red_iv;
	/**
	 * Set to true when the order state is "2" before the deadline, so the self-order button shows
	 * an already-ordered toast instead of opening a page.
	 */
	private boolean flag = false;
	private String nowTime;
	/**
	 * Activity type 1 opens SubOrderBookPage2 and type 2 opens SubOrderBookPage3; it stays 0 until
	 * loaded, so neither order button navigates before the data arrives.
	 */
	private int activityType;
	private String canBuyForMeMsg;
	private View question_tv;
	private LinearLayout ll_question;
	private OrderStateInfo orderStateInfo;
	/**
	 * Preference key whose true value marks the guide as already shown.
	 */
	private static final String NotFirstIn = "SubOrderBookPage";
	/**
	 * For type 2 activities, a value of 0 blocks ordering for oneself and shows canBuyForMeMsg
	 * instead.
	 */
	private int canBuyForMe;
	private String postage;
	private View ll_rule2;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Every click, matched or not, falls through to trackViewOnClick after the switch.
		switch (v.getId()) {
			case R.id.description_tv:
				break;
			case R.id.top_img_iv:
				// 一封信
				if (orderStateInfo != null) {
					SensorsEventTracker.trackThemeStudyOpenLetter();
					Bundle bundle = new Bundle();
					bundle.putString("url", HttpUtils2.getHostUrl( orderStateInfo.getUrl()));
					bundle.putString("title", "一封信");
					gotoSubActivity(WebViewActivity.class, bundle);
				}
				break;
			case R.id.iv_title_bar_left:
				// finish is overridden below to run checkIfGoMain first.
				finish() ;
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected int getStatusColor() {
		return getResources().getColor(com.elrira.framework.R.color.black);
	}

	@Override
	public boolean isSystemBar() {
		return true;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.page_discover_order_book;
	}

	@Override
	protected void findViewById() {
		other_pay_state_ll = findViewById(R.id.other_pay_state_ll);
		description_tv = (TextView) findViewById(R.id.description_tv);
		order_no_tv = (TextView) findViewById(R.id.order_no_tv);
		title_top_rl = findViewById(R.id.title_top_rl);
		order_myself_bt = findViewById(R.id.order_myself_bt);
		order_other_bt = findViewById(R.id.order_other_bt);
		des_iv = (ImageView) findViewById(R.id.des_iv);
		question_tv = findViewById(R.id.question_tv);
		iv_title_bar_left = findViewById(R.id.iv_title_bar_left);
		// The title-bar right view is looked up through the video module's R class, not this app's
		// R class.
		tv_title_bar_right = findViewById(com.elrira.video.R.id.tv_title_bar_right);
		ll_rule2 = findViewById(R.id.ll_rule2);
		order_red_iv = findViewById(R.id.order_red_iv);
		ll_question = (LinearLayout) findViewById(R.id.ll_question);
		bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
		// Creates and attaches the banner fragment at once with no data; activityState later
		// passes it the loaded info through the same method.
		initBannerView(null);
	} 

	@Override
	protected void setListener() { 
		description_tv.setOnClickListener(this);
		iv_title_bar_left.setOnClickListener(this);
		question_tv.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_B_BO_OrderHistory_UsualQuestions";
			}
			@Override
			protected void onSingleClick(View v) { 
				gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(UrlConfig.getWebUrlByVersion(AppConstants.USUAL_QUESTION_URL),"常见问题"));
			}
		});
		tv_title_bar_right.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "B_BO_OrderHistory";
			}
			@Override
			protected void onSingleClick(View v) { 
				// Hides the red dot that onEventMainThread shows once the user opens the history.
				order_red_iv.setVisibility(View.GONE);
				Bundle bundle = new Bundle();
				bundle.putString("acticitid", acticitid);
				// The activity type is sent as a string, for example 2 becomes "2".
				bundle.putString("activityType", activityType+"");
				gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
			}
		});

		order_myself_bt.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "B_BO_PayForMyself";
			}
			@Override
			protected void onSingleClick(View v) {
				if (flag) {
					showToast("你已经订购过了");
				} else {
					Bundle bundle = new Bundle();
					// payType "1" means ordering for oneself; the other-order button sends "2".
					bundle.putString("payType", "1");
					bundle.putString("acticitid", acticitid);
					if (activityType == 1) {
						gotoSubActivity(SubActivity.class, SubOrderBookPage2.class.getName(), bundle);
					} else if (activityType == 2) {
						// The canBuyForMe check applies only to type 2; type 1 always opens
						// SubOrderBookPage2 unless flag is set.
						if (canBuyForMe == 0) {
							showToast(canBuyForMeMsg);
							return;
						}
						gotoSubActivity(SubActivity.class, SubOrderBookPage3.class.getName(), bundle);
					}
				}
			}
		});
		order_other_bt.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "B_BO_PayForOther";
			}
			@Override
			protected void onSingleClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("payType", "2");
				bundle.putString("acticitid", acticitid);
				// Unlike the self-order button, this one ignores flag, so a user who has already
				// ordered can still order for others.
				if (activityType == 1) {
					gotoSubActivity(SubActivity.class, SubOrderBookPage2.class.getName(), bundle);
				} else if (activityType == 2) {
					gotoSubActivity(SubActivity.class, SubOrderBookPage3.class.getName(), bundle);
				}
			}
		});

	}

	//初始化bannerContainer
	private void initBannerView(OrderStateInfo info) {
		OrderBookBannerPage bannerPage;
		// The container's tag doubles as the cache. On the first call the tag is null, so the code
		// commits a new banner page, sizes the container to full screen width and 0.35 of that as
		// height, and stores the page. For example, 1080 px wide gives 378 px tall. Later calls
		// reuse the stored page and only pass new data.
		if(bannerContainer.getTag() == null){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			bannerPage = new OrderBookBannerPage();
			transaction.replace(R.id.banner_container, bannerPage);
			// commitAllowingStateLoss lets the commit go through even after the activity state has
			// been saved, where a plain commit would throw.
			transaction.commitAllowingStateLoss();
			int width = ScreenUtils.getScreenWidth(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,(int)(width*0.35));
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			bannerContainer.setLayoutParams(layoutParams);
			bannerContainer.setTag(bannerPage);
		}else{
			bannerPage = (OrderBookBannerPage) bannerContainer.getTag();
		}
		// On the first call from findViewById, info is null.
		bannerPage.setDate(info);
	}

	@Override
	protected void processLogic() {
		initPage();
	}

	private void initPage() {
		// The guard avoids a second registration if initPage runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// getBoolean2 reads false until the putBoolean below stores true, so the guide appears
		// only on the first visit.
		if (!SharedPreferencesUtils.getBoolean2(this, NotFirstIn)) {
			// 首次进入活动页的时候显示引导图
			SharedPreferencesUtils.putBoolean(this, NotFirstIn, true);
			// 引导页
			tv_title_bar_right.post(new Runnable() {
				@Override
				public void run() {
					showGuide();
				}
			});
		}
		// When offline, the fetch and the loading dialog are skipped; the net-error UI shown in
		// onResume leads to onNetErrorRefresh for a retry.
		if (ConnectManager.isConnected(AppLike.getInstance())) {
			showLoadingDialog("");
			initData();
		}
	}

	/**
	 * 显示引导图
	 */
	private void showGuide() {
		GuideBuilder guideBuilder = new GuideBuilder();
		guideBuilder.setTargetView(tv_title_bar_right) // 引导图中央镂空的图标
				.setRadius(150) // 镂空图片半径的大小
				.setPadding(6) // 镂空图片的默认边距
				.setOutsideTouchable(false) // 设置是否点击消失
				.setDismissOnTouch(false) // 设置触摸消失，默认是布局点击消失
				.addComponent(new GuideComponent()); // 设置遮罩布局和焦点布局
		guideBuilder.build().show(this);
	}

	private void initData() {
		// The callback runs on the UI thread executor because it updates views.
		OrderPayApi.getInstance().getCurrentActivityV3().continueWith(new ResultCallback<OrderStateResult, Object>() {
			@Override
			public Object onResult(Task<OrderStateResult> task) throws Exception {
				// The loading dialog is dismissed on every outcome, including when the retry and
				// refresh paths never showed it.
				dismissLoadingDialog();
				// A null task or result shows the server error UI and leaves the page as it was.
				if (task != null && task.getResult() != null) {
					if(task.getResult().getData() != null){
						// If data is present but the code is not 1, the fields keep their earlier
						// values and the screen is not updated.
						if (task.getResult().code == 1) {
							orderStateInfo = task.getResult().getData();
							acticitid = orderStateInfo.getId();
							nowTime = task.getResult().timestamp;
							activityType = orderStateInfo.getActivityType();
							canBuyForMe = orderStateInfo.getCanBuyForMe();
							canBuyForMeMsg = orderStateInfo.getCanBuyForMeMsg();
							// Postage is saved to shared preferences under "postage" rather than
							// in the postage field.
							SharedPreferencesUtils.putString(SubOrderBookActivity.this, "postage",orderStateInfo.getPostage());
							activityState(orderStateInfo); 
						} 
					}else{
						// No data leads to the null branch of activityState, which shows the
						// offline or no-activity layout.
						activityState(null);
					}
				} else {
					showServerErrorUI();
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 显示网络异常提示
		showNetErrorUI(baseActListener);
	} 
	/**
	 * 网络异常点击重试时调用
	 */
	@Override
	protected void onNetErrorRefresh() {
		initData();
	}

	@Override
	protected int getTitleBarBottom() {
		// Adds the title bar height to the status bar height, both in pixels.
		return (int)getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
	}

	/**
	 * Chooses a layout from the state string: "2" means in progress, "3" or "5" means ended, and
	 * any other value means not opened. A null info shows an offline or no-activity message,
	 * depending on connectivity and the school state.
	 */
	private void activityState(OrderStateInfo info) {
		// Re-enabled on every call, whatever branch follows.
		order_myself_bt.setClickable(true);
		if(info != null){
			initBannerView(info);
			if ("2".equals(info.getState())) {
				// 活动中
				order_no_tv.setVisibility(View.VISIBLE);
				title_top_rl.setVisibility(View.VISIBLE);
				other_pay_state_ll.setVisibility(View.GONE);
				// Compares the server time with the student end time in milliseconds. For example,
				// 10:00 against an end of 12:00 gives a negative value, so the order state and
				// rule visibility are updated. At or after the deadline, flag and ll_rule2 keep
				// their previous values.
				if (DateUtil.parseDateTime(nowTime).getTime() - DateUtil.parseDateTime(info.getStudentEndTime()).getTime() < 0) {// 当前时间小于截止时间
					String state = info.getOrderState();
					// "1" clears flag and "2" sets it; any other state leaves flag as it was.
					switch (state) {
						case "1":
							flag =  false;
							break;
						case "2":
							flag = true;
							break;
						default:
							break;
					}
					if (activityType == 1) {
						// INVISIBLE hides the rule but keeps its space in the layout.
						ll_rule2.setVisibility(View.INVISIBLE);
					} else if (activityType == 2) {
						ll_rule2.setVisibility(View.VISIBLE);
					}
				}
			} else if("3".equals(info.getState()) || "5".equals(info.getState())){
				other_pay_state_ll.setVisibility(View.VISIBLE);
				title_top_rl.setVisibility(View.GONE);
				String endDate = DateUtil.formatWithPattern(DateUtil.parseDateTime(info.getStudentEndTime()), "yyyy年M月dd日");
				// Breaks the name after "学期". For example, "X学期Y" becomes "X学期", a new line, "Y",
				// another new line, then "已于" followed by the date and "结束".
				String msg = info.getName().replace("学期", "学期\n") + "\n"+"已于"+ endDate +"结束";
				order_no_tv.setText(msg);
				description_tv.setText("如有征订需求请向学校反馈");
			}else{
				other_pay_state_ll.setVisibility(View.VISIBLE);
				title_top_rl.setVisibility(View.GONE);
				String endDate = DateUtil.formatWithPattern(DateUtil.parseDateTime(info.getStudentEndTime()), "yyyy年M月dd日");
				String closedText = "";
				//征订未开启
				if(android.text.TextUtils.isEmpty(endDate)){
					closedText = "征订活动未开启";
				}else{
					closedText = "征订活动未开启";
				}
				order_no_tv.setText(closedText);
				description_tv.setText("请耐心等待学校通知");
			}
		}else{
			other_pay_state_ll.setVisibility(View.VISIBLE);
			title_top_rl.setVisibility(View.GONE);
			//断网
			if(!ConnectManager.isConnected(AppLike.getInstance())){
				description_tv.setText("网络连接不可用~");
				ImageLoadUtils.loadImageResource(this, R.drawable.reading_zone_empty_picture, des_iv);
			}else{
				//定订未开启 or 是有无实验用书
				order_no_tv.setVisibility(View.VISIBLE);
				// A school state of "false" selects the no-experiment-books message; any other
				// value shows the not-opened message.
				if("false".equals(UserSession.getSchoolState())){
					order_no_tv.setText("无实验用书征订活动");
					description_tv.setText("您所在学校，未开通语文主题学习实验！");
				}else{
					order_no_tv.setText("征订活动未开启");
					description_tv.setText("请耐心等待学校通知");
				}
				ImageLoadUtils.loadImageResource(this, R.drawable.reading_zone_empty_picture, des_iv);
			}
		}

	}

	@Override
	public void onEventMainThread(EventMessage event) {
		super.onEventMainThread(event);
		// Request code 20001 from ConfireBookPage triggers a full refetch through refresh.
		if (event.getRequestCode() == 20001 && event.getSendType().equals("ConfireBookPage")) {
			refresh();
		}
		// 显示小红点
		if (event.getRequestCode() == 200073 && event.getSendType().equals("ConfireBookPage")) {
			order_red_iv.setVisibility(View.VISIBLE);
		}
	}

	public void refresh() {
		// Refetches without showing the loading dialog.
		initData();
	}

	@Override
	public void finish() {
		// Runs checkIfGoMain before closing, both for the system back action and for the title-bar
		// back button that calls finish.
		checkIfGoMain(this);
		super.finish();
	}

}
