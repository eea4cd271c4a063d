/*
 * Shows a refund-reason picker: a content line, an optional extra view, six selectable rows and a
 * confirm button that hands the chosen row's text to a listener. Callers set content, extra view
 * and centering through the Set methods, register a listener, then call Show, which attaches the
 * layout and runs Setting to bind views and clicks. The six rows act as one radio group: each
 * click selects its own icon, clears the other five and copies its label into msg. Confirm reads
 * msg at click time, so it reports the last row picked, or row six if none was.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.video.R;

public class AFinalRefundDialog extends AlertDialog{
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private ImageView iv_6;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;

    private View ll_1;
    private View ll_2;
    private View ll_3;
    private View ll_4;
    private View ll_5;
    private View ll_6;

    private AFinalRefundDialog dialog;
    private OnNegativeButtonListener mOnNegativeButtonListener = null;
    private String title = "";
    private String content = "";
    private String sure = "";
    private String cancel = "";
    private int style = 0;
    /**
     * When false, Setting drops the content text's centered gravity; it is read only once, during
     * Setting.
     */
    boolean isCenter = true;
    private View tv_cancel,onebtn,view = null;
    private TextView tv_content;
    private LinearLayout ll_content;
    private Context context;
    /**
     * Trimmed text of the selected row; it starts empty and is set to row six's label in Setting
     * before any click.
     */
    private String msg = "";

    public AFinalRefundDialog(Context _context) {
        super(_context);
        context = _context;
    }

    /**
     * Binds views from the layout installed by Show and wires all clicks, so it must run after
     * setContentView or every findViewById returns null. It reads content, view and isCenter once,
     * so Set calls made after Show do not change the dialog on screen.
     */
    public void Setting()
    {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.close_iv);
        onebtn = findViewById(R.id.onebtn);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        // An empty content string hides the text line instead of showing a blank gap.
        if(!"".equals(content))
        {
            tv_content.setText(content);
        }else {
            tv_content.setVisibility(View.GONE);
        }

        // The extra view is appended to ll_content after its existing children; a view that
        // already has a parent makes addView throw.
        if(view!=null){
            ll_content.addView(view);
        }
        if(!isCenter){
            tv_content.setGravity(Gravity.NO_GRAVITY);
        }

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(com.student.yuwen.yimilan.R.id.iv_2);
        iv_3 = (ImageView) findViewById(com.student.yuwen.yimilan.R.id.iv_3);
        iv_4 = (ImageView) findViewById(com.student.yuwen.yimilan.R.id.iv_4);
        iv_5 = (ImageView) findViewById(com.student.yuwen.yimilan.R.id.iv_5);
        iv_6 = (ImageView) findViewById(com.student.yuwen.yimilan.R.id.iv_6);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_2);
        tv_3 = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_3);
        tv_4 = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_4);
        tv_5 = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_5);
        tv_6 = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_6);
        // Row six starts selected, so confirming without any click reports its label.
        iv_6.setSelected(true);
        msg = tv_6.getText().toString().trim();
        ll_1 = findViewById(R.id.ll_1);
        // Each row handler sets all six icons explicitly, which keeps exactly one selected; adding
        // a row means updating every handler.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setSelected(true);
                iv_2.setSelected(false);
                iv_3.setSelected(false);
                iv_4.setSelected(false);
                iv_5.setSelected(false);
                iv_6.setSelected(false);
                msg = tv_1.getText().toString().trim();
            }
        });
        ll_2 = findViewById(R.id.ll_2);
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setSelected(false);
                iv_2.setSelected(true);
                iv_3.setSelected(false);
                iv_4.setSelected(false);
                iv_5.setSelected(false);
                iv_6.setSelected(false);
                msg = tv_2.getText().toString().trim();
            }
        });
        ll_3 = findViewById(com.student.yuwen.yimilan.R.id.ll_3);
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setSelected(false);
                iv_2.setSelected(false);
                iv_3.setSelected(true);
                iv_4.setSelected(false);
                iv_5.setSelected(false);
                iv_6.setSelected(false);
                msg = tv_3.getText().toString().trim();
            }
        });

        ll_4 = findViewById(com.student.yuwen.yimilan.R.id.ll_4);
        ll_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setSelected(false);
                iv_2.setSelected(false);
                iv_3.setSelected(false);
                iv_4.setSelected(true);
                iv_5.setSelected(false);
                iv_6.setSelected(false);
                msg = tv_4.getText().toString().trim();
            }
        });
        ll_5 = findViewById(com.student.yuwen.yimilan.R.id.ll_5);
        ll_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setSelected(false);
                iv_2.setSelected(false);
                iv_3.setSelected(false);
                iv_4.setSelected(false);
                iv_5.setSelected(true);
                iv_6.setSelected(false);
                msg = tv_5.getText().toString().trim();
            }
        });
        ll_6 = findViewById(com.student.yuwen.yimilan.R.id.ll_6);
        ll_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setSelected(false);
                iv_2.setSelected(false);
                iv_3.setSelected(false);
                iv_4.setSelected(false);
                iv_5.setSelected(false);
                iv_6.setSelected(true);
                msg = tv_6.getText().toString().trim();
            }
        });
        // The listener is optional; confirm dismisses the dialog whether or not one is set.
        onebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnNegativeButtonListener != null) {
                    mOnNegativeButtonListener.onNegativeButtonClick(msg);
                }
                dismiss();
            }
        });
    }

    /**
     * Shows the passed dialog and sets the layout on its window, but binds views through this
     * instance, so callers pass this same dialog. setContentView comes after show(), so it
     * replaces the content the AlertDialog installs when first shown; lp is captured before the
     * swap and applied again afterwards.
     */
    public void Show(AFinalRefundDialog _dialog)
    {
        dialog = _dialog;
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(com.student.yuwen.yimilan.R.layout.afinal_dialog_refund);
        this.setCanceledOnTouchOutside(true);
        Setting();
        window.setAttributes(lp);
    }

    public void SetOnNegativeButtonClickListener(OnNegativeButtonListener onNegativeButtonListener) {
        mOnNegativeButtonListener = onNegativeButtonListener;
    }

    public interface ConfirmCallback {
        public void onConfirm();
    }

    public interface OnNegativeButtonListener {
        public void onNegativeButtonClick(String message);
    }

    public void SetTitle(String _title)
    {
        title = _title;
    }

    public void SetContent(String _content)
    {
        content = _content;
    }

    public void SetSure(String _sure)
    {
        sure = _sure;
    }

    public void SetCancel(String _cancel)
    {
        cancel = _cancel;
    }

    public void SetView(View _view) { view = _view; }

    public void SetCenter(boolean b){
        isCenter = b;
    }

    /**
     * Works only after Show, since tv_content is null until Setting runs; it sets text directly,
     * without the empty-string hiding rule.
     */
    public void SetContentNow(String content){
        tv_content.setText(content);
    }
}
