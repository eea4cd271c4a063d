/*
 * Shows one book's chapter map in themePassView inside a scroll view, opens chapters, and scrolls
 * back to the chapter opened last. onResume restores that chapter from preferences as Gson JSON
 * and calls requestTask, which fires the pop-up request and the chapter-list request together. The
 * list is reversed, handed to the view, and scrolled to the saved chapter 200 ms later. Tapping a
 * chapter of type 0 opens its intro dialog; other chapters must be unlocked and not yet passed,
 * and then requestTaskChapter either shows a limit hint or saves the chapter and opens
 * ThemeIntroduceActivity. themePassView is paused, resumed and stopped with the activity
 * lifecycle.
 */
package com.elrira.module_themethrough.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseActivityWithDB;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.library.util.PreferenceUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.api.ThemeTracker;
import com.elrira.module_themethrough.binding.ThemeThroughGameBinding;
import com.elrira.module_themethrough.customview.FillScrollView;
import com.elrira.module_themethrough.dialog.ThemeChapterIntroduceDialog;
import com.elrira.module_themethrough.dialog.ThemeGameHintDialog;
import com.elrira.module_themethrough.dialog.ThemeThroughBookDialog;
import com.elrira.module_themethrough.dialog.ThemeThroughSubjectDialog;
import com.elrira.module_themethrough.entity.ThemeGameEntity;
import com.elrira.module_themethrough.entity.ThemeGameResult;
import com.elrira.module_themethrough.entity.ThemeIntroBookResult;
import com.elrira.module_themethrough.entity.ThemeReadBookPopResult;

import java.util.Collections;
import java.util.List;

/**
 * 主题闯关
 */
@Route(path = "/theme_through/chapter")
public class ThemeThroughGameActivity extends BaseActivityWithDB<ThemeThroughGameBinding> {
    /**
     * Read from the "readBookId" extra; both requests in requestTask use it.
     */
    private String bookId;
    private String title;
    /**
     * Both dialogs are created on first use and then reused.
     */
    private ThemeGameHintDialog hintDialog;
    private ThemeChapterIntroduceDialog introDialog;

    /**
     * Preference key under which the last entered chapter is stored as JSON.
     */
    private static final String LAST_OPEN_ENTITY = "lastOpenEntity";
    /**
     * Set in requestTaskChapter and restored in onResume; while it is null, the map scrolls to the
     * bottom.
     */
    private ThemeGameEntity lastOpenEntity;

