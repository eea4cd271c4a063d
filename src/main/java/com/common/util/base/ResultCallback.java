package com.common.util.base;

/** The same continuation as {@link com.elrira.framework.utils.callback.ResultCallback}, under the name that some callers import. */
public class ResultCallback<T, R> extends com.elrira.framework.utils.callback.ResultCallback<T, R> {
}
