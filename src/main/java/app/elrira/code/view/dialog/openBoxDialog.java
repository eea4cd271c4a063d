/*
 * Full-screen popup that shows a gold amount passed in as text. It closes on the acknowledge view,
 * an outside tap or the back key. The amount is fixed at construction and shown once in onCreate.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class openBoxDialog extends AlertDialog {

    private Context context;
    private View know_tv;
    private TextView gold_tv;
    /**
     * Displayed as given, with no number formatting, so the caller decides how the amount reads.
     */
    private String gold;

    public openBoxDialog(Context context,String gold) {
        super(context);
        this.context = context;
        this.gold = gold;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_box);
        // setLayout is called after setContentView, so the window size is applied once the content
        // is in place.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.MATCH_PARENT);//设置充满全屏
        setCanceledOnTouchOutside(true);//外部点击取消
        setCancelable(true);//false点击返回键不消失
        know_tv = findViewById(R.id.know_tv);
        gold_tv = (TextView) findViewById(R.id.gold_tv);
        gold_tv.setText(gold);
        know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to the analytics helper.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
