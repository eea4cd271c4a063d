package com.elrira.framework.view.refresh.internal;

import android.view.View;

/**
 * Implemented by the lists inside the pull-to-refresh wrappers: setEmptyView goes to the wrapper,
 * setEmptyViewInternal to the list itself.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
