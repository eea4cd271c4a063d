/*
 * Shows a one-off award popup whose badge image is picked from the award type and level and whose
 * text is the caller's styled description. The constructor only stores the three values, and
 * onCreate reads them to build the views. The only way out shown here is the close icon, which
 * dismisses the dialog.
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

public class AwardDialog extends Dialog{

    /**
     * Selects the badge family. Only 1, 2 and 3 set an image below; any other value leaves
     * whatever image the layout declares.
     */
    private int awardType; //1 progress 2  excellent 3 positive
    /**
     * Selects the badge tier within the family, again only for 1, 2 and 3. So type 2 with level 3
     * shows the third excellence icon.
     */
    private int level; //1, 2 or 3
    /**
     * Passed straight to the TextView, so any spans it carries keep their styling.
     */
    private SpannableString description;

    public AwardDialog(@NonNull Context context, int level, int awardType, SpannableString description) {
        super(context, R.style.custom_dialog);
        this.awardType = awardType;
        this.description = description;
        this.level = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_honor);
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Makes the dialog three quarters of the screen width, for example 1080 px wide gives 810
        // px; integer division drops any remainder.
        lp.width = screenWidth * 3 / 4;
        // The changed width only takes effect once the params are written back to the window.
        window.setAttributes(lp);

        ImageView typeImageView = (ImageView) findViewById(R.id.typeIv);
        TextView desTv = (TextView) findViewById(R.id.desTv);

        // Nested checks cover the nine type and level pairs; a pair outside 1..3 sets no image and
        // throws nothing.
        if(awardType==1){
            if(level==1){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_award_progress_1_icon);
            }else if(level==2){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_award_progress_2_icon);
            }else if(level==3){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_award_progress_3_icon);
            }
        }else if(awardType==2){
            if(level==1){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_popup_excellence_1_icon);
            }else if(level==2){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_popup_excellence_2_icon);
            }else if(level==3){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_popup_excellence_3_icon);
            }
        }else if(awardType==3){
            if(level==1){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_popup_positive_1_icon);
            }else if(level==2){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_popup_positive_2_icon);
            }else if(level==3){
                typeImageView.setImageResource(R.drawable.homeworkgrade_award_popup_positive_3_icon);
            }
        }

        desTv.setText(description);

        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismisses first, then reports the click to the Sensors Data analytics helper.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
