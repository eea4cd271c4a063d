/*
 * Shows a reading-plan dialog with one book's name and cover picture, an action button and a close
 * icon. The Builder hands the entity and an optional click listener to the dialog. onCreate binds
 * them to readplan_dialog_layout when the dialog is first shown. The button either runs the
 * supplied listener or, when none was given, simply dismisses; the close icon always dismisses.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.ReadPlanNewResult;
import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 阅读计划
 */
public class ReadPlanNewDialog extends AlertDialog {

    /**
     * Activity used both as the dialog's context and for loading the cover image.
     */
    private Activity context;
    private ReadPlanNewResult.ReadPlanNewEntity mEntity;
    private android.view.View.OnClickListener onClickListener;

    public ReadPlanNewDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.readplan_dialog_layout);
        window.setAttributes(lp);
        TextView mBookNameTv = window.findViewById(R.id.book_name_tv);
        TextView mButton = window.findViewById(R.id.button_tv);
        ImageView mBookPicIv = window.findViewById(com.elrira.video.R.id.book_pic);
        ImageView mCloseIV = window.findViewById(R.id.dialog_close);
        // Without an entity, the name and picture keep the layout's defaults. Concatenating with
        // an empty string turns the name into text, so a null name appears as the word null.
        if (mEntity != null) {
            mBookNameTv.setText("" + mEntity.getBookName());
            ImageLoadUtils.loadImage(context, mEntity.getBookPicUrl(), mBookPicIv);
        }
        // A supplied listener replaces the default dismissal, so this class does not close the
        // dialog from that button and leaves it to the listener.
        if (onClickListener != null) {
            mButton.setOnClickListener(onClickListener);
        } else {
            mButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ReadPlanNewDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ReadPlanNewDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setmEntity(ReadPlanNewResult.ReadPlanNewEntity mEntity) {
        this.mEntity = mEntity;
    }


    /**
     * Private, so the listener can only be set from Builder.build(), which may call it as a nested
     * class.
     */
    private void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public static class Builder {
        private Activity context;
        private ReadPlanNewResult.ReadPlanNewEntity entity;
        private View.OnClickListener onClickListener;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder withEntity(ReadPlanNewResult.ReadPlanNewEntity entity) {
            this.entity = entity;
            return this;
        }

        public Builder withOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }


        /**
         * Passes the listener even when null, which selects the default dismiss behaviour in
         * onCreate.
         */
        public ReadPlanNewDialog build() {
            ReadPlanNewDialog dialog = new ReadPlanNewDialog(context);
            dialog.setmEntity(entity);
            dialog.setOnClickListener(onClickListener);
            return dialog;
        }
    }
}
