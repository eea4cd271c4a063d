/*
 * A form fragment collects a student's name, grade and class and an agreement tick, then opens
 * ConfireBookPage with the books to order. processLogic calls initPage, which reads the payType
 * and acticitid arguments and calls initNoPayView. initNoPayView loads the grade list
 * asynchronously and, for payType "1", prefills fields from the current user. A confirm click
 * validates the form locally, then runs a server name and class check. On success, or when the
 * user accepts the check's warning, goConfireBookPage fetches the book data and passes every form
 * value on. A "ConfireBookPage" event with request code 20001 closes this page.
 */
package app.elrira.code.activity.subPage.discover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.entity.CheckStudentNameBeforeBuyResult;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.TotalBookInfo;
import app.elrira.code.entity.TotalBookInfoResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.NameDialog;
import app.elrira.code.view.dialog.SelectCommonSingleDialog;

import bolts.Task;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.HttpUtils2;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验用书征订页面
 */
public class SubOrderBookPage2 extends BaseSubFragment {

    /**
     * Overwritten by every onCreate and cleared in onDestroy if it still points to the destroyed
     * page, so it holds the most recently created live page.
     */
    public static SubOrderBookPage2 instance;

    /**
     * Inflating with a null root means the layout's root layout parameters are not resolved
     * against the container.
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_order_book,null);
    }

    private YMLToolbar title_bar;
    private View grade_rl,class_rl;
    private TextView choose_grade_tv,choose_class_tv,stu_name_et,school_name_tv;
    private Button confire_bt;
    private TextView tv_feedback;
    private View order_know_tv;
    private CheckBox choose_cb;
    private LinearLayout order_ll;
    private View name_rl;
    @Override
    protected void findViewById(View view) {
        // The title bar ID comes from a different package's R class than every other view here.
        title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
        grade_rl =  view.findViewById(R.id.grade_rl);
        class_rl =  view.findViewById(R.id.class_rl);
        choose_grade_tv =  (TextView) view.findViewById(R.id.choose_grade_tv);
        choose_class_tv =  (TextView) view.findViewById(R.id.choose_class_tv);
        // Despite the name this is handled as a TextView; its text comes from the name dialog's
        // submit or, for payType "1", from the user's profile name.
        stu_name_et =  (TextView) view.findViewById(R.id.stu_name_et);
        confire_bt =  (Button) view.findViewById(R.id.confire_bt);
        tv_feedback =  (TextView) view.findViewById(R.id.tv_feedback);
        order_know_tv =  view.findViewById(R.id.order_know_tv);
        choose_cb =  (CheckBox) view.findViewById(R.id.choose_cb);
        order_ll = (LinearLayout) view.findViewById(R.id.order_ll);
        name_rl = view.findViewById(R.id.name_rl);
        school_name_tv = (TextView) view.findViewById(R.id.school_name_tv);
    }

    private UserInfo userInfo;
    /**
     * Starts as an empty string so the check request and the confirm bundle never carry null; it
     * is reset to "" when grade "0" is chosen.
     */
    private String classNo = "";
    private String type; //支付类型
    /**
     * Stays null until a grade is picked or prefilled from the dictionary callback.
     */
    private String gradeCode;
    /**
     * Read from the "acticitid" argument and sent with both server requests.
     */
    private String acticitid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        // The reference is cleared only if it still points here, so destroying an older page does
        // not drop a newer live page.
        if ( instance == this ) {
            instance = null;
        }
        super.onDestroy();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ( id == R.id.iv_title_bar_left ) {
            popBackStack();
        } else if ( id == R.id.grade_rl ) {
            initGradeDialog();
        } else if ( id == R.id.class_rl ) {
            initClassDialog();
        } else if ( id == R.id.confire_bt ) {
            // Checks run in this order and stop at the first failure: the name must be non-empty
            // with no digit, a grade must be set, a class is required unless gradeCode is "0", and
            // the box must be ticked. With a null gradeCode, !"0".equals(null) is true, so the
            // class is required.
            if ( TextUtils.isEmpty(stu_name_et.getText().toString()) || AppCommonUtils.containsDigit(stu_name_et.getText().toString()) ) {
                showToast("请输入真实姓名");
            } else if ( TextUtils.isEmpty(choose_grade_tv.getText().toString()) ) {
                showToast("请完善你的年级信息");
            }  else if ( !"0".equals(gradeCode) && TextUtils.isEmpty(choose_class_tv.getText().toString()) ) {
                showToast("请完善你的班级信息");
            }  else if ( !choose_cb.isChecked() ) {
                showToast("您需要同意“征订须知”，请在按钮上方进行勾选");
            }else {
                //判断姓名，班级是否合理
                checkStudentNameBeforeBuy();
            }
        } else if ( id == R.id.order_know_tv ) {
            // Ticking before opening the notice also fires the checked listener, which turns the
            // confirm button blue.
            choose_cb.setChecked(true);//添加自动勾选
            SensorsEventTracker.trackThemeStudyBookingNotice();

            Bundle bundle = new Bundle();
            bundle.putString("url",HttpUtils2.getHostUrl("static/pages/declaration.html"));
            mActivity.gotoSubActivity(WebViewActivity.class,bundle);
        }else if ( id == R.id.order_ll ) {
            // Tapping the row toggles the checkbox, so the row behaves like the box itself.
            if ( choose_cb.isChecked() ) {
                choose_cb.setChecked(false);
            } else {
                choose_cb.setChecked(true);
            }
        } else if ( id == R.id.name_rl ) {
            // The dialog is created once and reused; its submit and cancel listeners are set again
            // on every open and replace the earlier ones.
            if ( nameDialog == null ) {
                nameDialog = new NameDialog(mActivity);
            }
            // For payType "1" the user's stored name is the initial value; otherwise the prompt
            // text is passed in as the initial name.
            if ( "1".equals(type) ) {
                nameDialog.setInitialName(AppLike.getAppLike().getCurrentUser().getName());
            } else {
                nameDialog.setInitialName("请输入真实姓名");
            }
            nameDialog.show();
            nameDialog.setSubmitListener(new NameDialog.SubmitListener() {
                @Override
                public void onSubmit(String name) {
                    stu_name_et.setText(name);
                    nameDialog.dismiss();
                }
            });
            nameDialog.setCancelListener(new NameDialog.CancelListener() {
                @Override
                public void onCancel() {
                    nameDialog.dismiss();
                }
            });
        }
        // This tracking call runs for every click, including IDs that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        grade_rl.setOnClickListener(this);
        class_rl.setOnClickListener(this);
        confire_bt.setOnClickListener(this);
        order_know_tv.setOnClickListener(this);
        order_ll.setOnClickListener(this);
        name_rl.setOnClickListener(this);
        // The checked state only changes the button's background; the confirm click still goes
        // through the handler, which rejects it while the box is unticked.
        choose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ( isChecked ) {
                    confire_bt.setBackgroundResource(R.drawable.corners_button_shape_blue);
                } else {
                    confire_bt.setBackgroundResource(R.drawable.corners_button_shape_gray);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        mActivity.getWindow().setBackgroundDrawable(null);
        title_bar.setTitleText("实验用书征订");
        // The class list is built locally here, before any class dialog exists, because
        // initClassDialog hands this list to the dialog the first time it opens.
        classinfo = AppCommonUtils.buildClassList();
        // Without arguments, type and acticitid stay null and the grade list is never loaded, so
        // the grade row keeps returning its loading toast.
        if ( getArguments() != null ) {
            type = getArguments().getString("payType");
            school_name_tv.setText(AppLike.getAppLike().getCurrentUser().getSchoolName());
            acticitid = getArguments().getString("acticitid");
            initNoPayView();
        }

    }

