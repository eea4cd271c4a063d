/*
 * Holds one final reference to each view of the chapter introduction layout. A subclass finds the
 * views and passes them in through the constructor, and callers then reach them by field name.
 * Each field is set exactly once, so one instance belongs to one inflated root view.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.teacher.code.view.YMLToolbar;

/**
 * Views of activity_theme_introduce, the chapter introduction before answering.
 */
public abstract class ActivityThemeIntroduceBinding extends ViewDataBinding {
    @NonNull
    public final YMLToolbar toolbar;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView bookNameText;
    @NonNull
    public final TextView chapterNameText;
    @NonNull
    public final TextView totalChapterText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final TextView startGameButton;

    /**
     * localFieldCount is the number of observable fields the base class tracks for change
     * listeners. The views must come in the same order as the parameters, because each is assigned
     * by position.
     */
    protected ActivityThemeIntroduceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , YMLToolbar toolbar
        , ImageView coverImage
        , TextView bookNameText
        , TextView chapterNameText
        , TextView totalChapterText
        , TextView countText
        , ImageView iconOne
        , ImageView iconTwo
        , ImageView iconThree
        , TextView startGameButton
    ) {
        // Java requires the base constructor to run first. The view fields are assigned right
        // after it, before any subclass code can read them.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.coverImage = coverImage;
        this.bookNameText = bookNameText;
        this.chapterNameText = chapterNameText;
        this.totalChapterText = totalChapterText;
        this.countText = countText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.startGameButton = startGameButton;
    }
}
