/*
 * Base dialog that builds its window in onCreate. It sets the subclass's layout when getLayoutId
 * returns non-zero and sizes the window by WindowMode. It then makes the window background
 * transparent and finally calls initViews, so subclasses can look up views in the layout already
 * set.
 */
package app.teacher.code.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elrira.library.R;

public abstract class BaseDialog2 extends Dialog {
    private WindowMode mode;

    protected BaseDialog2(@NonNull Context context) {
        this(context, WindowMode.NORMAL_MODE);
    }

    protected BaseDialog2(@NonNull Context context, WindowMode mode) {
        // Both constructors apply the library's dialog style; the one-argument form uses
        // NORMAL_MODE.
        super(context, R.style.dialog);
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (getLayoutId() != 0)
            window.setContentView(getLayoutId());
        WindowManager.LayoutParams lp = window.getAttributes();

        if (mode == WindowMode.NORMAL_MODE) {
            // NORMAL_MODE takes 70% of the screen width, truncated to an int, so a 1080-pixel-wide
            // display gives lp.width 756, and the height wraps its content.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7); // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        } else if (mode == WindowMode.Full_SCREEN_MODE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        }
        window.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }


    protected abstract int getLayoutId();

    protected abstract void initViews();


    public enum WindowMode {
        NORMAL_MODE,
        Full_SCREEN_MODE,
    }
}
