/*
 * Message dialog that shows either one button or a left/right pair, chosen by whether a one-button
 * listener was passed to the constructor. onCreate inflates dialog_normal_dialog through init.
 * Every button routes its clicks to this class's onClick, which dispatches by view id to the
 * matching listener interface. The single button starts out unclickable until setclickable(true)
 * is called after creation.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class NormalButtonDialog extends AlertDialog implements View.OnClickListener {
    private TextView refund_tv;
    private Button bt_1;
    private View button_ll;
    private TextView left_tv;
    private TextView right_tv;
    private String content;
    private OneButtonClickListener dialogOnclicklistener;
    private LeftClickListener leftlistener;
    private RightClickListener rightlistener;
    private String left;
    private String right;
    private String oneButtonName;

    /**
     * titleTxt is the single button's label, not a dialog title; passing a null l selects the
     * left/right layout instead.
     */
    public NormalButtonDialog(Context context, String content,
                              String titleTxt, OneButtonClickListener l,
                              String left, LeftClickListener leftlistener, String right, RightClickListener rightlistener) {

        super(context);
        this.content = content;
        this.dialogOnclicklistener = l;
        this.leftlistener = leftlistener;
        this.rightlistener = rightlistener;
        this.left = left;
        this.right = right;
        this.oneButtonName = titleTxt;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int resId = v.getId();
        // With no one-button listener the single button falls back to dismissing the dialog.
        if (resId == R.id.bt_1) {
            if (dialogOnclicklistener != null) {
                dialogOnclicklistener.onOneButtonClick();
            } else {
                this.dismiss();
            }

        } else if (resId == R.id.left_tv) {
            // Left and right clicks do nothing beyond tracking when their listener is null, and
            // they never dismiss the dialog themselves, so their listeners must do so.
            if (leftlistener != null) {
                leftlistener.onLeftClick();
            }

        } else if (resId == R.id.right_tv) {
            if (rightlistener != null) {
                rightlistener.onRightClick();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.dialog_normal_dialog);
        window.setAttributes(params);

        refund_tv = (TextView) findViewById(R.id.refund_reason_tv);
        refund_tv.setText(content);
        button_ll = (View) findViewById(R.id.button_ll);
        bt_1 = (Button) findViewById(R.id.bt_1);
        bt_1.setOnClickListener(this);
        // This must follow setOnClickListener, which makes a view clickable; in the reverse order
        // the button would start out clickable.
        bt_1.setClickable(false);

        left_tv = (TextView) findViewById(R.id.left_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        left_tv.setText(left);
        right_tv.setText(right);
        left_tv.setOnClickListener(this);
        right_tv.setOnClickListener(this);


        if (!TextUtils.isEmpty(oneButtonName)) {
            bt_1.setText(oneButtonName);
        }
        // Exactly one branch runs: with a listener the single button is shown, and otherwise the
        // button_ll container.
        if (dialogOnclicklistener != null) {
            bt_1.setVisibility(View.VISIBLE);

        } else {
            button_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before onCreate bt_1 is still null and the call is ignored, and init then resets the button
     * to unclickable anyway, so this only has an effect after the dialog is shown.
     */
    public void setclickable(boolean clickable) {
        if (bt_1 != null) {
            bt_1.setClickable(clickable);
        }
    }

    public interface OneButtonClickListener {

        void onOneButtonClick();
    }

    public interface LeftClickListener {

        void onLeftClick();
    }

    public interface RightClickListener {

        void onRightClick();
    }
}
