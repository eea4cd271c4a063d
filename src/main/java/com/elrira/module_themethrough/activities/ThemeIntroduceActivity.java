/*
 * Shows the intro screen for a chapter's question challenge. It reads a book id and a chapter id
 * from the launch intent and fills the screen with blank placeholders. On every resume it fetches
 * the chapter details through ThemeApi and repaints the book, chapter, question count and
 * remaining attempts. The start button opens ThemeThroughQuestionActivity with request code 1,
 * first showing a hint dialog until a preference flag is cleared, and a RESULT_OK reply closes
 * this screen.
 */
package com.elrira.module_themethrough.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.elrira.code.activity.base.BaseActivityWithDB;
import app.elrira.code.listener.NoDoubleListener;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.library.util.PreferenceUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.api.ThemeTracker;
import com.elrira.module_themethrough.binding.ActivityThemeIntroduceBinding;
import com.elrira.module_themethrough.dialog.ThemeGameHintDialog;
import com.elrira.module_themethrough.entity.ThemeIntroBookEntity;
import com.elrira.module_themethrough.entity.ThemeIntroBookResult;

/**
 * 主题关卡首页
 */
@Route(path = "/theme_through/introduce")
public class ThemeIntroduceActivity extends BaseActivityWithDB<ActivityThemeIntroduceBinding> {

    /**
     * Chapter id from the intent extra, 0 when the extra is absent; it is sent as a string both to
     * the chapter request and to the question screen.
     */
    private long readChapterId;
    /**
     * Book id from the intent extra, 0 when absent; it is only used in the chapter request.
     */
    private long readBookId;
    /**
     * Preference key for the first-start flag: it reads true until the hint dialog has been
     * dismissed once, and after that the hint is skipped.
     */
    private String SP_FIRST_KEY = "theme_intro_activity_open_first";
    /**
     * Last entity shown by setData; it stays null until a request succeeds, and while it is null
     * an empty title goes to the question screen.
     */
    private ThemeIntroBookEntity currentEntity;

