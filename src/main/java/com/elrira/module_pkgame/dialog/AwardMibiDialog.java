/*
 * Shows one of two PK-game coin prompts in a full-size dialog: a reward summary or a
 * not-enough-coins notice. initView binds the views and wires the two buttons. setData then fills
 * the texts, the button image and the visibility for the chosen type, so it must run after
 * initView has bound the fields. The main button only forwards to the inherited onBtnClickListener
 * and leaves closing to it, while the close view dismisses directly.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.module_pkgame.R;

/**
 * 米币奖励 / 米币不足提示弹框
 */
public class AwardMibiDialog extends BaseDialog {

    private TextView tv_cur_mibi;
    private TextView tv_award_mibi;
    private TextView tv_award_num;
    private ImageView iv_btn;
    /**
     * Close view. setData hides it for the reward variant and shows it for the shortage variant.
     */
    private View iv_mibi_close;

    public AwardMibiDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_award_mibi;
    }

    @Override
    protected void initView() {
        tv_cur_mibi = (TextView) findViewByID(R.id.tv_cur_mibi);
        tv_award_mibi = (TextView) findViewByID(R.id.tv_award_mibi);
        tv_award_num = (TextView) findViewByID(R.id.tv_award_num);
        iv_btn = (ImageView) findViewByID(R.id.iv_btn);
        iv_mibi_close = findViewByID(R.id.iv_mibi_close);
        // The button does not dismiss. With no onBtnClickListener set, a tap only records the
        // click event.
        iv_btn.setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_mibi_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied after super.show(), with 1.0f for both width and height.
        setWidth(1.0f);
        setHeight(1.0f);

    }

    /**
     * Type 1 fills the reward layout and type 2 the shortage layout; any other type changes
     * nothing. For example, setData(1, 50, 300) sets the badge to "+50" and formats 300 and 50
     * into the two text templates. Returns this so calls can chain.
     */
    public AwardMibiDialog setData(int type, int award, int curMibi){
        if (type == 1){
            tv_cur_mibi.setText(String.format(mContext.getResources().getString(R.string.pkgame_cur_mibi), curMibi));
            tv_award_mibi.setText(String.format(mContext.getResources().getString(R.string.pkgame_award_mibi), award));
            tv_award_num.setText("+"+award);
            tv_award_num.setVisibility(View.VISIBLE);
            iv_btn.setImageResource(R.mipmap.pkgame_btn_confirm);
            iv_mibi_close.setVisibility(View.GONE);
        }else if (type == 2){
            tv_cur_mibi.setText(String.format(mContext.getResources().getString(R.string.pkgame_cur_mibi_less), curMibi));
            // The shortage variant uses a fixed literal instead of a string resource and hides the
            // award badge.
            tv_award_mibi.setText("快去获取米币吧");
            tv_award_num.setVisibility(View.GONE);
            iv_btn.setImageResource(R.mipmap.pkgame_btn_get_mibi);
            iv_mibi_close.setVisibility(View.VISIBLE);
        }
        return this;

    }
}
