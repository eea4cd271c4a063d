package com.common.util;

/** The same toasts as {@link com.elrira.framework.utils.ToastUtils}, under the name that some callers import. */
public class ToastUtils extends com.elrira.framework.utils.ToastUtils {
}
