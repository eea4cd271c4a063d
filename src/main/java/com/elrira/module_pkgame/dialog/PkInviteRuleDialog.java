/*
 * Full-size dialog listing invitation rules, two of which are filled from an invitation info
 * entity. setData copies the entity's limits into fields and formats them into the two rule texts.
 * The confirm text forwards to the inherited onBtnClickListener without dismissing the dialog.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.entities.InvitationInfoEntity;

public class PkInviteRuleDialog extends BaseDialog {

    private TextView tv_rule3;
    private TextView tv_rule4;

    public PkInviteRuleDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_invite_rule;
    }

    @Override
    protected void initView() {
       tv_rule3 = (TextView) findViewByID(R.id.tv_rule3);
       tv_rule4 = (TextView) findViewByID(R.id.tv_rule4);

        TextView tv_confirm = (TextView) findViewByID(R.id.tv_confirm);
        tv_confirm.setOnClickListener(v -> {
            if (onBtnClickListener != null){
                onBtnClickListener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void show() {
        super.show();
        setWidth(1.0f);
        setHeight(1.0f);

    }

    /**
     * Last values copied from an entity; they stay 0 until a non-null entity arrives.
     */
    private int inviteMaxMiScore;
    private int inviteMaxPeopleCount;
    private int inviteMiScore;

    public void setData(InvitationInfoEntity invatationEntity){
        // A null entity keeps the previous values, and the texts are still formatted, with zeros
        // the first time.
        if (invatationEntity != null){
            inviteMaxMiScore = invatationEntity.inviteMaxMiScore;
            inviteMaxPeopleCount = invatationEntity.inviteMaxPeopleCount;
            inviteMiScore = invatationEntity.inviteMiScore;
        }
        // rule3 takes the per-invite score, then the maximum score (for example 10 and 100); rule4
        // takes the people limit.
        tv_rule3.setText(String.format(mContext.getResources().getString(R.string.pkgame_invite_rule3), inviteMiScore, inviteMaxMiScore));
        tv_rule4.setText(String.format(mContext.getResources().getString(R.string.pkgame_invite_rule4), inviteMaxPeopleCount));
    }

    
}
