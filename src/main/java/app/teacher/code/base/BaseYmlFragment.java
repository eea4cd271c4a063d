/*
 * Fragment base that adds analytics, navigation, toolbar and loading-dialog helpers to the
 * library's BaseFragment. Page-time tracking starts in onResume and ends in onPause under
 * uMengPageName. getTrackProperties supplies the screen name and an optional title for Sensors
 * Data screen tracking. Navigation helpers open pages inside ContainActivity. A single
 * RiceCakeLoading dialog is created lazily, reused while it is shown, dropped on dismiss and
 * released in onDestroy.
 */
package app.teacher.code.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.teacher.code.loading.RiceCakeLoading;
import app.teacher.code.view.YMLToolbar;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackFragmentAppViewScreen;
import com.umeng.analytics.MobclickAgent;
import com.elrira.library.R;
import com.elrira.library.base.BaseFragment;
import com.elrira.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 对Fragment做封装处理
 */
@SensorsDataTrackFragmentAppViewScreen
public abstract class BaseYmlFragment<B extends ViewDataBinding, T extends com.elrira.library.base.BasePresenter> extends BaseFragment<B, T> implements ScreenAutoTracker {


    /**
     * Set only by initToolBar and null until that runs.
     */
    protected YMLToolbar ymlToolbar;


    /**
     * Created lazily by showLoadingDialog and set back to null on dismiss or in onDestroy.
     */
    private RiceCakeLoading riceCakeLoading;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An override that returns an empty name disables page tracking; onPause checks the same
        // value, so start and end calls stay paired.
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageStart(uMengPageName()); //统计页面
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageEnd(uMengPageName()); //统计页面
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (riceCakeLoading != null) {
            riceCakeLoading.dismiss();
            riceCakeLoading = null;
        }
        super.onDestroy();
    }

    /**
     * Defaults to the runtime class's fully qualified name, so each subclass is tracked under its
     * own name.
     */
    protected String uMengPageName() {
        return this.getClass().getName();
    }

    /**
     * targetPage names the page hosted by ContainActivity, which builds its fragment from a class
     * name through Class.forName.
     */
    public void gotoFragmentActivity(String targetPage) {
        super.gotoFragmentActivity(ContainActivity.class, targetPage);
    }


    public void gotoFragmentActivity(String targetPage, Bundle bundle) {
        super.gotoFragmentActivity(ContainActivity.class, targetPage, bundle);
    }

    public void gotoFragmentActivityForResult(String targetPage, int requestCode) {
        super.gotoFragmentActivityForResult(ContainActivity.class, targetPage, requestCode);
    }


    public void gotoFragmentActivityForResult(String targetPage, Bundle bundle, int requestCode) {
        super.gotoFragmentActivityForResult(ContainActivity.class, targetPage, bundle, requestCode);
    }


    /**
     * 初始化标题栏
     * @param view
     * @param title
     */
    public void initToolBar(View view, String title) {
        // The view must contain a YMLToolbar with id toolbar; otherwise the cast throws or
        // setTitle hits a null.
        ymlToolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        ymlToolbar.setTitle(title);
        ymlToolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back arrow pops the back stack before the click is recorded for tracking.
                popBackStack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置标题栏
     * @param view
     * @param titleId
     */
    public void initToolBar(View view, @StringRes int titleId) {
        initToolBar(view, getString(titleId));
    }




    public void showLoadingDialog(String msg) {

        if (riceCakeLoading == null) {
            riceCakeLoading = new RiceCakeLoading(mContext);
        }
        // Nothing is shown while the dialog is already visible or the host activity is finishing;
        // in the first case the new msg is not applied either.
        if(!riceCakeLoading.isShowing() && !mContext.isFinishing()){
            riceCakeLoading.show();
            riceCakeLoading.showText(msg);
            riceCakeLoading.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog("");
    }


    public void dismissLoadingDialog() {
        if (riceCakeLoading != null && riceCakeLoading.isShowing()) {
            riceCakeLoading.dismiss();
            // Dropping the reference after dismiss means the next showLoadingDialog builds a new
            // dialog.
            riceCakeLoading = null;
        }
    }

    @Override
    public void showLoading() {
        // showLoading and dissLoading toggle the library's inline loading view, while the Dialog
        // variants use the RiceCakeLoading dialog.
        toggleShowLoading();
    }

    @Override
    public void dissLoading() {
        toggleRestore();
    }

    @Override
    public void showDialogLoading() {
        showLoadingDialog("");
    }

    @Override
    public void dissDialogLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetError() {
        toggleNetworkError(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A retry reloads through the presenter's initData, so mPresenter must be non-null
                // when the error view is tapped.
                mPresenter.initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void showRightImageToast(String content) {
        ToastUtil.showRightImageToast(mContext, content);
    }

    @Override
    public void showWrongImageToast(String content) {
        ToastUtil.showWrongImageToast(mContext, content);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        //页面的名称
        properties.put("$screen_name", getClass().getCanonicalName());
        //setDefinedSensorTitle() 此方法可重写 设置界面的title代表意义
        if (!TextUtils.isEmpty(setDefinedSensorTitle())) {
            // The title is added only when setDefinedSensorTitle returns non-empty text; the
            // default empty string leaves it out.
            properties.put("$title", setDefinedSensorTitle());
        }
        return properties;
    }


    /**
     * 如果是h5页面 返回url
     *
     * @return url
     */
    @Override
    public String getScreenUrl() {
        // Pages that are not H5 report no URL.
        return null;
    }

    /**
     * 重写此方法返回界面title的seneorsanalytics统计设置信息
     *
     * @return
     */
    public String setDefinedSensorTitle() {
        return "";
    }

}
