/*
 * Shows a submission result dialog with a message, a score, a score description, a single button
 * and an optional read-times row. The Builder gathers these values, and build() copies them into
 * the dialog through its setters. onCreate binds them once to readsubmitdialog_layout on first
 * show. It also turns off cancelling, so the back key does not close the dialog and closing
 * depends on the button listener the caller supplies.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

public class ReadSubmitDialog extends AlertDialog {

    /**
     * The only handler for the button; this class adds no dismiss of its own.
     */
    private View.OnClickListener onebtnListener;

    private String content;
    private String onebtnName;
    private String scoreContent;
    private String scoreText;
    /**
     * Defaults to false, which hides the read-times row.
     */
    private boolean isShowReadTimes;
    private Context Context;

    private ReadSubmitDialog(Context context) {
        super(context);
        Context = context;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.readsubmitdialog_layout);
        window.setAttributes(lp);
        // Applied inside onCreate, so it overrides any setCancelable call a caller made before the
        // first show.
        this.setCancelable(false);

        // Variable names differ from the ids: titleTv shows content, and contentTv is the button
        // view labelled with onebtnName.
        TextView titleTv = window.findViewById(R.id.dialogContent);
        TextView scoreTV = window.findViewById(R.id.score_tv);
        TextView contentTv = window.findViewById(R.id.dialog_done);
        TextView scoreContentTV = window.findViewById(R.id.dialog_score_content);

        LinearLayout mReadTimesLL = window.findViewById(R.id.read_times_ll);

        // Each text is applied only when non-empty; otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(content)) {
            titleTv.setText(content);
        }
        if (!TextUtils.isEmpty(scoreContent)) {
            scoreContentTV.setText(scoreContent);
        }
        if (!TextUtils.isEmpty(scoreText)) {
            scoreTV.setText(scoreText);
        }
        if (!TextUtils.isEmpty(onebtnName)) {
            contentTv.setText(onebtnName);
        }
        if (onebtnListener != null) {
            contentTv.setOnClickListener(onebtnListener);
        }

        // This only hides the row; a true value leaves it as the layout defines it.
        if (!isShowReadTimes) {
            mReadTimesLL.setVisibility(View.GONE);
        }
    }


    /**
     * The getters return the stored values, not what the views currently show.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScoreContent() {
        return scoreContent;
    }

    public void setScoreContent(String scoreContent) {
        this.scoreContent = scoreContent;
    }


    public String getOnebtnName() {
        return onebtnName;
    }

    public void setOnebtnName(String onebtnName) {
        this.onebtnName = onebtnName;
    }

    /**
     * A setter despite its name; it stores the flag that onCreate reads.
     */
    public void isShowReadTimes(boolean isShowReadTimes) {
        this.isShowReadTimes = isShowReadTimes;
    }

    public void setOnebtnListener(View.OnClickListener onebtnListener) {
        this.onebtnListener = onebtnListener;
    }

    public static class Builder {

        private View.OnClickListener onebtnListener;

        private String content;
        private String onebtnName;
        private String scoreContent;
        private String scoreText;
        private boolean isShowReadTimes;
        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withScoreContent(String scoreContent) {
            this.scoreContent = scoreContent;
            return this;
        }


        public Builder withScoreText(String scoreText) {
            this.scoreText = scoreText;
            return this;
        }

        public Builder withOnebtnName(String onebtnName) {
            this.onebtnName = onebtnName;
            return this;
        }

        public Builder withShowReadTimes(boolean isShow) {
            this.isShowReadTimes = isShow;
            return this;
        }

        public Builder withOnebtnListener(View.OnClickListener onebtnListener) {
            this.onebtnListener = onebtnListener;
            return this;
        }

        /**
         * Example: withShowReadTimes(true) and withScoreText("95") give a dialog that shows 95 and
         * does not hide the read-times row.
         */
        public ReadSubmitDialog build() {
            ReadSubmitDialog dialog = new ReadSubmitDialog(context);
            dialog.setContent(content);
            dialog.setScoreContent(scoreContent);
            dialog.setScoreText(scoreText);
            dialog.setOnebtnName(onebtnName);
            dialog.isShowReadTimes(isShowReadTimes);
            dialog.setOnebtnListener(onebtnListener);
            return dialog;
        }
    }
}
