/*
 * Shows a full-screen daily sign-in dialog with a grid of gold cards. It cannot be cancelled until
 * showSuccess reveals the gold won and unlocks cancelling. Once shown, it schedules a single
 * reminder toast after 3 seconds, which clearRunnable can remove and which stays silent if the
 * dialog is gone. The know button posts an event with code 20101 and the BuyMibiPage tag on the
 * event bus, then dismisses.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.adapter.SignGoldAdapter;

import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ToastUtils;

public class EverySignDialog extends AlertDialog {
    private Context context;
    private View know_tv;
    private SignGoldAdapter everySignAdapter;
    private GridView gridView;
    private View success_ll;
    private View success_root;
    private TextView gold_tv;
    private PickCardRunnable myRunnable;
    private View iconView;
    private View tv_des;

    public EverySignDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_every_sign);
        getWindow().setLayout(-1, -1);//设置dialog宽高全屏
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        everySignAdapter = new SignGoldAdapter(context, this);
        gridView = (GridView) findViewById(R.id.gv);
        gold_tv = (TextView) findViewById(R.id.gold_tv);
        know_tv = findViewById(R.id.know_tv);
        success_ll = findViewById(R.id.success_ll);
        success_root = findViewById(R.id.success_root);
        iconView = findViewById(com.elrira.video.R.id.iv_1);
        tv_des = findViewById(com.elrira.video.R.id.tv_des);



        gridView.setAdapter(everySignAdapter);

        know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(20101, "BuyMibiPage", null));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        myRunnable = new PickCardRunnable();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posted on know_tv so clearRunnable can cancel it through the same view; it fires
                // once per show.
                know_tv.postDelayed(myRunnable, 3000);
            }
        });
    }

    public void showSuccess(int gold) {
        // Concatenating with an empty string passes text, not an int that setText would treat as a
        // resource id.
        gold_tv.setText(gold + "");
        success_root.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.INVISIBLE);
        tv_des.setVisibility(View.INVISIBLE);
        // From here on the dialog may be closed by back or by an outside tap.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);

        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);


        // Grows the success panel from nothing to full size on both axes over 1000 ms.
        ObjectAnimator.ofPropertyValuesHolder(success_ll, pvhX, pvhY).setDuration(1000).

                start();
    }

    public void clearRunnable() {
        know_tv.removeCallbacks(myRunnable);
    }

    private class PickCardRunnable implements Runnable {
        @Override
        public void run() {
            // Guards against the delay outliving the dialog: after dismissal the reminder does
            // nothing.
            if (isShowing()) {
                ToastUtils.showText(AppLike.getInstance(), "请选择一张牌~");
            }
        }
    }
}