    /**
     * The keys here must match the extras that initData reads.
     */
    public static Bundle buildBundle(String bookId, String title){
        Bundle bundle = new Bundle();
        bundle.putString("readBookId", bookId);
        bundle.putString("title", title);
        return bundle;
    }

    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.activity_theme_through_game;
    }

    @Override
    protected void initData() {
        bookId = getIntent().getStringExtra("readBookId");
        title = getIntent().getStringExtra("title");
        viewBinding.title.setText(title);
        ThemeTracker.trackThroughListPage();
        setStatusColor();
        ConstraintLayout.LayoutParams  tmpLP = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tmpLP.height = getStatusHeight();
        viewBinding.viewStatusScroll.setLayoutParams(tmpLP);
        viewBinding.back.setOnClickListener(v-> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // For a chapter with type other than 0, lockFlag must be 1, otherwise a "not unlocked"
        // toast is shown. passFlag 1 only shows a toast, so a chapter with lockFlag 1 and passFlag
        // 0 is the only case that is requested.
        viewBinding.themePassView.setOnItemClickListener(lastOpenEntity -> {
            if(lastOpenEntity.chapterType == 0) {
                showIntroDialog(lastOpenEntity);
            } else {
                if(lastOpenEntity.lockFlag != 1) {
                    showToast("尚未解锁");
                    return;
                }
                if(lastOpenEntity.passFlag == 1) {
                    showToast(getString(R.string.theme_already_pass_text));
                } else {
                    requestTaskChapter(lastOpenEntity);
                }
            }
        });

        viewBinding.scrollView.setOnFillingScrollListener(new FillScrollView.OnFillingScrollListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }
        });
    }


    /**
     * One dialog is reused, with its message replaced on each show.
     */
    void showHintDialog(String message) {
        if(hintDialog == null) {
            hintDialog = new ThemeGameHintDialog(this);
        }
        hintDialog.setHint(message);
        hintDialog.show();
    }


    /**
     * 请求关卡，可进入时打开关卡介绍
     */
    public void requestTaskChapter(ThemeGameEntity lastOpenEntity) {
        showLoadingDialog("");
        ThemeApi.getInstance().getChapter(lastOpenEntity.readBookId+"",lastOpenEntity.id+"").continueWith(new ResultCallback<ThemeIntroBookResult,Object>(){
            @Override
            public Object onResult(Task<ThemeIntroBookResult> task) throws Exception {
                dismissLoadingDialog();
                // A missing result only dismisses the loading dialog.
                if(task == null || task.getResult() == null) {
                    return null;
                }
                if(task.getResult().code==1){
                    // limit 1 blocks entry and shows the server's message instead.
                    if(task.getResult().data.limit == 1) {
                        showHintDialog(task.getResult().data.message);
                    } else {
                        // The chapter is saved in the field and in preferences before navigating,
                        // so onResume after returning restores it and the map scrolls to it.
                        ThemeThroughGameActivity.this.lastOpenEntity = lastOpenEntity;
                        PreferenceUtils.putString(LAST_OPEN_ENTITY,new Gson().toJson(ThemeThroughGameActivity.this.lastOpenEntity));
                        gotoSubActivity(ThemeIntroduceActivity.class, ThemeIntroduceActivity.buildBundle(lastOpenEntity.readBookId,lastOpenEntity.id));
                    }
                }else{
                    showToast(task.getResult().msg);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    void showIntroDialog(ThemeGameEntity entity) {
        if(introDialog == null) {
            introDialog = new ThemeChapterIntroduceDialog(this);
        }

        // Ids are passed as strings, together with the chapter's intro text.
        introDialog.updateView(entity.readBookId + "",entity.id + "",entity.introduce);
        introDialog.show();
    }


    /**
     * 闯关首页
     */
    public void requestTask() {
        // No loading dialog covers this request, and it runs alongside the chapter request below,
        // so either callback may run first.
        ThemeApi.getInstance().getBookPopUp(bookId).continueWith(new ResultCallback<ThemeReadBookPopResult,Object>(){
            @Override
            public Object onResult(Task<ThemeReadBookPopResult> task) throws Exception {
                if(task.getResult() != null && task.getResult().code==1){
                    ThemeReadBookPopResult.ThemeReadBookPopEntity bookPopEntity = task.getResult().data;
                    // When parentRewardFlag is 1, the reward dialog is shown first and the book
                    // dialog only after it is dismissed, with scrolling on its own dismissal;
                    // otherwise the book dialog is shown directly without scrolling.
                    if(bookPopEntity.parentRewardFlag == 1) {
                        ThemeThroughSubjectDialog themeThroughSubjectDialog = new ThemeThroughSubjectDialog(ThemeThroughGameActivity.this);
                        themeThroughSubjectDialog.setData(bookPopEntity.title,bookPopEntity.miCoin + "",bookPopEntity.miCoin);
                        themeThroughSubjectDialog.show();
                        themeThroughSubjectDialog.setOnDismissListener((d)->{
                            showBookDialogAfterDismiss(bookPopEntity,d);
                        });
                    } else {
                        showBookDialog(bookPopEntity,false);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

        // Every path of this callback dismisses the loading dialog: a null list, a failed result,
        // or scrollToLastOpened after the delay.
        showLoadingDialog("");
        ThemeApi.getInstance().getBookChapters(bookId).continueWith(new ResultCallback<ThemeGameResult,Object>(){
            @Override
            public Object onResult(Task<ThemeGameResult> task) throws Exception {
                if(task.getResult()!=null && task.getResult().code==1){
                    List<ThemeGameEntity> list = task.getResult().data;
                    // A successful code with no list shows the message and leaves the activity.
                    if(list==null) {
                        showToast(task.getResult().msg);
                        onBackPressed();
                        dismissLoadingDialog();
                        return null;
                    }
                    // The list is reversed in place before it reaches the view.
                    Collections.reverse(list);
                    viewBinding.themePassView.setEntities(list);
                    //等待布局确定后再去滚动到上次开始
                    viewBinding.scrollView.postDelayed(()->{
                        scrollToLastOpened();
                    },200);
                } else {
                    dismissLoadingDialog();
                }
                return null;
            }


            // With no saved chapter it jumps to the bottom; otherwise it scrolls to the offset
            // that themePassView reports for the saved chapter.
            private void scrollToLastOpened(){
                dismissLoadingDialog();
                if(lastOpenEntity == null) {
                    viewBinding.scrollView.fullScroll(View.FOCUS_DOWN);
                } else {
                    viewBinding.scrollView.scrollTo(0, viewBinding.themePassView.getEntityOffset(lastOpenEntity));
                }
            }
        },Task.UI_THREAD_EXECUTOR);

    }

    private void showBookDialogAfterDismiss(ThemeReadBookPopResult.ThemeReadBookPopEntity bookPopEntity, DialogInterface d) {
        // Reached only after the reward dialog closes, so the book dialog scrolls back to the
        // saved chapter when it is dismissed.
        showBookDialog(bookPopEntity,true);
    }

    void showBookDialog(ThemeReadBookPopResult.ThemeReadBookPopEntity bookPopEntity,boolean isScroll) {
        // The book dialog appears only when medalFlag is 1. isScroll adds a dismiss listener that
        // scrolls to the saved chapter's offset.
        if(bookPopEntity.medalFlag == 1) {
            ThemeThroughBookDialog themeThroughBookDialog = new ThemeThroughBookDialog(ThemeThroughGameActivity.this);
            themeThroughBookDialog.setData(bookPopEntity.title);
            themeThroughBookDialog.show();
            if(isScroll) {
                themeThroughBookDialog.setOnDismissListener((d)->{
                    viewBinding.scrollView.scrollTo(0, viewBinding.themePassView.getEntityOffset(lastOpenEntity));
                });
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle hook forwards to themePassView when the binding holds it.
        if(viewBinding.themePassView != null) viewBinding.themePassView.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if(viewBinding.themePassView != null) viewBinding.themePassView.resume();

        // An empty stored string means nothing was saved, and the field keeps its current value.
        String lastOpenEntityStr = PreferenceUtils.getString(LAST_OPEN_ENTITY,"");
        if(!lastOpenEntityStr.isEmpty()) {
            Gson gson = new Gson();
            lastOpenEntity = gson.fromJson(lastOpenEntityStr,ThemeGameEntity.class);
        }

        // Runs on every resume, so returning from a chapter reloads the pop-ups and the chapter
        // list.
        requestTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(viewBinding.themePassView != null) viewBinding.themePassView.stop();
    }
}
