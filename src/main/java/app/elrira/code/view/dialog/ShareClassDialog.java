/*
 * Shows an announcement dialog built from a name, a start time, an end time and a remaining-time
 * string passed to the constructor. onCreate sets the dialog_share_class layout and fills in the
 * texts. The buy button calls the listener given to setdialogOnclicklistener, and the close icon
 * dismisses the dialog.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class ShareClassDialog extends AlertDialog implements View.OnClickListener{
    private OnDialogClickListener dialogOnclicklistener;
    private String name;
    private String time;//剩余时间
    private String startTime;
    private String endTime;


    /**
     * time is compared with "0" in init, so it must not be null. startTime and endTime are parsed
     * by DateUtil.parseDateTime.
     */
    public ShareClassDialog(Context context, String name, String startTime, String endTime, String time) {
        super(context);
        this.name = name;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_tv:
                // The buy button does not dismiss the dialog; closing is left to the listener or
                // the close icon. With no listener set, the tap is only tracked.
                if (dialogOnclicklistener != null) {
                    dialogOnclicklistener.onConfirm();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window alertdialog = getWindow();
        WindowManager.LayoutParams params = alertdialog.getAttributes();
        alertdialog.setContentView(R.layout.dialog_share_class);
        alertdialog.setAttributes(params);
        TextView order_name_tv = (TextView) findViewById(R.id.order_name_tv);
        View close_icon = findViewById(R.id.close_icon);
        order_name_tv.setText(name+"开始了");

        TextView order_time_tv = (TextView) findViewById(R.id.order_time_tv);
        findViewById(R.id.buy_tv).setOnClickListener(this);

        // The start pattern asks for the year, an unpadded month and a two-digit day; the end
        // pattern asks only for month and day. The two are joined with a dash.
        String start = DateUtil.formatWithPattern(DateUtil.parseDateTime(startTime), "yyyy.M.dd");
        String end = DateUtil.formatWithPattern(DateUtil.parseDateTime(endTime), "M.dd");

        // A remaining time of exactly "0" replaces the whole range with an ended message. Any
        // other value shows the range, with the remaining time in parentheses on a second line.
        if (time.equals("0")) {
            order_time_tv.setText("当前活动已经结束");
        } else {
            order_time_tv.setText("征订时间：" + start + "-" + end + "\n（剩余"+time +"）");
        }

        // parent_ll is routed to onClick but matches no case there, so its taps are only tracked.
        findViewById(R.id.parent_ll).setOnClickListener(this);

        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setdialogOnclicklistener(OnDialogClickListener dialogOnclicklistener) {
        this.dialogOnclicklistener = dialogOnclicklistener;
    }

    public interface OnDialogClickListener {
        void onConfirm();
    }


}
