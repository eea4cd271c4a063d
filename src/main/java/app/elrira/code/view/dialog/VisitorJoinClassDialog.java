/*
 * Lets a visitor pick a grade from nine fixed labels in a three-column grid and confirm it through
 * one button. A nested Builder creates the dialog through its private constructor and copies in
 * the button label and listener. onCreate reads both once, so they must be set before the dialog
 * is shown. The confirm callback receives the adapter's selection, and the close icon always
 * dismisses.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.elrira.code.adapter.VisitorJoinListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorJoinClassDialog extends AlertDialog {

    private Context context;
    /**
     * Optional text for the button; null or empty keeps the layout's own label.
     */
    private String onebtnName;
    /**
     * Decides what the button does. When set, the button reports the choice and does not dismiss,
     * so the listener must close the dialog itself. When null, the button only dismisses.
     */
    private OnButtonClickListener onebtnListener;

    private VisitorJoinClassDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }
    /**
     * Rebuilt each time onCreate runs, so it always holds exactly the nine labels.
     */
    private List<String> gradeList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_visitor_joinclass);
        // The window params are read and written back unchanged, so size and position come from
        // the style and layout.
        window.setAttributes(lp);



        RecyclerView gradeIv = (RecyclerView) findViewById(R.id.grade_list);
        Button onebtn = (Button) findViewById(R.id.onebtn);

        gradeList=new ArrayList<>();
        gradeList.add("一年级");
        gradeList.add("二年级");
        gradeList.add("三年级");
        gradeList.add("四年级");
        gradeList.add("五年级");
        gradeList.add("六年级");
        gradeList.add("七年级");
        gradeList.add("八年级");
        gradeList.add("九年级");

        // Three columns over nine items gives a 3 by 3 grid.
        GridLayoutManager manager = new GridLayoutManager(context,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        gradeIv.setLayoutManager(manager);
        VisitorJoinListAdapter adapter=new VisitorJoinListAdapter(context,gradeList);
        gradeIv.setAdapter(adapter);

        if (!TextUtils.isEmpty(onebtnName)) {
            onebtn.setText(onebtnName);
        }

        if (onebtnListener != null) {
            onebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Sends the adapter's selected id plus one, so a selected id of 2 is reported
                    // as grade 3, together with the adapter's name for that selection.
                    onebtnListener.onConfirm(adapter.getSelectedId()+1,adapter.getSelectGradeName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            onebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        View close = findViewById(R.id.close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before calling onClose, and onClose only runs when a listener was
                // supplied.
                dismiss();
                if(onebtnListener!=null){
                    onebtnListener.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Collects the label and listener, then hands both to a new dialog in build(). Each build()
     * call creates a separate dialog.
     */
    public static class Builder {

        private Context context;
        private String buttonName;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setButtonName(String buttonName) {
            this.buttonName = buttonName;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public VisitorJoinClassDialog build() {
            VisitorJoinClassDialog dialog = new VisitorJoinClassDialog(context);
            dialog.setOnebtnName(this.buttonName);
            dialog.setOnebtnListener(this.listener);
            return dialog;
        }
    }

    public String getOnebtnName() {
        return onebtnName;
    }

    public void setOnebtnName(String onebtnName) {
        this.onebtnName = onebtnName;
    }

    public void setOnebtnListener(OnButtonClickListener onebtnListener) {
        this.onebtnListener = onebtnListener;
    }

    /**
     * onConfirm carries the one-based grade number and its label. onClose fires only from the
     * close icon.
     */
    public interface OnButtonClickListener{
        void onClose();
        void onConfirm(int gradeId,String gradeName);
    }
}
