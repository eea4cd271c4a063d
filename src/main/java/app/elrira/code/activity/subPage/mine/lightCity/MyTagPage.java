/*
 * Shows the user's bag page: counters from the remote pack, a list of countries that own cards
 * read from the local database, and a VIP gift block. On every resume it reruns requestTask and
 * getMemberConfig. requestTask first awaits initTag, so puzzleEntity is filled, when the pack
 * request succeeds, before the country adapter receives it. It then loads countries, cards and
 * chips on a background thread and builds the list on the UI thread. The member flow decides
 * whether the VIP block shows, and getInfo sets the gift button's label, which onClick later reads
 * to choose between opening membership and claiming the gift.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.dao.CardDao;
import app.elrira.code.dao.ChipDao;
import app.elrira.code.dao.CountryDao;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.mine.RiceDetailPage;
import app.elrira.code.adapter.MyTagCountryAdapter;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.CountryEntity;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.NewVipInfoResult;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.entity.PuzzleResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.VipInfoData;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.NotificationDialog;

import bolts.Task;

import com.common.widget.CachedViewDialog;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class MyTagPage extends BaseSubFragment {

	/**
	 * Matched against an event's send type in onEventMainThread.
	 */
	public static final String Tag="MyTagPage";
	private RecyclerView recyclerView;
	private MyTagCountryAdapter myTagCountryAdapter;
	private List<CountryEntity> filterLightAllCityList;
	private TextView VIP_Last_after;
	private TextView VIP_Content;
	private TextView mVIPBtn;
	private RelativeLayout mVIPLayout;
	private TextView mText;
	/**
	 * Built once in initDialog and shown after a successful gift claim; its Sure_Text view routes
	 * back to onClick, which dismisses it.
	 */
	private CachedViewDialog dialogEX;
	private View empty;//空页面
	private TextView tv_des,tv_des_two;
	/**
	 * Set only by a successful initTag response and null until then; the counters, the adapter and
	 * every detail-page launch read this same reference.
	 */
	private PuzzleEntity puzzleEntity; //拼图的实体
	private TextView mibi_tv;//米粒
	private View universal_piece_tv;//万能碎片
	private TextView city_eye_sum_tv;//城市之眼的数量
	private TextView universal_piece_sum_tv;//万能碎片的数量
	private TextView light_citypiece_sum_tv;//亮城卡的
	private View question_iv; //问号
	private View mibi_ll;//米粒查看详情
	private View city_eye_ll;//城市之眼
	private View light_city_card; //亮城卡
	/**
	 * Created on the first tap of question_iv and reused on later taps.
	 */
	private NotificationDialog notificationDialog;
	private YMLToolbar toolbar;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.page_my_tag, null);
	}

	@Override
	protected void findViewById(View view) {
		VIP_Last_after=view.findViewById(R.id.VIP_Last_after);
		VIP_Content=view.findViewById(R.id.VIP_Content);
		mVIPLayout=view.findViewById(R.id.Go_To_VIP);
		mVIPBtn=view.findViewById(R.id.Go_To_VIP_Btn);
		empty=view.findViewById(R.id.empty_view);
		tv_des=view.findViewById(R.id.tv_des);
		tv_des_two=view.findViewById(R.id.tv_des_two);
		toolbar =view.findViewById(R.id.toolbar);
		mibi_tv =view.findViewById(R.id.mibi_tv);
		universal_piece_tv=view.findViewById(R.id.universal_piece_tv);
		city_eye_sum_tv=view.findViewById(R.id.city_eye_sum_tv);
		universal_piece_sum_tv=view.findViewById(R.id.universal_piece_sum_tv);
		question_iv=view.findViewById(R.id.question_iv);
		mibi_ll=view.findViewById(R.id.mibi_ll);
		city_eye_ll=view.findViewById(R.id.city_eye_ll);
		light_city_card=view.findViewById(R.id.light_city_card);
		light_citypiece_sum_tv=view.findViewById(R.id.light_citypiece_sum_tv);
		recyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
	}

	@Override
	protected void setListener() {
		mVIPBtn.setOnClickListener(this);
		toolbar.getLeftImage().setOnClickListener(this);
		mibi_tv.setOnClickListener(this);
		question_iv.setOnClickListener(this);
		mibi_ll.setOnClickListener(this);
		// These three tiles open the same detail page with different flags, and each supplies its
		// own event id through getFirstEventId.
		universal_piece_tv.setOnClickListener(new LOnClickListener() {
			@Override
			protected void onSingleClick(View v) {
				Bundle bundle  = new Bundle();
				startPuzzleDetail("universalChip");
			}

			@Override
			protected String getFirstEventId(View v) {
				return "kSta_M_Mine_MyTag_Universal_Chip";
			}
		});

		city_eye_ll.setOnClickListener(new LOnClickListener() {
			@Override
			protected void onSingleClick(View v) {
				startPuzzleDetail("eyeOfC2ity");
			}

			@Override
			protected String getFirstEventId(View v) {
				return "kSta_M_Mine_MyTag_CityEye";
			}
		});
		light_city_card.setOnClickListener(new LOnClickListener() {
			@Override
			public void onSingleClick(View v) {
				startPuzzleDetail("lightCity");
			}

			@Override
			protected String getFirstEventId(View v) {
				return "kSta_M_Mine_MyBag_CityLightCardBtn_Click";
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Image requests pause only while the list settles after a fling, and resume on
				// idle or drag, so loads are held back during fast scrolling.
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						ImageLoadUtils.resumeRequests(MyTagPage.this);
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						ImageLoadUtils.resumeRequests(MyTagPage.this);
						break;
					default: //RecyclerView.SCROLL_STATE_SETTLING
						ImageLoadUtils.pauseRequests(MyTagPage.this);
						break;
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	/**
	 * Opens PuzzleDetailPage inside a SubActivity with the tile flag and the current puzzleEntity,
	 * which is still null if no pack response has succeeded yet.
	 */
	void startPuzzleDetail(String flag){
		Bundle bundle = new Bundle();
		bundle.putString("flag",flag);
		bundle.putSerializable("bean",puzzleEntity);
		mActivity.gotoSubActivity(SubActivity.class, PuzzleDetailPage.class.getName(),bundle);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_title_bar_left: //返回
				popBackStack();
				break;
			case R.id.Sure_Text://领取成功之后的去看看背包。
				if (dialogEX!=null)
					dialogEX.dismiss();
				break;
			case R.id.tv_title_bar_right:
				mActivity.gotoSubActivity(ReadTheWorldActivity.class,null);
				break;
			case R.id.Go_To_VIP_Btn://立即开通与立即领取
				// The branch follows the label getInfo last set: the first text opens
				// MemberCenterActivity with type 3, and the second claims the gift. Any other
				// label, such as the claimed or not-opened states, makes the click do nothing.
				if (mVIPBtn.getText().toString().equals("立即开通")){
					Bundle bundle=new Bundle();
					bundle.putInt("type", 3);
					mActivity.gotoSubActivity(MemberCenterActivity.class, bundle);
				}else if (mVIPBtn.getText().toString().equals("立即领取")){
					RemoteApi.getInstance().addMemberGift().continueWith(new ResultCallback<ResultUtils, Object>() {
						@Override
						public Object onResult(Task<ResultUtils> task) throws Exception {
							// Only code 1 counts as a successful claim; the dialog then shows and
							// getInfo runs again, so the button is redrawn from the new server
							// state.
							if (task!=null&&task.getResult()!=null&&task.getResult().code==1) {
								SensorsEventTracker.trackMapCityBagGainClick("米城地图背包页");
								dialogEX.show();
								getInfo();
							}
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
				}
				break;
			case R.id.mibi_tv:
			// Both the balance text and its row open RiceDetailPage with isFromConch set to true.
			case R.id.mibi_ll: //点击米粒
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromConch",true);
				mActivity.gotoSubActivity(SubActivity.class, RiceDetailPage.class.getName(),bundle );
				break;
			case R.id.question_iv: //看规则
				EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_MyBag_MiLiCardRugular_Click");
				// The dialog is built lazily once; its button listener dismisses that same
				// instance.
				if (notificationDialog == null) {
				NotificationDialog.Builder builder = new NotificationDialog.Builder(mActivity);
				builder.setBigTitle("米城卡片说明");
				builder.setMainContent("1张米城卡片由5个碎片组成\n3张米城卡片点亮1个城市");
				builder.setBtnContent("我知道了");
				builder.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						notificationDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				notificationDialog = builder.build();
			}
				notificationDialog.show();
			break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void processLogic() {
		initDialog();
		toolbar.setTitleText("我的背包");
		// The map action is added only when arguments exist and their key is not ReadTheWorldPage,
		// so null arguments leave the right toolbar text without a click handler.
		if(getArguments()!=null&&!"ReadTheWorldPage".equals(getArguments().getString("key"))){
			toolbar.getTvRight().setText("地图");
			toolbar.getTvRight().setOnClickListener(this);
		}
		tv_des.setTextColor(Color.parseColor("#000000"));
		tv_des_two.setVisibility(View.VISIBLE);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		// This loading dialog is dismissed in requestTask's last step, which runs on the UI
		// thread.
		mActivity.showLoadingDialog("");
	}

	/**
	 * Three chained steps: initTag on the UI thread, a database read on the background executor,
	 * then list building back on the UI thread; the second step waits for the first to complete,
	 * whatever its outcome.
	 */
	void requestTask(){
		// 从本地数据库读取国家、卡片和碎片
		initTag().continueWith(new ResultCallback<Object, List<CountryEntity>>() {
			@Override
			public List<CountryEntity> onResult(Task<Object> task) throws Exception {
				// Each country gets its cards, and each card gets its chips, with one DAO query
				// per country and per card; a country with N cards costs N+1 queries.
				CountryDao dao = new CountryDao();
				List<CountryEntity> list = dao.listAll();

				for(CountryEntity entity : list){
					CardDao cardDao = new CardDao();
					entity.setCardList(cardDao.getByCountry(String.valueOf(entity.getId())));

					// Countries without cards skip the chip lookups and are dropped later when the
					// list is filtered.
					if(!ListUtils.isEmpty(entity.getCardList())){
						for(CardEntity cardEntity : entity.getCardList()){
							ChipDao chipDao = new ChipDao();
							cardEntity.setChipList(chipDao.findByCardId(""+ cardEntity.getCardId()));
						}
					}
				}
				return list;
			}
		}, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<List<CountryEntity>, Object>() {
			@Override
			public Object onResult(Task<List<CountryEntity>> task) throws Exception {
				mActivity.dismissLoadingDialog();
 				List<CountryEntity> list = task.getResult();
				// Rebuilt on every run and keeps only countries with at least one card; for
				// example, three stored countries of which one has cards give a one-row list.
				filterLightAllCityList = new ArrayList<>();
				for (CountryEntity countryEntity : list) {
					if(!ListUtils.isEmpty(countryEntity.getCardList())){
						filterLightAllCityList.add(countryEntity);
					}
				}

				// When no country holds cards, no adapter is set and the empty view is made
				// visible instead.
				if(!ListUtils.isEmpty(filterLightAllCityList)){
					if(list.size()==1){
						list.get(0).setOpen(true);
					}
					myTagCountryAdapter = new MyTagCountryAdapter(MyTagPage.this,filterLightAllCityList,puzzleEntity);
					recyclerView.setAdapter(myTagCountryAdapter);
				}else {
						empty.setVisibility(View.VISIBLE);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Fetches the pack and, on code 1, stores puzzleEntity and fills the four counters; an empty
	 * count shows as "0". A non-1 code shows the server message as a toast, and a missing result
	 * changes nothing. The returned task completes in every case, which lets requestTask continue.
	 */
	private Task<Object> initTag() {
		return WorldTaskApi.getInstance().getMyPack().continueWith(new ResultCallback<PuzzleResult, Object>() {
			@Override
			public Object onResult(Task<PuzzleResult> task) throws Exception {
				if (task!=null&&task.getResult()!=null&&task.getResult().code==1){
					puzzleEntity= task.getResult().getData();
					mibi_tv.setText(puzzleEntity.getMyConch());
					city_eye_sum_tv.setText(AppCommonUtils.isEmptyOrNull(puzzleEntity.getEyeOfCityCount())?"0":puzzleEntity.getEyeOfCityCount());
					universal_piece_sum_tv.setText(AppCommonUtils.isEmptyOrNull(puzzleEntity.getUniversalChipCount())?"0":puzzleEntity.getUniversalChipCount());
					light_citypiece_sum_tv.setText(AppCommonUtils.isEmptyOrNull(puzzleEntity.getCityLightCardCount())?"0":puzzleEntity.getCityLightCardCount());
				}else if (task != null && task.getResult() != null && task.getResult().code != 1) {
					showToast(task.getResult().msg);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		if (event.getSendType().equals(Tag)) {
			int code = event.getRequestCode();
			switch (code) {
				default:
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both loads rerun on each resume, so coming back from the detail or member pages shows
		// fresh counts and VIP state.
		requestTask();
		getMemberConfig();
	}

	/**
	 * First asks whether the VIP title is displayed, and requests member info only when the answer
	 * is Boolean false; otherwise it returns null in place of a request, and the second step gets
	 * no member result.
	 */
	private void getMemberConfig(){
		showLoadingDialog("");
		RemoteApi.getInstance().isVipTitleDisplayed().continueWithTask(new ResultCallback() {
			@Override
			public Object onResult(Task task) throws Exception {

				return requestMemberInfoIfNeeded(task);
			}

			public Task<MemberEntityResult> requestMemberInfoIfNeeded(Task<Object>task) {
				if(task.getResult()instanceof Boolean&&!(boolean)task.getResult()){
					return RemoteApi.getInstance().getMemberInfo();
				}
				return null;
			}
		}).continueWith(new ResultCallback() {
			@Override
			public Object onResult(Task task) throws Exception {

				return showMemberState(task);
			}

			public Void showMemberState(Task<MemberEntityResult>task) {
				dismissLoadingDialog();
				// Only code 1 with state "1" refreshes the gift button and the pack counters and
				// shows the VIP block. States "0" and "2" leave the block as it was, and a missing
				// result or a non-1 code hides it.
				if(task!=null&&task.getResult()!=null&&task.getResult().code==1){
					MemberEntity memberEntity=task.getResult().getData();


					if (!memberEntity.getState().equals("0")){
                        if(memberEntity.getState().equals("1")){
                            getInfo();
							initTag(); //更新拼图的数量
                            mVIPLayout.setVisibility(View.VISIBLE);
                        }else if(memberEntity.getState().equals("2")){
                        }
					}



				}else {
					mVIPLayout.setVisibility(View.GONE);
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Handles the result like showMemberState but fetches member info directly, with no
	 * display-flag check, and never hides the VIP block when the request fails.
	 */
	private Task<Object> getMemberInfoflush(){
		return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
			@Override
			public Object onResult(Task<MemberEntityResult> task) throws Exception {
				dismissLoadingDialog();
				if(task!=null&&task.getResult()!=null&&task.getResult().code==1){
					MemberEntity memberEntity=task.getResult().getData();
					if (!memberEntity.getState().equals("0")){
						if(memberEntity.getState().equals("1")){
							getInfo();
							initTag(); //更新拼图
							mVIPLayout.setVisibility(View.VISIBLE);

						}else if(memberEntity.getState().equals("2")){
						}
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	// 获取会员信息
	private Task<Object> getInfo() {
		// Only the first VipInfo entry is read. IsCanGetGift "1" gives the claim label and "0" the
		// claimed label, with the wait shown in VIP_Content. "2" gives the grey not-opened label,
		// and any other value leaves the button unchanged.
		return RemoteApi.getInstance().getMemberCenterInfoNew().continueWith(new ResultCallback<NewVipInfoResult, Object>() {
			@Override
			public Object onResult(Task<NewVipInfoResult> task) throws Exception {
				if (task!=null&&task.getResult()!=null){
					if (task.getResult().code==1) {
						VipInfoData vipInfoData = task.getResult().getData().getVipInfo().get(0);
						if (vipInfoData.getIsCanGetGift().equals("1")) {
							mVIPBtn.setText("立即领取");
							mVIPBtn.setTextColor(Color.parseColor("#ffffff"));
							mVIPBtn.setCompoundDrawables(null, null, null, null);
							mVIPBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_yellow1_20corner));
						} else if (vipInfoData.getIsCanGetGift().equals("0")) {
							VIP_Last_after.setVisibility(View.GONE);
							mVIPBtn.setText("已领取");
							mVIPBtn.setTextColor(Color.parseColor("#FF9565"));
							mVIPBtn.setPadding(10, 3, 10, 3);
							mVIPBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_orange_vip));
							// An empty nextGetGiftDays drops the day count from the message; a
							// value of "5" puts 5 days into the sentence.
							if (TextUtils.isEmpty(vipInfoData.getNextGetGiftDays())) {
								VIP_Content.setText("您本月已领取大礼包！");
							} else {
								VIP_Content.setText("您本月已领取大礼包，" + vipInfoData.getNextGetGiftDays() + "天后再来领取吧。");
							}
							mVIPBtn.setCompoundDrawables(null, null, null, null);
						} else if (vipInfoData.getIsCanGetGift().equals("2")) { //未开通
							mVIPBtn.setText("开通后领取");
							mVIPBtn.setTextColor(Color.parseColor("#ffffff"));
							mVIPBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_gary));
							mVIPBtn.setCompoundDrawables(null, null, null, null);
							VIP_Last_after.setVisibility(View.GONE);
						}
					}
				}else {
					// Reached when there is no task or no result, and it shows the task error, if
					// there is one, as a toast.
					if (task != null && task.getError() != null) {
						showToast(task.getError().toString());
					}
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Called from processLogic; the claim callback and the Sure_Text case in onClick both use the
	 * dialogEX built here.
	 */
	private void initDialog() {
		dialogEX = new CachedViewDialog(mActivity,R.layout.dialog_layout_gift_bag);
		mText = (TextView) dialogEX.findViewById(R.id.Sure_Text);
		mText.setOnClickListener(this);
	}


}
