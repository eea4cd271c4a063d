/*
 * Shows the chapters of one picture book as a level map and sends the reader on to a chapter's
 * questions. The book id and title come from intent extras written by buildBundle. Every onResume
 * runs requestTask, which makes two calls: a popup-status request that may show medal or reward
 * dialogs, and a chapter-list request that fills themePassView. Tapping a chapter opens an intro
 * dialog for chapterType 0. For other chapters it calls requestTaskChapter, which shows a limit
 * hint or opens ThemeIntroduceActivity. The pass view's pause, resume and release follow the
 * activity lifecycle.
 */
package com.elrira.module_themethrough.activities;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseActivityWithDB;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.binding.ThemeThroughScGameBinding;
import com.elrira.module_themethrough.dialog.ThemeChapterIntroduceDialog;
import com.elrira.module_themethrough.dialog.ThemeGameHintDialog;
import com.elrira.module_themethrough.dialog.ThemeThroughBookDialog;
import com.elrira.module_themethrough.dialog.ThemeThroughSubjectDialog;
import com.elrira.module_themethrough.entity.ThemeGameEntity;
import com.elrira.module_themethrough.entity.ThemeGameResult;
import com.elrira.module_themethrough.entity.ThemeIntroBookResult;
import com.elrira.module_themethrough.entity.ThemeReadBookPopResult;

import java.util.List;

/**
 * 主题闯关首页
 */
