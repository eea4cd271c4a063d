/*
 * A no-op presenter for the bundle-only view; its initialisation does nothing.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

public class BundleStubPresenter extends BundleContract.BundlePresenter<BundleContract.BundleView> {
    @Override
    public void initData() {

    }
}
