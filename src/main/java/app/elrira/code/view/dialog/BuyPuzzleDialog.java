/*
 * Builds a purchase dialog with an optional header image, a main text, an optional description and
 * up to two action buttons. The Builder collects the settings and copies them into a new dialog in
 * build. onCreate then reads those fields once, on the first show, to fill the layout. Setters
 * called after that first show do not change what is displayed. Each listener the caller supplies
 * replaces the default behaviour, so it must close the dialog itself if that is wanted.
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
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 购买拼图
 */
public class BuyPuzzleDialog extends AlertDialog {
    private String content;
    private String desc;
    private int headerRes;
    private String leftText;
    private String rightText;
    /**
     * Defaults to true, so the close icon shows unless it is turned off.
     */
    private boolean isShowCloseView = true;
    private Context Context;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * Private so that instances come from the Builder.
     */
    private BuyPuzzleDialog(Context context) {
        super(context);
        this.Context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_buy_puzzle);
        window.setAttributes(lp);
        TextView contentTv = findViewById(R.id.content_tv);
        TextView riceExchange = findViewById(R.id.rice_exchange);
        TextView cardExchange = findViewById(R.id.knowledge_card_exchange);
        TextView descTv = findViewById(R.id.desc_tv);
        ImageView headerIv = findViewById(R.id.header_iv);
        // A description changes the layout: with one, the main text is 17 and the description is
        // shown; with null or "" the main text is 16 and the description view is gone.
        if (!TextUtils.isEmpty(desc)) {
            descTv.setText(desc);
            contentTv.setTextSize(17);
            descTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setTextSize(16);
            descTv.setVisibility(View.GONE);
        }
        // Empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        // The left button is only made visible when it has text; otherwise its visibility stays as
        // the layout sets it.
        if (!TextUtils.isEmpty(leftText)) {
            riceExchange.setText(leftText);
            riceExchange.setVisibility(View.VISIBLE);
        }
        // A caller's left listener replaces the default, which only dismisses the dialog.
        if (leftListener != null) {
            riceExchange.setOnClickListener(leftListener);
        }else {
            riceExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The right button has no default action, so without a listener tapping it does nothing
        // here.
        if (rightListener != null) {
            cardExchange.setOnClickListener(rightListener);
        }
        if (!TextUtils.isEmpty(rightText)) {
            cardExchange.setText(rightText);
            cardExchange.setVisibility(View.VISIBLE);
        }
        // Zero or a negative id keeps the layout's own header image.
        if (headerRes > 0) {
            headerIv.setImageResource(headerRes);
        }
        View closeIv = findViewById(com.elrira.video.R.id.close_iv);
        // The close icon always dismisses, whether it is shown or hidden.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeIv.setVisibility(isShowCloseView ? View.VISIBLE : View.GONE);

    }

    public boolean isShowCloseView() {
        return isShowCloseView;
    }

    public void setShowCloseView(boolean showCloseView) {
        isShowCloseView = showCloseView;
    }

    public int getHeaderRes() {
        return headerRes;
    }

    public void setHeaderRes(int headerRes) {
        this.headerRes = headerRes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
    public void setOnebtnListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }
    public void setButton2Listener(View.OnClickListener listener) {
        this.rightListener = listener;
    }
    /**
     * Collects the dialog settings; every field starts as null, zero or false, except
     * showCloseView, which starts as true.
     */
    public static class Builder {

        private boolean showCloseView = true;
        private Context context;
        private String content;
        private String desc;
        private int headerRes;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }
        public Builder withDesc(String desc) {
            this.desc = desc;
            return this;
        }
        public Builder withLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }
        public Builder withRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder withLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder withRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Builder withHeaderRes(int headerRes) {
            this.headerRes = headerRes;
            return this;
        }
        public Builder withShowCloseView(boolean showCloseView) {
            this.showCloseView = showCloseView;
            return this;
        }

        /**
         * Each call creates a fresh dialog with the Builder's current values; later changes to the
         * Builder do not reach dialogs that were already built.
         */
        public BuyPuzzleDialog build() {
            BuyPuzzleDialog dialog = new BuyPuzzleDialog(context);
            dialog.setDesc(desc);
            dialog.setContent(content);
            dialog.setHeaderRes(headerRes);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setOnebtnListener(leftListener);
            dialog.setButton2Listener(rightListener);
            dialog.setShowCloseView(showCloseView);
            return dialog;
        }
    }
}
