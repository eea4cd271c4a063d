/*
 * A no-op presenter for the result view; its initialisation does nothing.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

public class ResultStubPresenter extends ExerciseResultContract.ResultPresenter<ExerciseResultContract.ResultView> {
    @Override
    public void initData() {

    }
}
