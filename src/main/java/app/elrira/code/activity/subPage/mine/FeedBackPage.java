/*
 * Builds a feedback form with a row of three mutually exclusive category labels, a required
 * message box, an optional phone box, a submit button, a title-bar link to a help page and a
 * tappable phone number. The base fragment's hooks run in order: inflate the layout, look up the
 * views, attach listeners, then processLogic sets the title and the first selection. Every tap
 * lands in onClick, which switches on the view id. Submission goes through RemoteApi, and its
 * result is handled back on the UI thread.
 */
package app.elrira.code.activity.subPage.mine;

import bolts.Task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.RemoteApi;

import com.common.util.PhoneUtils;
import com.common.util.UrlHelper;
import com.common.util.task.ApiCallback;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

public class FeedBackPage extends BaseSubFragment {
    /**
     * The three labels act as one exclusive group: each tap marks exactly one as selected with
     * white text and gives the other two the blue color.
     */
    private TextView recommand_tv;
    private TextView sousu_tv;
    private TextView other_tv;
    private YMLToolbar title_bar;
    private View submit_bt;
    private EditText feedback_et;
    private TextView phone_tv;
    private EditText phone_et;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_feed_back, null);
    }

    @Override
    protected void findViewById(View view) {
        recommand_tv = (TextView) view.findViewById(R.id.recommand_tv);
        sousu_tv = (TextView) view.findViewById(R.id.sousu_tv);
        other_tv = (TextView) view.findViewById(R.id.other_tv);
        title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
        feedback_et = (EditText) view.findViewById(R.id.feedback_et);
        phone_et = (EditText) view.findViewById(R.id.phone_et);
        submit_bt = (View) view.findViewById(R.id.submit_bt);
        phone_tv = (TextView) view.findViewById(R.id.phone_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.recommand_tv:
                //推荐语
                recommand_tv.setSelected(true);
                sousu_tv.setSelected(false);
                other_tv.setSelected(false);
                recommand_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                sousu_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                other_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                break;
            case R.id.sousu_tv:
                //搜索
                recommand_tv.setSelected(false);
                sousu_tv.setSelected(true);
                other_tv.setSelected(false);
                recommand_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                sousu_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                other_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                break;
            case R.id.other_tv:
                //其他
                recommand_tv.setSelected(false);
                sousu_tv.setSelected(false);
                other_tv.setSelected(true);
                recommand_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                sousu_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                other_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                break;
            case R.id.submit_bt:
                // Only a zero-length message is refused. Unlike the phone field this text is not
                // trimmed, so a message of spaces passes and is sent as typed.
                if (TextUtils.isEmpty(feedback_et.getText().toString())) {
                    showToast("内容不能为空");
                    return;
                }
                // The phone is optional: a value that is blank after trimming, or one PhoneUtils
                // accepts, goes on to submit. Anything else falls to the error toast below.
                if (TextUtils.isEmpty(phone_et.getText().toString().trim()) ||
                        PhoneUtils.isValidPhone(phone_et.getText().toString().trim())) {
                    mActivity.showLoadingDialog("");
                    // The continuation runs on Task.UI_THREAD_EXECUTOR so the dialog, toasts and
                    // back navigation touch views only from the main thread.
                    RemoteApi.getInstance().submitFeedback(feedback_et.getText().toString(), phone_et.getText().toString().trim()).continueWith(new ApiCallback<ResultUtils,Object>(){

                        @Override
                        public Object onResult(Task<ResultUtils> response) throws Exception {
                            // The loading dialog is dismissed before the result is checked, so it
                            // closes whatever the outcome.
                            mActivity.dismissLoadingDialog();
                            // A null result shows no toast and leaves the form filled in. Code 1
                            // counts as success and closes the page; any other code keeps the page
                            // open for another try.
                            if (response.getResult()!=null){
                                if (response.getResult().code==1){
                                    showToast("提交成功，感谢您的反馈!");
                                    popBackStack();
                                }else {
                                    showToast("提交失败，请重新提交!");
                                }

                            }
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);

                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.tv_title_bar_right:
                //点击“常见问题”
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_HelpAndSuggest_UsualQuestions");
                Bundle extras = new Bundle();
                extras.putString("url", UrlHelper.resolve("static/pages/qa2.html"));
                extras.putString("title","常见问题");
                mActivity.gotoSubActivity(WebViewActivity.class, extras);
                break;
            case R.id.phone_tv:
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only when the app holds the call-phone permission. The number is
                // the label's own trimmed text.
                startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone_tv.getText().toString().trim())));
                break;
        }
    }

    @Override
    protected void setListener() {
        recommand_tv.setOnClickListener(this);
        sousu_tv.setOnClickListener(this);
        other_tv.setOnClickListener(this);
        // The toolbar's back arrow and right-hand text share this fragment as listener, so their
        // ids must match the cases in onClick.
        title_bar.getLeftImage().setOnClickListener(this);
        submit_bt.setOnClickListener(this);
        title_bar.getTvRight().setOnClickListener(this);
        phone_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
        // Only the selected state is set here, not the text colors, so the first label keeps the
        // layout's colors until a tap recolors all three.
        recommand_tv.setSelected(true);
        sousu_tv.setSelected(false);
        other_tv.setSelected(false);
    }


    private void initPage() {
        title_bar.setTitle("求助和意见");
    }


}
