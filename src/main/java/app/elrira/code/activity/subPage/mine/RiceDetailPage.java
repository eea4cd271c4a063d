/*
 * Lists detail entries: from getConchDetail when the isFromConch argument is true, otherwise from
 * getGoldDetail. processLogic shows the loading dialog and calls initdata, which picks the
 * endpoint, the adapter mode and the toolbar setup and passes minId as a cursor. showPage moves
 * minId to the last id received, flags each entry that starts a new day, and either replaces or
 * appends to the adapter's entities. Failed or missing responses go through endLoading.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.GoldDetailAdapter2;
import app.elrira.code.entity.GoldDetailEntity;
import app.elrira.code.entity.GoldDetailResults;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.DateGuard;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

public class RiceDetailPage extends BaseSubFragment{
	private PullToRefreshListView plistview;
	private GoldDetailAdapter2 riceAdapter;
	private YMLToolbar toolbar;
	private View empty;
	private ImageView iv_des;
	private TextView tv_des;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_my_rice_detail, null);
	}
	@Override
	protected void findViewById(View view) {
		empty = View.inflate(mActivity, R.layout.empty_list_task, null);
		iv_des = (ImageView)empty.findViewById(R.id.iv_des);
		tv_des = (TextView)empty.findViewById(com.elrira.video.R.id.tv_des);
		toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
		plistview = (PullToRefreshListView) view.findViewById(R.id.plistview);
	}
	@Override
	protected void setListener() {
		toolbar.getLeftImage().setOnClickListener(this);
		plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 0;
				// Clearing the cursor is what actually restarts the list from the top; page alone
				// only affects replace versus append.
				minId = "";
				initdata();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page += 1;
				initdata();
			}
		});
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_bar_left:
				// The back arrow pops this page. The right image, wired only in the conch branch
				// of initdata, opens the rule page in WebViewActivity.
				popBackStack();
				break;
			case R.id.iv_title_bar_right:
				MobclickAgent.onEvent(mActivity,"kSta_M_Mine_ConchHistory_ConchRuleButton_Click");
				mActivity.gotoSubActivity(WebViewActivity.class,WebViewActivity.buildBundle(DateGuard.decodeLegacy(AppConstants.MIBI_RULE_URL), ""));
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * page only decides replace versus append in showPage; the request itself is paged by minId.
	 */
	private int page = 0;
	/**
	 * Cursor holding the id of the last entry received; it is empty for the first request.
	 */
	private String minId = "";
	@Override
	protected void processLogic() {
		getActivity().getWindow().setBackgroundDrawable(null);
		mActivity.showLoadingDialog("");
		initdata();
	}
	private void initdata() {
		// The adapter is created only once, so its boolean is fixed by whichever branch runs
		// first.
		if((getArguments()!=null)&&(getArguments().getBoolean("isFromConch"))) {
			if (riceAdapter==null){
				riceAdapter = new GoldDetailAdapter2(mActivity,false);
			}
			toolbar.getRightImage().setVisibility(View.VISIBLE);
			toolbar.getRightImage().setOnClickListener(this);
			toolbar.getRightImage().setImageResource(R.drawable.mibi_rule);

			tv_des.setText("暂无米币明细～");
			RemoteApi.getInstance()
					.getConchDetail(minId)
					.continueWith(new ResultCallback<GoldDetailResults, Object>() {
						@Override
						public Object onResult(Task<GoldDetailResults> task) throws Exception {
							if (task != null && task.getResult() != null) {
								if (task.getResult().code == 1) {
									showPage(task.getResult().getData());
								} else {
									showToast(task.getResult().msg);
									endLoading();
								}
							} else {
								endLoading();
							}
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
			return;
		}
		if (riceAdapter==null){
			riceAdapter = new GoldDetailAdapter2(mActivity,true);
		}
		toolbar.setCenterTitle("经验值明细");
		tv_des.setText("没有参加过活动颗粒无收~");
		RemoteApi.getInstance()
		.getGoldDetail(minId)
		.continueWith(new ResultCallback<GoldDetailResults, Object>() {
			@Override
			public Object onResult(Task<GoldDetailResults> task) throws Exception {
				if (task == null || task.getResult()==null) {
					endLoading();
					return null;
				}
				if (task.getResult().code==1) {
					showPage(task.getResult().getData());
				}else{
					showToast(task.getResult().msg);
					endLoading();
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}
	/**
	 * Cleanup for error and missing-result paths, so neither the loading dialog nor the refresh
	 * spinner is left running.
	 */
	private void endLoading(){
		mActivity.dismissLoadingDialog();
		plistview.onRefreshComplete();
	}
	private void showPage(List<GoldDetailEntity> entities){
		if (!ListUtils.isEmpty(entities)) {
			// Taken before the branch below, so an empty response leaves the cursor where it was.
			minId = ""+entities.get(entities.size()-1).getId();
		}
		// flag marks an entry whose created time differs from the previous entry's
		if (page==0 || ListUtils.isEmpty(riceAdapter.entities)) {
			if (!ListUtils.isEmpty(entities)) {
				// Example: created times on days A, A, B give flags true, false, true.
				entities.get(0).setFlag(true);
				for(int i = 0;!ListUtils.isEmpty(entities)&&i<entities.size()-1;i++){
					if (DateUtils.isSameDay(entities.get(i).getCreatedTime(), entities.get(i+1).getCreatedTime())) {
						entities.get(i+1).setFlag(false);
					}else{
						entities.get(i+1).setFlag(true);
					}
				}
				plistview.setAdapter(riceAdapter);
				riceAdapter.setData(entities);
			}else{
				plistview.setAdapter(null);
				plistview.setEmptyView(empty);
			}
		}else{
			if (!ListUtils.isEmpty(entities)) {
				for(int i = 0;i<=entities.size()-1;i++){
					if (i==0) {
						// The first new entry is compared with the last entry already shown. A day
						// spanning two pages therefore gets only one true flag.
						if (DateUtils.isSameDay(entities.get(i).getCreatedTime(), riceAdapter.entities.get(riceAdapter.entities.size()-1).getCreatedTime())) {
							entities.get(i).setFlag(false);
						}else{
							entities.get(i).setFlag(true);
						}
					}else{
						if (DateUtils.isSameDay(entities.get(i-1).getCreatedTime(), entities.get(i).getCreatedTime())) {
							entities.get(i).setFlag(false);
						}else{
							entities.get(i).setFlag(true);
						}
					}
				}
				riceAdapter.appendData(entities);
			}else{
				showToast("没有更多数据");
			}
		}
		// Dismisses the loading dialog shown in processLogic and stops the refresh spinner, on
		// every path through this method.
		mActivity.dismissLoadingDialog();
		plistview.onRefreshComplete();
	}
}
