/*
 * Satisfies the loading contract with empty initData and loadData, so nothing is loaded.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

public class LiveLoadingPresenter extends LoadingContract.LoadingPresenter<LoadingContract.LoadingView2> {

    @Override
    public void initData() {
    }

    @Override
    void loadData() {
    }
}
