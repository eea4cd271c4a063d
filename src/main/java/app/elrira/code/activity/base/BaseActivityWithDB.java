/*
 * Base screen for data-binding layouts. The subclass supplies the layout id and initData. After
 * the inherited setContentView runs, the view in childContentView is bound into viewBinding, so
 * initData can use the binding when processLogic calls it.
 */
package app.elrira.code.activity.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 配合dataBinding使用的base页面
 */

public abstract class BaseActivityWithDB<T extends ViewDataBinding> extends BaseActivity {
    public T viewBinding;
    @Override
    public boolean isSystemBar() {
        return false;
    }
    @Override
    protected int getContentViewLayoutID() {
        return getChildContentViewLayoutID();
    }

    protected abstract int getChildContentViewLayoutID();

    /**
     * 拿到binding去处理dataBinding的View
     */
    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        initData();
    }

    protected abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // viewBinding stays null until this override runs. It binds childContentView only after
        // the inherited setContentView has returned.
        viewBinding = DataBindingUtil.bind(childContentView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
