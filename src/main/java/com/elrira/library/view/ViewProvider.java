package com.elrira.library.view;

import android.content.Context;
import android.view.View;

/**
 * 一个View的替换者，你可以通过该接口替换另一个View，
 *
 * <div>
 * OriginalView--->getContentView（）--->currentView
 * currentView <---parent currentView--index-->parent
 * parent--index,params-->currentView
 * </div>
 *
 */
public interface ViewProvider {
    /**
     * @return 返回OriginalView被替换后的View
     */
    View getContentView();

    /**
     * 恢复原始的View
     */
    void restoreOriginalView();

    /**
     * @param view 替换一个新的View
     */
    void replaceView(View view);

    /**
     * @param resID 将一个layout解析成一个新的View
     * @return 返回新的View
     */
    View inflateView(int resID);

    /**
     * @return 当前的Context，是原始OriginalView的Context
     */
    Context getContext();

    /**
     * @return 原始的View
     */
    View getOriginalView();

}
