package com.common.utils.listener;

/** The same listener as {@link com.common.utils.callback.TrackedClickListener}, under the name that some callers import. */
public abstract class StatClickListener extends com.common.utils.callback.TrackedClickListener {
}