public class ThemeThroughScGameActivity extends BaseActivityWithDB<ThemeThroughScGameBinding> {
   /**
    * Read from the "readBookId" extra in initData and sent as the book id by both requests in
    * requestTask. It is null when the intent carries no such extra.
    */
   private String bookId;
    private String title;
    /**
     * The keys must match the ones initData reads back, "readBookId" and "title".
     */
    public static Bundle buildBundle(String readBookId,String title){
        Bundle bundle=new Bundle();
        bundle.putString("readBookId",readBookId);
        bundle.putString("title",title);
        return bundle;
    }
    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.activity_theme_through_sc_game;
    }

    @Override
    protected void initData() {
        bookId=getIntent().getStringExtra("readBookId");
        title=getIntent().getStringExtra("title");       setStatusColor();
        // The status-bar spacer keeps full width, and its height is set to the status bar height
        // so the content below it starts under the bar.
        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = getStatusHeight();
        viewBinding.viewStatusScroll.setLayoutParams(params);
        viewBinding.back.setOnClickListener(v ->{
            onBackPressed();
            // Reports the click to Sensors analytics after the back action has been started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // chapterType 0 always opens the intro dialog, whatever its flags. For other chapters,
        // lockFlag 1 means unlocked. A chapter that is unlocked and has passFlag 1 only gets the
        // already-passed toast. Only an unlocked, unpassed chapter hits the server.
        viewBinding.themePassView.setOnItemClickListener(entity ->{
            if(entity.chapterType==0){
                //入门章节
                showIntroDialog(entity);
            }else{

                if(entity.lockFlag==1){
                    if(entity.passFlag==1){
                        showToast(getString(R.string.theme_already_pass_text));
                    }else{
                        requestTaskChapter(entity.readBookId,entity.id);
                    }
                }else{
                    showToast("尚未解锁");
                }
            }
        });

    }

    /**
     * 显示达到闯关上限的提示弹框
     */
    void showHintDialog(){
        // The dialog is created once and reused on later taps. Its hint text is set only when it
        // is created.
        if(hintDialog==null){
            hintDialog=new ThemeGameHintDialog(this);
            hintDialog.setHint(this.getString(R.string.max_pass_through_hint));
        }
        hintDialog.show();
    }

    /**
     * 获取当前任务
     * @param themeBookId
     * @param chapterId
     */
    public void requestTaskChapter(long themeBookId,long chapterId){
        // The callback dismisses the loading dialog first, so it closes on every outcome,
        // including a null result.
        showLoadingDialog("");
        ThemeApi.getInstance().getChapter(themeBookId+"",chapterId+"").continueWith(new ResultCallback<ThemeIntroBookResult, Object>() {
            @Override
            public Object onResult(Task<ThemeIntroBookResult> task) throws Exception {
                dismissLoadingDialog();
                // A null task or result returns quietly, with no toast.
                if(null==task||null==task.getResult()){
                    return null;
                }
                // On code 1, data.limit 1 shows the limit hint and any other value opens
                // ThemeIntroduceActivity with the same two ids. Any other code shows the server's
                // msg instead.
                if(task.getResult().code==1){
                   //根据是否达到上限判断是弹提示还是跳到介绍页
                    if(task.getResult().data.limit==1){
                        //显示达到闯关上限的提示弹框
                       showHintDialog();
                    }else{
                        //可以进入下一个页面进行答题
                        gotoSubActivity(ThemeIntroduceActivity.class,ThemeIntroduceActivity.buildBundle(themeBookId,chapterId));
                    }
                }else{
                    showToast(task.getResult().msg);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Both dialogs are created lazily on first use and kept for the life of the activity.
     */
    private ThemeGameHintDialog hintDialog;
    private ThemeChapterIntroduceDialog introDialog;
    /**
     * 显示介绍页
     * @param entity
     */
    void showIntroDialog(ThemeGameEntity entity){
        if(introDialog==null){
            // One dialog serves every intro chapter. updateView refills it on each tap with that
            // entity's ids as strings and its introduce text.
            introDialog=new ThemeChapterIntroduceDialog(this);
        }
        introDialog.updateView(entity.readBookId+"",entity.id+"",entity.introduce);
        introDialog.show();
    }

    /**
     * 获取绘本最新的关卡状态
     */
    public void requestTask(){
        // This popup request and the chapter-list request below are independent, and neither waits
        // for the other. Both callbacks run on the UI thread executor, so they can touch views and
        // dialogs.
        ThemeApi.getInstance().getBookPopUp(bookId).continueWith(new ResultCallback<ThemeReadBookPopResult, Object>() {
            @Override
            public Object onResult(Task<ThemeReadBookPopResult> task) throws Exception {
                if(task.getResult()!=null&&task.getResult().code== 1){
                    ThemeReadBookPopResult.ThemeReadBookPopEntity entity=task.getResult().data;

                    //绘本通关弹框是否展示1-展示
                    //获得/勋章是否展示1-展示
                    if(entity.medalFlag==1){
                        ThemeThroughBookDialog dialog=new ThemeThroughBookDialog(ThemeThroughScGameActivity.this);
                        dialog.setData(entity.title);
                        dialog.show();
                    }
                    //获得/手账是否展示1-展示
                    if(entity.parentRewardFlag==1){
                        ThemeThroughSubjectDialog dialog=new ThemeThroughSubjectDialog(ThemeThroughScGameActivity.this);
                        dialog.setData(entity.title,entity.chaterName,entity.miCoin);
                        dialog.show();
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

        // Only the chapter-list request is covered by the loading dialog.
        showLoadingDialog("");
        ThemeApi.getInstance().getBookChapters(bookId).continueWith(new ResultCallback<ThemeGameResult, Object>() {
            @Override
            public Object onResult(Task<ThemeGameResult> task) throws Exception {
                dismissLoadingDialog();
                if(task.getResult()!=null&&task.getResult().code== 1){
                    List<ThemeGameEntity> data = task.getResult().data;
                    // Code 1 with null data shows the server message and leaves the screen. Any
                    // list that is not null, even an empty one, replaces the map's entities.
                    if(data == null){
                        showToast(task.getResult().msg);
                        ThemeThroughScGameActivity.this.onBackPressed();
                        return null;
                    }
                    viewBinding.themePassView.setEntities(data);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(viewBinding.themePassView!=null){
            viewBinding.themePassView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(viewBinding.themePassView!=null){
            viewBinding.themePassView.resume();
        }
        // Because this runs on every resume, coming back from ThemeIntroduceActivity reloads the
        // chapter states and may show new popups.
        requestTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(viewBinding.themePassView!=null){
            viewBinding.themePassView.release();
        }
    }
}
