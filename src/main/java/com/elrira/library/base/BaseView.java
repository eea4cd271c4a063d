/*
 * Callbacks a presenter uses to drive a screen: show or hide loading states, show toasts and
 * report a network error.
 */
package com.elrira.library.base;

public interface BaseView {

    void showLoading();

    void dissLoading();

    void showDialogLoading();

    void dissDialogLoading();

    /**
     * 吐司
     */
    void toast(String toast);

    void showNetError();

    /**
     * 成功提示
     */
    void showRightImageToast(String msg);

    /**
     * 失败闪烁框
     */
    void showWrongImageToast(String msg);
}
