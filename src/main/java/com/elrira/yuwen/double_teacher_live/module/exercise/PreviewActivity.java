/*
 * Uses the preview library's image viewer screen, with only its layout replaced by this module's
 * own.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import com.previewlibrary.GPreviewActivity;
import com.elrira.yuwen.double_teacher_live.R;

public class PreviewActivity extends GPreviewActivity {
    @Override
    public int setContentLayout() {
        return R.layout.live_activity_preview;
    }

}
