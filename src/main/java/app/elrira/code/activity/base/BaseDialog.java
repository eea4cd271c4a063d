/*
 * Base for custom dialogs: the constructor inflates the layout view and runs the initView,
 * setListner and initData hooks. onCreate later installs that view, lets subclasses adjust the
 * window attributes through setGravityInWindow, and makes the background transparent. show does
 * nothing when the owning Activity is finishing. dismiss does nothing when the dialog is not
 * showing or its window is already detached. Subclasses look up views in mLayoutView through
 * findViewByID and report button clicks through OnDialogBtnClickListener.
 */
package app.elrira.code.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrira.framework.utils.ScreenUtils;

/**
 * 自定义Dialog的基类
 */
public abstract class BaseDialog extends AlertDialog {
    protected Context mContext;
    public View mLayoutView;
    public OnDialogBtnClickListener onBtnClickListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // getContentView, initView, setListner and initData are called here, before the subclass
        // constructor body and field initializers run. These hooks therefore must not rely on
        // fields the subclass initializes.
        mLayoutView = LayoutInflater.from(mContext).inflate(getContentView(), null);
        initView();
        setListner();
        initData();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mLayoutView = LayoutInflater.from(mContext).inflate(getContentView(), null);
        initView();
        setListner();
        initData();
    }

    protected abstract int getContentView();

    /**
     * Hook that onCreate calls with the window's current attributes; only the returned object is
     * applied, so an override can edit lp (for example its gravity) and return it.
     */
    protected WindowManager.LayoutParams setGravityInWindow(WindowManager.LayoutParams lp) {
        return lp;
    }

    protected void initData() {
    }

    /**
     * 代替onCreate中的findViewById等
     */
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // mLayoutView was inflated with a null parent in the constructor and is installed here as
        // a ready view instead of by layout id.
        setContentView(mLayoutView);
        WindowManager.LayoutParams lp = setGravityInWindow(window.getAttributes());

        window.setAttributes(lp);
        //对话框背景，默认透明
        window.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
    }

    protected void setListner() {
    }

    public void setWidth(float percentW) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // E.g. if ScreenUtils.getScreenWidth returns 1080, 0.8 gives 864; the fraction is truncated to
        // int.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * percentW);
        window.setAttributes(lp);
    }

    public void setHeight(float percentH) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same rule with ScreenUtils.getScreenHeight: 1920 * 0.5 gives 960.
        lp.height = (int) (ScreenUtils.getScreenHeight(mContext) * percentH);
        window.setAttributes(lp);
    }

    /**
     * 获取控件
     */
    protected <T extends View> T findViewByID(int id) {
        View view = mLayoutView.findViewById(id);
        // Unchecked cast: the type comes from the caller's assignment, so a mismatch throws
        // ClassCastException at the call site, and an id not in the layout yields null.
        return (T) view;
    }

    /**
     * Returns this so the call can be chained with other setup calls.
     */
    public BaseDialog setBaseCanceledOnTouchOutside(boolean isCanceledOnOutSide) {
        setCanceledOnTouchOutside(isCanceledOnOutSide);
        return this;
    }

    @Override
    public void show() {
        // isActivityLiving is false only for a null context or a finishing Activity.
        if (isActivityLiving()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Also skipped when not showing, so repeated dismiss calls have no effect, and once the
        // destroyed Activity's windows are removed (the decor view has no parent then), when
        // removing it again would throw.
        if (isShowing() && getWindow().getDecorView().getParent() != null) {
            super.dismiss();
        }
    }

    /**
     * 当前activity是否正常存在
     * 对于dialog释放的时候，而activity已经销毁的的时候用于判断方式dialog crash
     */
    private boolean isActivityLiving() {
        if (mContext == null) {
            return false;
        }
        boolean isLiving = true;
        // A context that is not an Activity always counts as living.
        if (mContext instanceof Activity) {
            isLiving = !((Activity) mContext).isFinishing();
        }
        return isLiving;
    }

    /**
     * No-op implementation, so a caller can override just onConfirm or just onCancel.
     */
    public static class EmptyDialogBtnClickListener implements OnDialogBtnClickListener {

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    }

    public void setOnBtnClickListener(OnDialogBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnDialogBtnClickListener {
        void onConfirm();

        void onCancel();
    }
}