    private void goConfireBookPage() {
        // The loading dialog is shown only while the activity is not finishing, but the callback
        // dismisses it in every case.
        if ( !mActivity.isFinishing() )
            mActivity.showLoadingDialog("");
        // The continuation runs on the UI thread, so the callback can touch views and start the
        // next activity directly.
        OrderPayApi.getInstance().getOrderBooks(acticitid,gradeCode).continueWith(new ResultCallback<TotalBookInfoResult,Object>() {
            @Override
            public Object onComplete(Task<TotalBookInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // Code 1 opens the confirm page; any other code shows the server message; a null
                // result only dismisses the loading dialog.
                if ( task.getResult() != null ) {
                    if ( task.getResult().code == 1 ) {
                        TotalBookInfo data = task.getResult().getData();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean",data);
                        bundle.putString("gradeName",choose_grade_tv.getText().toString());
                        bundle.putString("className",choose_class_tv.getText().toString());
                        // Only the name is trimmed here, while the check request sent the
                        // untrimmed text.
                        bundle.putString("stuName",stu_name_et.getText().toString().trim());
                        bundle.putString("acticitid",acticitid);
                        bundle.putString("classNo",classNo);
                        bundle.putString("payType",type);
                        bundle.putString("gradeId",gradeCode);
                        // The order type passed on is always "1".
                        bundle.putString("orderType","1");
                        mActivity.gotoSubActivity(ConfireBookPage.class,bundle);
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 年级弹窗
     */
    private void initGradeDialog() {
        // enumInfoList is null until the dictionary callback assigns it, so until then this only
        // shows a toast and returns.
        if ( ListUtils.isEmpty(enumInfoList) ) {
            showToast("正在获取年级信息，请稍后");
            return ;
        }
        // The dialog is built once with the list as it is now; a later change to enumInfoList does
        // not reach it.
        if (dialog == null) {
            SelectCommonSingleDialog.OnItemSelectListener listener = new SelectCommonSingleDialog.OnItemSelectListener() {
                @Override
                public void onSelected(EnumInfo info) {
                    gradeCode = info.getCode();
                    choose_grade_tv.setText(info.getName());
                    if ( "0".equals(gradeCode) ) { //年级编码为0时无班级
                        // Hiding the row and clearing both the class label and classNo lets
                        // validation skip the class and sends an empty classNo to both requests.
                        class_rl.setVisibility(View.GONE);
                        choose_class_tv.setText("");
                        classNo = "";
                    } else {
                        // Picking a grade other than "0" shows the row again but does not restore
                        // a class that was cleared.
                        class_rl.setVisibility(View.VISIBLE);
                    }
                }
            };
            dialog = new SelectCommonSingleDialog(mActivity,enumInfoList,listener);
        }
        dialog.show();
    }
    private SelectCommonSingleDialog classdialog;
    /**
     * 班级弹窗
     */
    private void initClassDialog() {
        if ( classdialog == null ) {
            SelectCommonSingleDialog.OnItemSelectListener listener = new SelectCommonSingleDialog.OnItemSelectListener() {
                @Override
                public void onSelected(EnumInfo info) {
                    choose_class_tv.setText(info.getName());
                    // The label shows the entry's name, but classNo takes the entry's ID, and that
                    // ID is what the requests send.
                    classNo = info.getId();
                }
            };
            classdialog = new SelectCommonSingleDialog(mActivity,classinfo,listener);
        }
        classdialog.show();
    }
    private SelectCommonSingleDialog dialog;
    private List<EnumInfo> classinfo = new ArrayList<>();
    private List<EnumInfo> enumInfoList;
    private void initNoPayView(){
        // The loading dialog opened here is closed in the dictionary callback.
        mActivity.showLoadingDialog("");
        if ( "1".equals(type) ) {
            userInfo = AppLike.getAppLike().getCurrentUser();
            // classNo is prefilled from the profile, and the label is that value followed by a
            // suffix character, or left empty when there is no class number.
            classNo = userInfo.getClassNo();
            choose_class_tv.setText(TextUtils.isEmpty(userInfo.getClassNo()) ? "" : userInfo.getClassNo() + "班");
            if ( !userInfo.getName().equals(userInfo.getMobile())) {  //姓名与手机号不同时才填入
                stu_name_et.setText(userInfo.getName());
            }
        }
        //请求接口拿年级字典项
        TaskApi.getInstance().getDictionaries().continueWith(new ResultCallback<EnumInfoResult,Object>() {
            @Override
            public Object onComplete(Task<EnumInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                enumInfoList = new EnumInfoDao().queryByType(EnumInfo.ColorEnum.grade + "");
                if ( "1".equals(type) ) {
                    // The user's grade is looked up by gradeId; if no entry matches, the grade
                    // stays empty and gradeCode stays null.
                    EnumInfo info = new EnumInfoDao().queryByTypeAndId(EnumInfo.ColorEnum.grade + "",AppLike.getAppLike().getCurrentUser().getGradeId());
                    if ( info != null ) {
                        choose_grade_tv.setText(info.getName());
                        gradeCode = info.getCode();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private NameDialog nameDialog = null;

    @Override
    public void onEventMainThread(EventMessage action) {
        super.onEventMainThread(action);
        switch (action.getSendType()) {
            case "ConfireBookPage":
                // Only request code 20001 from that sender closes this page; other codes are
                // ignored.
                if ( action.getRequestCode() == 20001 ) {
                    popBackStack();
                }
                break;
        }
    }

    /**
     * 检查学生姓名和班级是否合理
     */
    private void checkStudentNameBeforeBuy() {
        showLoadingDialog("");
        // The untrimmed name, classNo and gradeCode are sent as they are, so a grade "0" order
        // sends an empty classNo.
        OrderPayApi.getInstance().checkStudentNameBeforeBuy(acticitid, stu_name_et.getText().toString(),
                classNo,gradeCode).continueWith(new ResultCallback<CheckStudentNameBeforeBuyResult,Object>() {
            @Override
            public Object onComplete(Task<CheckStudentNameBeforeBuyResult> task) throws Exception {
                dismissLoadingDialog();
                // Code 1 goes straight to the book fetch; any other code shows the server message
                // in a dialog; a null task or result only dismisses loading.
                if ( task != null && task.getResult() != null ) {
                    if ( 1 == task.getResult().code ) { //校验正确
                        goConfireBookPage();
                    } else {
                        showCheckDialog(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showCheckDialog(String msg) {
        // The dialog is built on getActivity(), not mActivity, which the rest of the page uses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming goes on to the book fetch even though the server check did not return
                // code 1.
                goConfireBookPage();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only closes the dialog and leaves the form as it is, so the user can edit
                // it and submit again.
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        builder.show();
    }

}
