/*
 * Shows a modal award popup whose image is chosen from a type and a level and whose text is a
 * styled message. The constructor only stores these three values, and onCreate reads them once: it
 * sets the layout, sizes the window, picks the drawable, sets the text and makes the close icon
 * dismiss the dialog.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class HonorDialog extends Dialog {

    private int type;
    private SpannableString message;
    private int level;
    public HonorDialog(@NonNull Context context, int level, int type, SpannableString message) {
        super(context, R.style.custom_dialog);
        this.type = type;
        this.message = message;
        this.level = level;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = this.getWindow();
        mWindow.setContentView(R.layout.dialog_honor);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();

        // Width is three quarters of the display width in pixels, computed by multiplying before
        // the integer division, so a 1080-pixel screen gives 1080 * 3 / 4 = 810.
        attributes.width= getContext().getResources().getDisplayMetrics().widthPixels*3/4;

        mWindow.setAttributes(attributes);

        ImageView typeIv = (ImageView) findViewById(R.id.typeIv);
        TextView desTv = (TextView) findViewById(R.id.desTv);


        // Only types 1 to 3 combined with levels 1 to 3 set an image. Any other pair, such as type
        // 2 with level 0, leaves the image view as the layout defines it.
        if (type == 1) {
            if (level == 1) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_award_progress_1_icon);
            } else if (level == 2) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_award_progress_2_icon);
            } else if (level == 3) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_award_progress_3_icon);
            }
        } else  if (type == 2) {
            if (level == 1) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_popup_excellence_1_icon);
            } else if (level == 2) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_popup_excellence_2_icon);
            } else if (level == 3) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_popup_excellence_3_icon);
            }
        } else  if (type == 3) {
            if (level == 1) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_popup_positive_1_icon);
            } else if (level == 2) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_popup_positive_2_icon);
            } else if (level == 3) {
                typeIv.setImageResource(R.drawable.homeworkgrade_award_popup_positive_3_icon);
            }
        }

        // The message is a SpannableString, so any styling spans set by the caller are shown as
        // given.
        desTv.setText(message);

        // Clicking the close icon dismisses the dialog and then reports the click to the Sensors
        // Data tracking helper.
        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HonorDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
