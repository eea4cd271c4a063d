/*
 * Base activity for live screens that picks a parent or student theme from the configured user
 * role and can darken the status bar, all inside the status bar translucency hook. Subclasses may
 * override isParentClient or useDartStatusBarUtils to change either choice, and may call
 * setFullScreen to hide the status bar.
 */
package com.elrira.yuwen.double_teacher_live.base;

import android.databinding.ViewDataBinding;
import android.view.WindowManager;

import app.teacher.code.base.BaseYmlActivity;

import com.elrira.library.base.BasePresenter;
import com.elrira.library.util.StatusBarUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.common.UserSession;

/**
 * Description : 支持双师直播的Activity
 */
public abstract class LiveBaseActivity<B extends ViewDataBinding,T extends BasePresenter> extends BaseYmlActivity<B,T> {
    /**
     * 1、判断是家长端还是学生端，设置起始Theme
     * 2、状态栏处理。
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        if(isParentClient()) {
            setTheme(R.style.ParentTheme);
        } else {
            setTheme(R.style.StudentTheme);
        }

        if(useDartStatusBarUtils()) {
            StatusBarUtils.setStatusBarDarkMode(true, this);
        }
        // The result is true for both roles, so translucency is requested whatever theme was
        // chosen.
        return true;
    }

    /**
     * 是否是家长端
     */
    protected boolean isParentClient() {
        // Only the PARENT role selects the parent theme, and every other value falls through to
        // the student theme.
        return DoubleTeacherInit.getInstance().getLiveConfig() == UserSession.UserRole.PARENT;
    }

    @Override
    public int defaultThemeId() {
        return R.color.c30000000;
    }

    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @return 是否使用Dart状态栏工具类进行状态栏设置，默认使用。
     */
    protected boolean useDartStatusBarUtils() {
        return true;
    }
}
