/*
 * Binding model holding only an observable title and subtitle for one item.
 */
package com.elrira.video.model;

import android.databinding.ObservableField;

public class VideoItemObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
}
