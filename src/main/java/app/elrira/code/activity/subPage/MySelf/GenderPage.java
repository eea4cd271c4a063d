/*
 * Lets the user pick a gender and saves it when the back arrow is tapped. initPage reads the
 * starting "key" from the arguments and marks the matching row; row taps set key to "1" for
 * nan_rl_rl or "0" for nv_rl, swap the icons and write the same value into the arguments bundle.
 * The back arrow sends key through updateUserInfo and, on code 1, posts the update event and pops
 * back with that bundle.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.api.ApiClient;

import com.common.utils.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

/**
 * GenderPage
 * 功能描述：
 * 性别
 */
public class GenderPage extends BaseSubFragment {

    private ImageView nan_iv,nv_iv;
    private View nan_rl_rl,nv_rl;
    /**
     * "1" or "0" after a row tap; before that, whatever the arguments held, possibly null.
     */
    private String key;
    private YMLToolbar title_bar;
    /**
     * The arguments Bundle itself, changed by row taps and handed back on pop.
     */
    private Bundle bundle;



    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_select_gender, null);

        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
        nan_iv = (ImageView) view.findViewById(R.id.nan_iv);
        nv_iv = (ImageView) view.findViewById(R.id.nv_iv);
        nan_rl_rl = (View) view.findViewById(R.id.nan_rl_rl);
        nv_rl = (View) view.findViewById(R.id.nv_rl);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back arrow doubles as save: it always sends a request, even with no change, and
        // leaves only on code 1; on other codes the toast shows and the page stays open.
        if (i == R.id.iv_title_bar_left) {
            mActivity.showLoadingDialog("");
            // key goes in the third argument, with the other strings empty.
            ApiClient.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), "", key, "", "").b(new ResultCallback() {

                @Override
                public Object onResult(l task) throws Exception {
                    return handleGenderResult(task);
                }

                l<OtherInfoResult> handleGenderResult(l<ResultUtils> task) {

                    mActivity.dismissLoadingDialog();
                    // With no task or no value from it, the dialog closes and the page stays open
                    // silently.
                    if (task == null || task.e() == null) {
                        return null;
                    }
                    if (task.e().code == 1) {
                        EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));
                        popBackStack(bundle,true);
                    } else {
                        BaseFragment.showToast(task.e().msg);
                    }
                    return null;
                }
            }, l.b);
        }else if (i == R.id.nan_rl_rl) {
            key = "1";
            nan_iv.setImageResource(R.drawable.order_choose_icon);
            nv_iv.setImageResource(R.drawable.order_unchoose_icon);
            // Stored in the bundle so the caller receives the new value through popBackStack.
            bundle.putString("key","1");

        }else if (i == R.id.nv_rl) {
            key = "0";
            nv_iv.setImageResource(R.drawable.order_choose_icon);
            nan_iv.setImageResource(R.drawable.order_unchoose_icon);
            bundle.putString("key","0");

        }

    }

    @Override
    protected void setListener() {

        // The title is set here together with the listeners rather than in processLogic.
        title_bar.setTitle("选择性别");

        title_bar.getLeftImage().setOnClickListener(this);
        nan_rl_rl.setOnClickListener(this);
        nv_rl.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();

    }

    private void initPage(){

        // Requires non-null arguments; a missing key, or any value other than "1" or "0", leaves
        // both icons as the layout defines them.
        bundle=getArguments();
        key=bundle.getString("key");
        if("1".equals(key)){
            nan_iv.setImageResource(R.drawable.order_choose_icon);
            nv_iv.setImageResource(R.drawable.order_unchoose_icon);
        }else if("0".equals(key)){
            nv_iv.setImageResource(R.drawable.order_choose_icon);
            nan_iv.setImageResource(R.drawable.order_unchoose_icon);
        }
    }

}
