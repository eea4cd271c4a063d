/*
 * Checks each item as a BaseResponse and dispatches on its code. Code 1 goes to the subclass's
 * onSuccess. Any other code shows the response's msg as a toast, but only when called on the main
 * thread. A null item is ignored, and exceptions thrown by onSuccess are printed and swallowed.
 */
package app.teacher.code.base;

import android.os.Looper;
import android.text.TextUtils;

import app.teacher.code.datasource.entity.BaseResponse;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

public abstract class BaseConsumer<T extends BaseResponse> implements Consumer {

    public abstract void onSuccess(T response);

    @Override
    public void accept(Object response) throws Exception {
        handleResult((T) response);
    }

    public void handleResult(T response) {
        if (response != null) {
            try {
                if (response.code == 1) {
                    onSuccess(response);
                } else {
                    // 只在主线程提示错误信息
                    if (Looper.myLooper() == Looper.getMainLooper() && !TextUtils.isEmpty(response.msg)) {
                        ToastUtil.showToast(BaseApplication.getContext(), response.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
