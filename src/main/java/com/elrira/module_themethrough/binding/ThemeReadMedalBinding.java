/*
 * Abstract holder for the medal page's sixteen views. The protected constructor stores each one
 * once in a public final field, so the toolbar, the theme and book medal lists with their pass
 * texts and groups, the empty view and the four share buttons can be used without findViewById.
 * Every argument is positional and several share a type, so the parameter order must match the
 * order in which the concrete binding casts its slots. A swapped pair of TextViews would still
 * compile and would then bind the wrong view.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.teacher.code.view.YMLToolbar;

/**
 * Views of activity_theme_read_medal: the pupil's theme and book medals and the share buttons.
 */
public abstract class ThemeReadMedalBinding extends ViewDataBinding {
    @NonNull
    public final View statusScrollBar;
    @NonNull
    public final YMLToolbar toolbar;
    @NonNull
    public final View head;
    @NonNull
    public final TextView totalMedal;
    @NonNull
    public final View emptyView;
    @NonNull
    public final Group groupTheme;
    @NonNull
    public final TextView themeReadPass;
    @NonNull
    public final RecyclerView themeMedalContent;
    @NonNull
    public final Group groupBook;
    @NonNull
    public final TextView bookReadPass;
    @NonNull
    public final RecyclerView bookMedalContent;
    @NonNull
    public final LinearLayout shareParent;
    @NonNull
    public final TextView wechatIcon;
    @NonNull
    public final TextView circleIcon;
    @NonNull
    public final TextView qqIcon;
    @NonNull
    public final TextView qqZoneIcon;

    protected ThemeReadMedalBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View statusScrollBar
        , YMLToolbar toolbar
        , View head
        , TextView totalMedal
        , View emptyView
        , Group groupTheme
        , TextView themeReadPass
        , RecyclerView themeMedalContent
        , Group groupBook
        , TextView bookReadPass
        , RecyclerView bookMedalContent
        , LinearLayout shareParent
        , TextView wechatIcon
        , TextView circleIcon
        , TextView qqIcon
        , TextView qqZoneIcon
    ) {
        // localFieldCount goes to the library base, which sizes its array of field observers from
        // it; ThemeReadMedalBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.statusScrollBar = statusScrollBar;
        this.toolbar = toolbar;
        this.head = head;
        this.totalMedal = totalMedal;
        this.emptyView = emptyView;
        this.groupTheme = groupTheme;
        this.themeReadPass = themeReadPass;
        this.themeMedalContent = themeMedalContent;
        this.groupBook = groupBook;
        this.bookReadPass = bookReadPass;
        this.bookMedalContent = bookMedalContent;
        this.shareParent = shareParent;
        this.wechatIcon = wechatIcon;
        this.circleIcon = circleIcon;
        this.qqIcon = qqIcon;
        this.qqZoneIcon = qqZoneIcon;
    }
}
