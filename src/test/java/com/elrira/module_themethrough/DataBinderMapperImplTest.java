/*
 * Checks the theme module's binding mapper. DataBindingUtil.bind on an inflated dialog_theme_open
 * view yields a binding with its views filled. getDataBinder, asked for that same layout, rejects
 * a view inflated from another layout and an untagged LinearLayout, and each exception message
 * must name its reason.
 */
package com.elrira.module_themethrough;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.elrira.code.AppLike;

import com.elrira.module_themethrough.binding.DialogThemeOpenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The theme module binds a view only when its root tag names the layout asked for. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void bindsByTheRootTagAndRefusesAnotherLayoutsView() {
        View open = LayoutInflater.from(AppLike.getInstance()).inflate(R.layout.dialog_theme_open, null);
        // bind finds the layout from the view's root tag, so no layout id is passed here.
        DialogThemeOpenBinding binding = DataBindingUtil.bind(open);
        assertNotNull(binding.tvOk);
        assertNotNull(binding.ivOpenAuthClose);

        View hint = LayoutInflater.from(AppLike.getInstance()).inflate(R.layout.dialog_theme_game_hint, null);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        try {
            // The id asks for dialog_theme_open while the view's tag comes from
            // dialog_theme_game_hint; the message must name the expected layout.
            mapper.getDataBinder(null, hint, R.layout.dialog_theme_open);
            throw new AssertionError("another layout's view was bound");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("dialog_theme_open"));
        }
        try {
            // A LinearLayout made in code carries no tag; only a RuntimeException whose message
            // mentions the tag is accepted.
            mapper.getDataBinder(null, new LinearLayout(AppLike.getInstance()), R.layout.dialog_theme_open);
            throw new AssertionError("an untagged view was bound");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("tag"));
        }
    }
}
