/*
 * Lists the questions of one activity, given by the "activityId" argument, inside a
 * pull-to-refresh frame that starts a refresh on its own once laid out. Each refresh runs
 * initdata, which loads the question list. When the "YM" argument is "1", it chains a request for
 * the first question's answers and attaches them to that question; otherwise it shows the list
 * reversed. A missing id or empty result shows an empty-state view instead. Answers submitted
 * under this fragment's Tag, and the detail page's change event, both trigger a reload.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.SameBookAnswerAdapter;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResult;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.common.widget.LinearLayoutForListView;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.ptr.PtrRiceFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.List;

public class IThinkPage extends BaseFragment {
	public static final String Tag = "IThinkPage";

	private String id;

	/**
	 * Compared with "1" to decide between loading the first question's answers and showing the
	 * questions reversed; it is also passed to the adapter.
	 */
	private String YM;

	private SameBookAnswerAdapter iNormalAdapter;

	private View empty;
	private ImageView iv_des;

	private TextView tv_des;

	private LinearLayoutForListView ll_lv;

	private PtrRiceFrameLayout ptrRiceFrameLayout;

	private List<SameActivityInfo> list;

	public ScrollView scrollView;
	private int page = 0;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.read_together_suspend_total, null);
	}

	@Override
	protected void findViewById(View view) {
		// The empty view is inflated without a parent and added to ll_lv only when there is
		// nothing to show.
		empty = View.inflate(mActivity , R.layout.empty_list_task , null);

		iv_des = (ImageView) empty.findViewById(R.id.iv_des);
		tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);

		ImageLoadUtils.loadImageResource(getContext(),R.drawable.reading_zone_empty_picture,iv_des);
		tv_des.setText("期待你的精彩回答~");

		ll_lv = (LinearLayoutForListView) view.findViewById(R.id.ll_lv);
		ptrRiceFrameLayout = (PtrRiceFrameLayout) view.findViewById(com.elrira.video.R.id.ptrRiceFrameLayout);
		scrollView =  (ScrollView) view.findViewById(com.R.id.scrollView);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		if(getArguments() != null){
			id = getArguments().getString("activityId");

			YM = getArguments().getString("YM");
		}

		iNormalAdapter = new SameBookAnswerAdapter(mActivity , Tag , YM);
		ptrRiceFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				downRefresh();
			}
		});

		// Posted so the automatic refresh starts after the frame has been laid out.
		ptrRiceFrameLayout.post(new Runnable() {
			@Override
			public void run() {
				ptrRiceFrameLayout.autoRefresh();
			}
		});
	}

	private void addAnswer(String lessonActivityId, String activityId, String content) {
		BookApi.getInstance().addAnswerV2(lessonActivityId, activityId, content).continueWith(new ResultCallback<SameActivityInfoResult, Void>() {
			@Override
			public Void onResult(Task<SameActivityInfoResult> results) throws Exception {
				if (results.getResult() == null) {
					return null;
				}
				if (results.getResult().code == 1) {
					// On success the list reloads, and request code 200048 is posted with the send
					// type "MyPage".
					downRefresh();
					EventBus.getDefault().post(new EventMessage(200048, "MyPage", null));
				} else {
					ToastUtils.show(getContext(), results.getResult().msg);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private void initdata() {
		if(!TextUtils.isEmpty(id)){
			// The first step stores the question list; returning null instead of a task lets the
			// next step run with no answer result, so it only renders the questions.
			BookApi.getInstance().getQuestionList(id,"1").continueWithTask(new ResultCallback<SameActivityInfoResults, Task<SameActivityInfoResults>>(){
				@Override
				public Task<SameActivityInfoResults> onResult(Task<SameActivityInfoResults> results) throws Exception {
					if(results!=null&&results.getResult()!=null){
						if(1 == results.getResult().code) {
							list = results.getResult().getData();
							if(!ListUtils.isEmpty(list)&&!"1".equals(YM)){
								// Reversal applies only when YM is not "1"; in the "1" mode the
								// original order is kept, so list.get(0) is the question whose
								// answers are fetched.
								Collections.reverse(list);
							}
						}
					}

					mActivity.dismissLoadingDialog();
					if(!ListUtils.isEmpty(list)&&"1".equals(YM)){
						// Loads page 0 with twenty answers for the first question only.
						return BookApi.getInstance().getAnswerList(""+ list.get(0).getId(), page, 20);
					}else{
						return null;
					}
				}
			},Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
				@Override
				public Object onResult(Task<SameActivityInfoResults> results) throws Exception {
					if(results != null&&results.getResult() != null){
						if(1 == results.getResult().code){
							// Answers are attached to the first question only when its request
							// returned code 1.
							if(!ListUtils.isEmpty(list))
							list.get(0).setAnswerList(results.getResult().getData());
						}
					}

					if(!ListUtils.isEmpty(list)){
						iNormalAdapter.setAnswers(list);
						ll_lv.setAdapter(iNormalAdapter);
					}else{
						// Existing rows are removed first, so the empty view replaces them and is
						// placed 40dp below the top.
						ll_lv.removeAllViews();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins(0 , DensityUtils.dp2px(AppLike.getInstance(), 40.0F) , 0 , 0);
						ll_lv.addView(empty,params);
					}

					ptrRiceFrameLayout.refreshComplete();
					return null;
				}
			},Task.UI_THREAD_EXECUTOR);
		}else{
			// Without an id no request is made, and the empty view is shown right away.
			mActivity.dismissLoadingDialog();
			ll_lv.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0 , DensityUtils.dp2px(AppLike.getInstance(), 40.0F) , 0 , 0);
			ll_lv.addView(empty,params);

			ptrRiceFrameLayout.refreshComplete();
		}

	}

	public void downRefresh(){
		initdata();
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		int requestCode = msg.getRequestCode();
		if (requestCode == 200033 && Tag.equals(msg.getSendType())) {
			Bundle b = msg.getBundle();
			String content = b.getString("content");
			// The question and book activity ids come from the event bundle, not from this
			// fragment's fields.
			addAnswer(b.getString("for_bookActivityId"), b.getString("for_questionId"), content);
		} else if (requestCode == 200013 && IThinkDeatilPage.Tag.equals(msg.getSendType())) {
			downRefresh();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected int getFloatingType() {
		return 1;
	}
}
