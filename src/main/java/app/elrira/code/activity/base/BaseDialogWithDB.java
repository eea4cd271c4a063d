/*
 * Data-binding variant of BaseDialog. The layout id comes from getContentViewID. Once BaseDialog's
 * constructor has inflated mLayoutView, that view is bound into viewBinding and then initViewData
 * runs.
 */
package app.elrira.code.activity.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

/**
 * Description:dataBinding子弹框
 */

public abstract class BaseDialogWithDB<T extends ViewDataBinding> extends BaseDialog{
    public T viewBinding;
    public BaseDialogWithDB(@NonNull Context context) {
        super(context);
        // viewBinding is still null while BaseDialog's constructor calls initView, setListner and
        // initData, so setup that uses the binding belongs in initViewData.
        viewBinding= DataBindingUtil.bind(mLayoutView);
        initViewData();
    }

    public BaseDialogWithDB(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        viewBinding= DataBindingUtil.bind(mLayoutView);
        initViewData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getContentView() {
        return getContentViewID();
    }

    public abstract int getContentViewID();

    public abstract void initViewData();

}
