package com.common.photoview.listener;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on a {@link com.common.photoview.PhotoView}: the served listener under the name that the big-image pages use. */
public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
}
