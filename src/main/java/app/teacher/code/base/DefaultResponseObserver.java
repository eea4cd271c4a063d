/*
 * Observer for BaseResponse items. Code 1 passes the response to onData. Any other code with a
 * non-empty msg shows that msg as a toast, then calls onFailure, which does nothing unless
 * overridden. A null item, or a non-1 code with an empty msg, produces no callback.
 */
package app.teacher.code.base;

import android.text.TextUtils;

import app.teacher.code.datasource.entity.BaseResponse;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.util.ToastUtil;

public abstract class DefaultResponseObserver<T extends BaseResponse> extends BaseObserver {

    public DefaultResponseObserver(BasePresenter basePresenter) {
        super(basePresenter);
    }

    @Override
    public void onNext(Object o) {
        T response = (T)o;
        handleResponse(response);
    }

    public void handleResponse(T response) {
        if (response != null) {
            try {
                if (response.code == 1) {
                    onData(response);
                } else {
                    if (!TextUtils.isEmpty(response.msg)) {
                        ToastUtil.showToast(BaseApplication.getContext(), response.msg);
                        onFailure(response.msg);
                    }
                }
            } catch (Exception e) {
                // Exceptions from onData or onFailure get BaseObserver's onError feedback.
                onError(e);
                e.printStackTrace();
            }
        }
    }

    public void onFailure(String msg){

    }

}
