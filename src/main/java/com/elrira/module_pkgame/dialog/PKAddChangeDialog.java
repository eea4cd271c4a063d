/*
 * Centered prompt that raises the number of PK attempts by handing off to a parent app. The
 * request button records a tracking event, dismisses, pushes PK info through PkApi, then tries to
 * open the parent app with the given url as a path parameter. If that fails, it opens the download
 * page instead. An optional ResultListener learns which branch ran.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.utils.ThirdPartyAppUtils;

import com.elrira.module_pkgame.PkTrackHelper;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.api.PkApi;

public class PKAddChangeDialog extends BaseDialog {

    private ImageView buttonRequest;
    private ResultListener mListener;
    /**
     * Appended after "parent_pk_path=" when the parent app is launched.
     */
    private String url;
    /**
     * Passed as the second argument of the tracking call on each request click.
     */
    private String forward_path;


    public PKAddChangeDialog(@NonNull Context context,String url,String path_forward) {
        super(context,R.style.center_in_center_out);
        this.url = url;
        this.forward_path = path_forward;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_add_change;
    }

    @Override
    protected void initView() {
        buttonRequest = (ImageView) findViewByID(R.id.button_request);
        buttonRequest.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PkTrackHelper.trackOperationClick("增加pk次数",forward_path);
                dismiss();
                // PK info is pushed before the launch attempt, so it happens in both branches.
                PkApi.getInstance().pushPkInfoToParent();
                // If openParentApp returns true, the listener gets onResult(0). Otherwise the
                // download page is shown and onComplete is called.
                if (ThirdPartyAppUtils.openParentApp(getContext(),"parent_pk_path="+url)){
                    if (mListener!=null)mListener.onResult(0);
                } else {
                    ThirdPartyAppUtils.openDownloadPage(getContext());
                    if (mListener!=null)mListener.onComplete();
                }
            }
        });

        View close = findViewByID(R.id.close);
        close.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected WindowManager.LayoutParams setGravityInWindow(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * May be left unset; each callback is null-checked before use.
     */
    public void setListener(ResultListener listener){
        this.mListener = listener;
    }

    /**
     * onResult(0) follows a successful parent-app launch, and onComplete follows the download-page
     * fallback.
     */
    public interface ResultListener{
        void onComplete();
        void onResult(int result);
    }
}
