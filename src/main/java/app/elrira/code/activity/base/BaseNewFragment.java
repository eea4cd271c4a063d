/*
 * Fragment base with the same setup order (loadViewLayout, findViewById, setListener,
 * processLogic), EventBus registration, and Umeng and Sensors page tracking against the
 * BaseActivity host in mActivity. It differs in two ways. init creates a doubleListener that
 * forwards clicks to the abstract onClick. A pause while visible is replayed on resume through
 * mResumeVisibleHint, so the Umeng page ends on pause and starts again on resume.
 */
package app.elrira.code.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.classstate.NoOpShareListener;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.view.dialog.RiceCakeLoading;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.video.R;

public abstract class BaseNewFragment extends Fragment implements View.OnTouchListener {

    protected NoDoubleListener doubleListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded against registering twice; onDestroy unregisters under the same check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return init(inflater, container);
    }

    // findviewById函数
    protected abstract void findViewById(View v);
    // 获取layout布置函数，Child必须实现
    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);
    // 获取逻辑处理函数，Child必须实现
    protected abstract void setListener();
    protected abstract void processLogic();

    //子类都可以通过这个函数来重置去悬浮标题
    protected String getFloatingPageTitle(){
        return "";
    }
    //子类都可以通过这个函数来返回悬浮位置
    protected int getFloatingType(){
        return 2;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The host gets the floating type and, on the onResume tracking path, the floating title
        // before resumeFloating is called.
        mActivity.setType(getFloatingType());
        if(TextUtils.isEmpty(uMengPageNameReal())){
            mActivity.setFloatingPageName(getFloatingPageTitle());
        }

        mActivity.resumeFloating();
        super.onResume();
        // Replays the visible state that onPause hid, which restarts the real-name Umeng page; the
        // call itself clears mResumeVisibleHint.
        if(mResumeVisibleHint){
            this.setUserVisibleHint(true);
        }
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageStart(uMengPageName());
        }
        // 切换fragment的时候 在这里根据特殊标识做统计页面
        if(TextUtils.isEmpty(uMengPageNameReal())){
            if (!TextUtils.isEmpty(sensorTitleName())) {
                SensorsEventTracker.trackViewScreen3(sensorTitleName(), getClass().getName());
            } else {
                SensorsEventTracker.trackViewScreen3(mActivity.getTitle() + "", getClass().getName());
            }
        }

        // The margin adds title_bar_height (truncated to int) when isHasToolBar is true and the
        // status bar height when mActivity.isSystemBar() is true. For example, 132.5 and 72 give
        // 204.
        mActivity.setNetErrorMarginTop((isHasToolBar() ? (int) getResources().getDimension(R.dimen.title_bar_height) : 0) + (mActivity.isSystemBar() ? mActivity.getStatusHeight() : 0));

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(misVisibleToUser){
            // The flag must be set after this call, because setUserVisibleHint clears it. Trace:
            // visible, then pause sends false and sets the flag to true; resume then sends true
            // and the flag returns to false.
            this.setUserVisibleHint(false);
            mResumeVisibleHint = true;
        }
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageEnd(uMengPageName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventMessage event) {

    }
    /**
     * misVisibleToUser holds the last hint on the uMengPageNameReal path. mResumeVisibleHint marks
     * a visible page that onPause hid.
     */
    private boolean misVisibleToUser = false;
    private boolean mResumeVisibleHint = false;

    protected String uMengPageName() {
        return this.getClass().getName();
    }
    protected String uMengPageNameReal(){
        return "";
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any hint, including the replay from onResume, clears a pending replay.
        mResumeVisibleHint = false;
        // With no real page name, only the Sensors hint tracking runs and misVisibleToUser stays
        // false, so onPause never schedules a replay.
        if(TextUtils.isEmpty(uMengPageNameReal())) {
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }
        misVisibleToUser = isVisibleToUser;
        // Becoming visible starts the Umeng page and the host session, and records the audio
        // player when the host's floating view shows. Becoming hidden ends both.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(uMengPageNameReal());
            MobclickAgent.onResume(mActivity);
            if(!TextUtils.isEmpty(sensorTitleName())){
                SensorsEventTracker.trackViewScreen3(sensorTitleName(), getClass().getName());
            }
            if(mActivity!=null && mActivity.isFLoatingViewShow){
                SensorsEventTracker.trackAudioPlayer(getFloatingPageTitle());
            }
        } else {
            MobclickAgent.onPageEnd(uMengPageNameReal());
            MobclickAgent.onPause(mActivity);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    protected String sensorTitleName(){
        return "";
    }
    protected  void onPageRefresh(){

    }

    public BaseActivity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity is cast to BaseActivity, so any other host type throws ClassCastException
        // here.
        mActivity = (BaseActivity) getActivity();
        mActivity.setFragment(true);
    }
    protected NoOpShareListener baseFgListener= new NoOpShareListener(){
        @Override
        public void onShareSuccess() {
            onPageRefresh();
        }
    };
    protected boolean isHasToolBar() {
        return false;
    }

    View init(LayoutInflater inflater, ViewGroup container) {
        View view = loadViewLayout(inflater, container);
        // onTouch returns false, so touches on the root view are not consumed.
        view.setOnTouchListener(this);
        // Built before findViewById and setListener so subclasses can attach doubleListener to
        // their views there; a new instance is made on every view creation.
        doubleListener=new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onClick(view);
            }
        };
        findViewById(view);
        setListener();
        processLogic();
        return view;
    }

    /**
     * 退到上一级页面
     */

    public void popBackStack() {
        // A finishing host is replaced by getActivity, which may be null and then makes the method
        // do nothing.
        if (mActivity.isFinishing()) {
            mActivity = (BaseActivity) getActivity();
        }
        // Pops the top back-stack entry immediately if one exists, otherwise finishes the Activity
        // with a slide-out animation.
        if (mActivity != null && mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        } else if (mActivity != null) {
            mActivity.finish();
            mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    /**
     * 带进入带参数的fragment死的时候的跳转
     */

    public void popBackStack(Bundle bundle, boolean isFinishLevel) {
        if (mActivity.isFinishing()) {
            mActivity = (BaseActivity) getActivity();
        }
        if (mActivity != null && mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        } else if (mActivity != null) {
            mActivity.finish();
            mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }




    public void showToast(String msg) {
        ToastUtils.showText(AppLike.getInstance(), msg);
    }



    public void gotoSubActivityForResult(Class clazz, String url, Bundle bundle, int requestCode) {
        Intent i = new Intent(getContext(), clazz);
        // The url goes into a nested bundle under targetPageBundle with the key targetPage, even
        // when it is null. The caller's bundle is merged into the top-level extras.
        Bundle b = new Bundle();
        b.putString("targetPage", url);
        i.putExtra("targetPageBundle", b);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivityForResult(i, requestCode);
    }

    public void gotoSubActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        gotoSubActivityForResult(clazz, null, bundle, requestCode);
    }

    public void gotoSubActivityForResult(Class clazz, int requestCode) {
        gotoSubActivityForResult(clazz, null, null, requestCode);
    }



    /**
     * 开启loading加载dialog
     */

    public void showLoadingDialog(String text) {
        // The dialog is created lazily and reused, and is skipped when there is no host, it is
        // already showing, or the host is finishing.
        if (mActivity == null) return;
        if (riceCakeLoading == null) {
            riceCakeLoading = new RiceCakeLoading(mActivity);
        }
        if (!riceCakeLoading.isShowing() && !mActivity.isFinishing()) {
            riceCakeLoading.show();
            riceCakeLoading.showText(text);
            riceCakeLoading.getWindow().setGravity(Gravity.CENTER);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach(context) calls onAttach(Activity) for an Activity host, so mActivity is
        // set before setType.
        mActivity.setType(getFloatingType());

    }

    /**
     * 结束 loading加载dialog
     */

    public void dismissLoadingDialog() {
        // Nulling the field makes the next showLoadingDialog build a new dialog.
        if (riceCakeLoading != null && riceCakeLoading.isShowing()) {
            riceCakeLoading.dismiss();
            riceCakeLoading = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Declared without View.OnClickListener, so the fragment is not itself a click listener.
     * Clicks reach it through doubleListener or AvoidDoubleClickListener.
     */
    public abstract void onClick(View view);

    public class AvoidDoubleClickListener extends NoDoubleListener{

        @Override
        public void onNoDoubleClick(View view) {
            BaseNewFragment.this.onClick(view);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }



    /**
     * 数据异常UI
     * 无网||服务器异常||无数据||数据解析失败
     */
    protected void showServerErrorUI(){
        if (mActivity!=null) {
            mActivity.showServerErrorUI();
        }
    }
    /**
     * The fragment's single loading dialog, null before the first show and after
     * dismissLoadingDialog.
     */
    private RiceCakeLoading riceCakeLoading;
}
