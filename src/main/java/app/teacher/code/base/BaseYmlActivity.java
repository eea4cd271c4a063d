/*
 * Adds shared behaviour to the library's base activity. Statistics pages start in onResume and end
 * in onPause under the same name. The loading dialog is created on demand and released when
 * dismissed. A network error page retries by rerunning the presenter's initData.
 */
package app.teacher.code.base;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.teacher.code.loading.RiceCakeLoading;

import com.elrira.library.base.BaseActivity;
import com.elrira.library.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * The screens of the live module: the page states and the loading dialog of {@link BaseView}
 * ({@link BaseYmlFragment} does the same for pages), and page statistics under uMengPageName.
 */
public abstract class BaseYmlActivity<B extends ViewDataBinding, T extends com.elrira.library.base.BasePresenter> extends BaseActivity<B, T> {

    /**
     * Created on the first showDialogLoading and set to null on dismiss, so the next show builds a
     * new dialog.
     */
    private RiceCakeLoading riceCakeLoading;

    /** Defaults to the fully qualified class name; an empty name sends no statistics. */
    protected String uMengPageName() {
        return getClass().getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is read again in onPause. An override must return the same value both times, or
        // a page start gets no matching end.
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageStart(uMengPageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageEnd(uMengPageName());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the superclass tears the activity down, so the dialog is not left on a
        // finished window.
        dissDialogLoading();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        toggleShowLoading();
    }

    @Override
    public void dissLoading() {
        toggleRestore();
    }

    @Override
    public void showDialogLoading() {
        if (riceCakeLoading == null) {
            riceCakeLoading = new RiceCakeLoading(this);
        }
        // Skips showing on an activity that is finishing and avoids stacking a second show.
        if (!riceCakeLoading.isShowing() && !isFinishing()) {
            riceCakeLoading.show();
            riceCakeLoading.showText("");
            // Gravity is set after show, once the dialog's window is in use.
            riceCakeLoading.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void dissDialogLoading() {
        if (riceCakeLoading != null && riceCakeLoading.isShowing()) {
            riceCakeLoading.dismiss();
            riceCakeLoading = null;
        }
    }

    @Override
    public void showNetError() {
        toggleNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter comes from BaseActivity. A tap on the error page reloads the page
                // data.
                mPresenter.initData();
            }
        });
    }

    @Override
    public void showRightImageToast(String content) {
        ToastUtil.showRightImageToast(this, content);
    }

    @Override
    public void showWrongImageToast(String content) {
        ToastUtil.showWrongImageToast(this, content);
    }
}
