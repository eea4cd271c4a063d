/*
 * A BaseQuickAdapter over ThemeQuestionEntity items that inflates
 * adapter_theme_answer_choose_option for each row.
 */
package com.elrira.module_themethrough.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.entity.ThemeQuestionEntity;

import java.util.List;

public class ThemeAnswerAdapter extends BaseQuickAdapter<ThemeQuestionEntity,BaseViewHolder> {
    /**
     * data may be null, as the annotation allows. It goes straight to the base adapter as the
     * shown list.
     */
    public ThemeAnswerAdapter(@Nullable List<ThemeQuestionEntity> data) {
        super(R.layout.adapter_theme_answer_choose_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeQuestionEntity item) {

    }
}