    /**
     * Builds the launch extras; the key strings must match the ones initData reads, or both ids
     * fall back to 0.
     */
    public static Bundle buildBundle(long readBookId, long readChapterId) {
        Bundle bundle = new Bundle();
        bundle.putLong("readBookId", readBookId);
        bundle.putLong("readChapterId", readChapterId);
        return bundle;
    }

    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.activity_theme_introduce;
    }

    @Override
    protected void initData() {
        readChapterId = getIntent().getLongExtra("readChapterId",0);//章节id
        readBookId = getIntent().getLongExtra("readBookId",0);//书id
        viewBinding.toolbar.setTitleBgColor(getResources().getColor(R.color.transparent));
        viewBinding.toolbar.setLeftImage(R.drawable.back);
        viewBinding.toolbar.getTitleTV().setTextColor(getResources().getColor(R.color.white_bg_color));
        // Shows placeholders (empty names, 0 questions) and starts the icon animations before the
        // first response arrives from the request made in onResume.
        setData(null);
        viewBinding.toolbar.getLeftImage().setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.startGameButton.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tracked on each accepted tap, whether or not the hint is about to be shown.
                ThemeTracker.trackBreakthroughStart();
                // The default of true means the hint shows when no value is stored; the flag is
                // only cleared in gotoQuestionAfterHint, so a hint that is never dismissed appears
                // again on the next tap.
                if(PreferenceUtils.getBoolean(SP_FIRST_KEY,true)){
                    ThemeGameHintDialog dialog = new ThemeGameHintDialog(ThemeIntroduceActivity.this);
                    dialog.setHint(getString(R.string.pass_through_hint));
                    dialog.show();
                    // The method reference targets this listener instance, so any dismissal of the
                    // dialog leads into the questions.
                    dialog.setOnDismissListener(this::gotoQuestionAfterHint);
                }else {
                    // Request code 1 is the one onActivityResult checks; currentEntity may still
                    // be null if the chapter request has not succeeded, which gives an empty
                    // title.
                    gotoSubActivityForResult(ThemeThroughQuestionActivity.class, ThemeThroughQuestionActivity.buildBundle(readChapterId + "", currentEntity == null ? "" : currentEntity.title), 1);
                }
            }

            private void gotoQuestionAfterHint(DialogInterface dialog) {
                // Cleared before navigating, so later taps take the else branch straight to the
                // questions.
                PreferenceUtils.putBoolean(SP_FIRST_KEY,false);
                gotoSubActivityForResult(ThemeThroughQuestionActivity.class, ThemeThroughQuestionActivity.buildBundle(readChapterId + "", currentEntity == null ? "" : currentEntity.title), 1);
            }
        });
    }

    /**
     * 填充数据
     * @param data
     */
    void setData(ThemeIntroBookEntity data) {
        // The animations restart on every call, including the placeholder call from initData and
        // each refresh triggered by onResume.
        startAnimation();
        // A null input only resets these texts; countText, the cover image and currentEntity keep
        // whatever they held before.
        if(data == null){
            viewBinding.toolbar.setTitle("答题闯关");
            viewBinding.bookNameText.setText(getString(R.string.theme_book_name_text,""));
            viewBinding.chapterNameText.setText(getString(R.string.theme_chapter_name_text,""));
            viewBinding.totalChapterText.setText(getString(R.string.total_chapter_text,0));
            return;
        }
        currentEntity = data;
        // Example: a chapterTitle of X gives the toolbar title 《X》答题闯关.
        viewBinding.toolbar.setTitle("《"+data.chapterTitle+"》"+"答题闯关");
        viewBinding.countText.setText(getString(R.string.theme_game_count_text,data.remainCount));
        viewBinding.bookNameText.setText(getString(R.string.theme_book_name_text,"《"+data.title+"》"));
        viewBinding.chapterNameText.setText(getString(R.string.theme_chapter_name_text,"《"+data.chapterTitle+"》"));
        viewBinding.totalChapterText.setText(getString(R.string.total_chapter_text,data.questionNums));
        // The same drawable serves as placeholder and as error image, so a failed cover load still
        // shows the default cover.
        GlideImageLoader.loadImageWithPlaceholder(this,data.bookCover,viewBinding.coverImage,R.mipmap.morentushufengmian,R.mipmap.morentushufengmian);
    }

    /**
     * 网络请求
     */
    public void requestTask() {
        // The loading dialog is closed first thing in the callback, before any check, so every
        // completed request closes it.
        showLoadingDialog("");
        // Ids become decimal strings, so a missing extra is sent as "0"; the continuation runs on
        // Task.UI_THREAD_EXECUTOR, so setData and showToast touch views on the main thread.
        ThemeApi.getInstance().getChapter(readBookId + "",readChapterId + "")
                .continueWith(new ResultCallback<ThemeIntroBookResult, Object>() {
                    @Override
                    public Object a_(Task<ThemeIntroBookResult> task) throws Exception {
                        dismissLoadingDialog();
                        // A missing task or result returns without any message, leaving the screen
                        // as it was.
                        if (task == null || task.getResult() == null) {
                            return null;
                        }
                        // Only code 1 counts as success; any other code shows the server's msg as
                        // a toast and keeps the old data on screen.
                        if (task.getResult().code == 1) {
                            setData(task.getResult().data);
                        } else {
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 三个动画
     */
    public void startAnimation(){
        // Each icon gets its own freshly loaded Animation instance, so the three run
        // independently.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.swiming_anim);
        viewBinding.iconOne.startAnimation(animation);
        Animation animationThree = AnimationUtils.loadAnimation(this, R.anim.louts_anim);
        viewBinding.iconThree.startAnimation(animationThree);
        Animation animationTwo = AnimationUtils.loadAnimation(this, R.anim.fllower_anim);
        viewBinding.iconTwo.startAnimation(animationTwo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from the question screen without RESULT_OK
        // refreshes the remaining count.
        requestTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 1, which both start paths use; any other result, including a
        // cancel, keeps this screen open for onResume to reload.
        if(requestCode==1 && resultCode == RESULT_OK){
            finish();
        }
    }
}
