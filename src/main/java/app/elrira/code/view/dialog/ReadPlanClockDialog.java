/*
 * Shows the result of a reading-plan check-in as a dialog: a success or failure picture, a
 * message, an optional coin count and one button that closes it. The nested Builder copies its
 * values into the dialog through setters. onCreate binds them once to the readplan_clock_dialog
 * layout on first show, so they must be set before that. The type string chooses between the two
 * picture and coin-row states, and an explicit image resource overrides the chosen picture.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class ReadPlanClockDialog extends AlertDialog {

    private String mContent;
    private String mButtonText;
    /**
     * Type values compared against mType; only Scucees selects the success state, and any other
     * value, including Failed or null, gives the failure state.
     */
    public static String Failed = "Failed";
    public static String Scucees = "Scucees";
    private String mType;
    /**
     * -1 means no override image; any other value replaces the picture chosen by type.
     */
    private int imageResource = -1;

    /**
     * Coin count as text; null, empty or "0" hides the count and its label.
     */
    private String goldCount;


    private android.content.Context Context;

    private ReadPlanClockDialog(Context context) {
        super(context);
        Context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.readplan_clock_dialog);
        window.setAttributes(lp);
        ImageView dialog_image = window.findViewById(R.id.dialog_image);
        TextView content_tv = window.findViewById(R.id.content_tv);
        TextView done_tv = window.findViewById(R.id.done_tv);
        TextView gold_count_tv = window.findViewById(R.id.gold_count_tv);
        TextView mibi_tv = window.findViewById(R.id.mibi_tv);
        LinearLayout gold_count_ll = window.findViewById(R.id.gold_count_ll);

        if (!TextUtils.isEmpty(mContent)) {
            content_tv.setText(mContent);
        }

        // Example: goldCount "12" makes both views visible and shows 12, while "0" hides them.
        if (!TextUtils.isEmpty(goldCount) && !"0".equals(goldCount)) {
            gold_count_tv.setVisibility(View.VISIBLE);
            mibi_tv.setVisibility(View.VISIBLE);
            gold_count_tv.setText(goldCount);
        } else {
            gold_count_tv.setVisibility(View.GONE);
            mibi_tv.setVisibility(View.GONE);
        }


        // Calling equals on the constant keeps a null mType from throwing and sends it to the
        // failure branch.
        if (Scucees.equals(mType)) {
            dialog_image.setImageResource(R.drawable.readplan_succeed);
            gold_count_ll.setVisibility(View.VISIBLE);
        } else {
            dialog_image.setImageResource(R.drawable.readplan_defeated);
            gold_count_ll.setVisibility(View.GONE);
        }
        // Runs after the type branch so the override wins, while the coin row keeps the visibility
        // the type chose.
        if(imageResource!=-1){
            dialog_image.setImageResource(imageResource);
        }

        if (!TextUtils.isEmpty(mButtonText)) {
            done_tv.setText(mButtonText);
        }
        // The button always dismisses the dialog, then reports the click to SensorsData.
        done_tv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ReadPlanClockDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    public void setmButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }


    public static class Builder {
        private String type;
        private Context context;
        private String content;
        private String goldCount;
        private String buttonText;
        /**
         * Defaults to -1 so build() passes no override unless withImageResource is called.
         */
        private int imageResource=-1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withGoldCount(String goldCount) {
            this.goldCount = goldCount;
            return this;
        }

        public Builder withButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder withImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        /**
         * Copies all five builder values into a fresh dialog on each call.
         */
        public ReadPlanClockDialog build() {
            ReadPlanClockDialog dialog = new ReadPlanClockDialog(context);
            dialog.setmType(type);
            dialog.setmContent(content);
            dialog.setGoldCount(goldCount);
            dialog.setImageResource(imageResource);
            dialog.setmButtonText(buttonText);
            return dialog;
        }
    }
}
