package com.elrira.framework.utils;

/** The same toasts as {@link com.elrira.framework.utils.ToastUtils}, under the name that some callers import. */
public class ToastHelper extends com.elrira.framework.utils.ToastUtils {
}
