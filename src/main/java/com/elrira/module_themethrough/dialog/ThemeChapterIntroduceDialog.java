/*
 * Full-screen chapter introduction dialog. updateView(bookId, chapterId, content) shows the text
 * at once and requests chapter data. On a result with code 1, updateView(miCoin, gainFlag) fills
 * the reward section on the UI thread. The close and iKnow buttons only dismiss, and the bottom
 * area leads to the reward detail page only while the reward is unclaimed.
 */
package com.elrira.module_themethrough.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import app.elrira.code.activity.base.BaseDialogWithDB;
import app.elrira.code.listener.NoDoubleListener;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.binding.DialogThemeChapterIntroduceBinding;
import com.elrira.module_themethrough.entity.ThemeIntroBookResult;

/**
 * 章节介绍弹窗
 */
public class ThemeChapterIntroduceDialog extends BaseDialogWithDB<DialogThemeChapterIntroduceBinding> {
    public ThemeChapterIntroduceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_theme_chapter_introduce;
    }

    @Override
    public void initViewData() {
        viewBinding.close.setOnClickListener(v -> {
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.iKnow.setOnClickListener(v -> {
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updateView(String bookId, String chapterId,String content) {
        viewBinding.content.setText(content);
        // The callback runs on Task.UI_THREAD_EXECUTOR because it touches views. A null task, a
        // null result or a code other than 1 leaves the bottom section as it was.
        ThemeApi.getInstance().getChapter(bookId, chapterId).continueWith(new ResultCallback<ThemeIntroBookResult, Object>() {
            @Override
            public Object onResult(Task<ThemeIntroBookResult> task) throws Exception {
                if(task==null || task.getResult()==null || task.getResult().code != 1){
                    return null;
                }
                
                updateView(task.getResult().data.miCoin,task.getResult().data.gainFlag);
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     *
     * @param miCoin 米币数量
     * @param gainFlag 0-未领取，1-已领取，其他-未开始
     */
    public void updateView(int miCoin, int gainFlag) {
        // The bottom section becomes visible for every flag; only the texts differ between
        // branches.
        viewBinding.bottom.setVisibility(View.VISIBLE);
        viewBinding.bottomTitle.setVisibility(View.VISIBLE);
        if (gainFlag == 1) {
            viewBinding.mibi.setText(getContext().getString(R.string.theme_mibi_num_text,miCoin));
            viewBinding.state.setText(getContext().getString(R.string.theme_has_received_text));
        } else if (gainFlag == 0) {
            viewBinding.mibi.setText(getContext().getString(R.string.theme_mibi_num_text,miCoin));
            viewBinding.state.setText(getContext().getString(R.string.theme_unreceived_text));
            viewBinding.state.setPaintFlags(viewBinding.state.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            viewBinding.state.setText("");
            viewBinding.mibi.setText(getContext().getString(R.string.theme_unstart_mibi_num_text,miCoin));
        }
        // The tap dismisses and routes to the reward detail path only when gainFlag is 0; for
        // other flags the tap does nothing.
        viewBinding.bottom.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (gainFlag == 0) {
                    dismiss();
                    RouterUtils.navigate(getContext(), "/app/parent_reward/detail", null);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        setWidth(1.0f);
        setHeight(1.0f);
    }
}
