/*
 * Shows the theme's picture-book list and a five-day streak card, and refreshes both from ThemeApi
 * each time the screen resumes. initData wires the back button, the adapter, book clicks and the
 * card click once. requestHome then sends two independent requests whose UI-thread callbacks fill
 * the title and books and store the streak in daysPunch. receiveMiCoin reads daysPunch, so a card
 * tap does nothing until the streak answer has arrived. After a successful claim it marks the
 * streak as received locally.
 */
package com.elrira.module_themethrough.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.elrira.code.activity.base.BaseActivityWithDB;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.listener.NoDoubleListener;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrira.framework.common.RouterPaths;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.adapter.ThemeHomeAdapter;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.api.ThemeTracker;
import com.elrira.module_themethrough.binding.ActThroughHomeBinding;
import com.elrira.module_themethrough.dialog.ThemeGetMibiSuccessDialog;
import com.elrira.module_themethrough.entity.ThemeHomeBean;
import com.elrira.module_themethrough.entity.ThemeHomeDaysPunchEntity;
import com.elrira.module_themethrough.entity.ThemeHomeDaysPunchResult;
import com.elrira.module_themethrough.entity.ThemeHomeResult;

import java.util.ArrayList;

/**
 * 主题阅读首页: the theme's picture books (act_through_home, bound by
 * ActivityThemeThroughMainBindingImpl) and the five-day card; an unlocked book opens its chapters.
 */
@Route(path = RouterPaths.ThemeRoutePaths.themeHome)
public class ThemeThroughMainActivity extends BaseActivityWithDB<ActThroughHomeBinding> {
    /**
     * Starts with an empty list, so no books show until the first home answer replaces the rows.
     */
    private ThemeHomeAdapter adapter;
    /**
     * Null until the first successful streak answer, and receiveMiCoin returns at once while it is
     * null.
     */
    private ThemeHomeDaysPunchEntity daysPunch;

    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.act_through_home;
    }

    @Override
    protected void initData() {
        viewBinding.toolbar.getLeftImage().setOnClickListener(v -> onBackPressed());
        adapter = new ThemeHomeAdapter(new ArrayList<>());
        viewBinding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recycleView.setAdapter(adapter);
        // lockFlag 0 is a locked book, as ThemeHomeAdapter draws it.
        adapter.setOnItemClickListener((a, view, position) -> {
            ThemeHomeBean book = adapter.getItem(position);
            if (book.lockFlag == 0) {
                showToast("尚未解锁");
            } else {
                gotoSubActivity(ThemeThroughGameActivity.class, ThemeThroughGameActivity.buildBundle(book.id + "", book.title));
            }
        });
        viewBinding.daysPunchView.setOnCardClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                receiveMiCoin();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not once in initData, so books unlocked or days kept on the
        // chapter screen appear when the user comes back.
        requestHome();
    }

    private void requestHome() {
        ThemeApi.getInstance().getThemeHome().continueWith(new ResultCallback<ThemeHomeResult, Object>() {
            @Override
            public Object onResult(Task<ThemeHomeResult> task) throws Exception {
                // A null result, a code other than 1 or missing data leaves the current title and
                // list unchanged, and no error is shown.
                if (task.getResult() == null || task.getResult().code != 1 || task.getResult().data == null) {
                    return null;
                }
                viewBinding.toolbar.setTitle(task.getResult().data.title);
                // setNewData replaces the adapter's whole list rather than appending to it.
                adapter.setNewData(task.getResult().data.bookVoList);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
        // Sent right after the home request without waiting for it, so either callback may run
        // first. They touch different views, so their order does not matter.
        ThemeApi.getInstance().getDaysPunch().continueWith(new ResultCallback<ThemeHomeDaysPunchResult, Object>() {
            @Override
            public Object onResult(Task<ThemeHomeDaysPunchResult> task) throws Exception {
                if (task.getResult() == null || task.getResult().code != 1 || task.getResult().data == null) {
                    return null;
                }
                daysPunch = task.getResult().data;
                // The cards lit are the days kept so far: index day - 1, so 0 days lights none.
                viewBinding.daysPunchView.setSelectIndex(daysPunch.day - 1);
                // Only a value of 1 relabels the last card. Any other value leaves the text as it
                // was, so a card already marked received keeps that label on this screen.
                if (daysPunch.havingReceive == 1) {
                    viewBinding.daysPunchView.setLastCardText("已领取");
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The last card pays out once, after five days kept in a row.
     */
    private void receiveMiCoin() {
        if (daysPunch == null || daysPunch.havingReceive == 1) {
            return;
        }
        // Example: with day 4 the toast shows and no request is sent; with day 5 or more the claim
        // goes ahead.
        if (daysPunch.day < 5) {
            showToast("坚持闯关5天，可领取米币");
            return;
        }
        ThemeApi.getInstance().getMiCoin().continueWith(new ResultCallback<ResultUtils, Object>() {
            @Override
            public Object onResult(Task<ResultUtils> task) throws Exception {
                // On a failed claim nothing changes and havingReceive stays 0, so the user can tap
                // again.
                if (task.getResult() == null || task.getResult().code != 1) {
                    return null;
                }
                ThemeTracker.trackFiveDaysReceive(true);
                // Set locally at once so a second tap returns at the first guard, without waiting
                // for the next resume refresh.
                daysPunch.havingReceive = 1;
                viewBinding.daysPunchView.setLastCardText("已领取");
                new ThemeGetMibiSuccessDialog(ThemeThroughMainActivity.this).show();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
