/*
 * Lets the user change their display name. processLogic prefills the field from the "name"
 * argument, caches the current user's school id and gender, and keeps the field white while it
 * holds text and gray while empty. On confirm, the trimmed name must be non-empty and free of
 * invalid XML characters before a same-name lookup runs. A confirmed match opens
 * DuplicationNameActivity with the matching users; any other answer goes straight to updateName. A
 * successful update posts event 20003 to "MyPage", returns the name as the activity result and
 * finishes the host activity.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.readTask.DuplicationNameActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameNameBean;
import app.elrira.code.entity.SameNameInfo;
import app.elrira.code.entity.SameNamesResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.io.Serializable;
import java.util.List;

public class EditNamePage extends BaseSubFragment {
    private View confire_bt;
    private EditText name_et;
    private YMLToolbar title_bar;
    /**
     * Read once in processLogic, then passed back unchanged to updateUserInfo alongside the new
     * name.
     */
    private String schoolId;
    private String gender;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_my_editname, null);
    }

    @Override
    protected void findViewById(View view) {
        confire_bt = view.findViewById(R.id.confire_bt);
        name_et = (EditText) view.findViewById(R.id.name_et);
        title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_title_bar_left) {
            popBackStack();
        } else if (vId == R.id.confire_bt) {
            // The text is trimmed every time it is read. For example, "  abc  " is checked, looked
            // up and saved as "abc", and a field holding only spaces counts as empty.
            if (!TextUtils.isEmpty(name_et.getText().toString().trim())) {
                //判断是否包含表情符号
                if (!AppCommonUtils.hasInvalidXmlChar(name_et.getText().toString().trim())) {
                    // The dialog stays up across both requests. It is closed when the duplicate
                    // page opens, or in updateName's callback.
                    showLoadingDialog("");
                    RemoteApi.getInstance().getSameNameInfo(name_et.getText().toString().trim(), "", "", "")
                            .continueWith(new ResultCallback<SameNamesResult, Object>() {


                                @Override
                                public Object onResult(Task<SameNamesResult> task) throws Exception {
                                    // A missing response does not block the change: the name is
                                    // saved without the duplicate check.
                                    if (task == null || task.getResult() == null) {
                                        updateName();
                                        return null;
                                    }
                                    SameNameInfo data = task.getResult().getData();
                                    if (task.getResult().getCode() == 1 && task.getResult().getData() != null) {
                                        // A duplicate needs the response code, data.getFlag and
                                        // data.getCode all equal to 1. Any other combination saves
                                        // directly.
                                        if (data.getFlag() == 1 && data.getCode() == 1) {  //说明有同名用户
                                            dismissLoadingDialog();
                                            List<SameNameBean> list = data.getList();
                                            Intent intent = new Intent(mActivity, DuplicationNameActivity.class);
                                            // Cast to Serializable to fit in the intent, so the
                                            // list returned by getList must be serializable or
                                            // this throws.
                                            intent.putExtra("bean", (Serializable) list);
                                            intent.putExtra("name", name_et.getText().toString().trim());
                                            // Closing this page afterwards depends on event 200075
                                            // from DuplicationNameActivity, handled in
                                            // onEventMainThread.
                                            intent.putExtra("from", "EditNamePage");
                                            startActivity(intent);
                                        } else {
                                            updateName();
                                        }
                                    } else {
                                        updateName();
                                    }
                                    return null;
                                }
                            });


                } else {
                    showToast("姓名不能包括表情");
                }
            } else {
                showToast("姓名不能为空");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        confire_bt.setOnClickListener(this);
        title_bar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        title_bar.setTitleText("修改姓名");
        if (getArguments() != null) {
            String name = getArguments().getString("name");
            // Setting the text before the watcher is added means this prefill does not go through
            // onTextChanged; the background is set by the check just below.
            name_et.setText(name);
            if (!TextUtils.isEmpty(name)) {
                // Moves the cursor after the last character. This is skipped for an empty name.
                name_et.setSelection(name_et.getText().length());
            }
        }

        // Cached here and not re-read later, so updateName sends the values the user had when the
        // page opened.
        schoolId = AppLike.getAppLike().getCurrentUser().getSchoolId();
        gender = AppLike.getAppLike().getCurrentUser().getGender();

        // Initial background: white with text, gray when empty. The watcher below keeps this in
        // step on every edit.
        if (name_et.getText().length() > 0) {
            name_et.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_white_corner35b9ff_10));
        } else {
            name_et.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_gray_corner35b9ff_10));
        }

        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applied on every change, not only when the length crosses zero: gray at length
                // 0, white otherwise.
                if (s.length() == 0) {
                    name_et.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_gray_corner35b9ff_10));
                } else {
                    name_et.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_white_corner35b9ff_10));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Public and independent of the dialog it closes. It reads the name from the field both when
     * sending and again when building the result intent.
     */
    public void updateName() {

        RemoteApi.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), name_et.getText().toString().trim(), gender, schoolId, "")
                .continueWith(new ResultCallback() {
                    @Override
                    public Object onResult(Task task) throws Exception {
                        // The dialog is closed before the null check, so a missing response cannot
                        // leave it showing.
                        dismissLoadingDialog();
                        if (task == null || task.getResult() == null) return null;

                        ResultUtils resultUtils = (ResultUtils) task.getResult();
                        if (resultUtils.code == 1) {
                            // On success, MyPage is notified first. Then the caller gets result
                            // code 0 with the "name" extra, and the host activity is finished.
                            EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));
                            showToast("姓名修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("name", name_et.getText().toString().trim());
                            mActivity.setResult(0, intent);
                            mActivity.finish();
                        } else {
                            // The server's message is shown as is, and the page stays open so the
                            // user can edit and retry.
                            showToast(resultUtils.msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        // The base handling runs for every message; only 200075 from DuplicationNameActivity pops
        // this page.
        if (message.getRequestCode() == 200075 && message.getSendType().equals("DuplicationNameActivity")) {//结束本页面
            popBackStack();
        }
    }
}
