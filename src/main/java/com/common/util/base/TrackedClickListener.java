package com.common.util.base;

/** The same listener as {@link com.common.utils.callback.TrackedClickListener}, under the name that some callers import. */
public abstract class TrackedClickListener extends com.common.utils.callback.TrackedClickListener {
}
