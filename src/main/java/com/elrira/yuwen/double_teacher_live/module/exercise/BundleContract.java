/*
 * A minimal pairing of a view that only exposes its argument bundle and a presenter base that adds
 * nothing.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface BundleContract {
    interface BundleView extends BaseView {

        Bundle getBundle();
    }

    abstract class BundlePresenter<V> extends BasePresenter<V> {
    }
}
