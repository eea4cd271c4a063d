package com.common.util.base;

import com.common.utils.callback.Refreshable;

/** The same page type as {@link Refreshable}, under the name that some callers import. */
public interface RefreshablePage extends Refreshable {
}
