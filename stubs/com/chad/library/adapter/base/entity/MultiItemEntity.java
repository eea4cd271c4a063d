/* Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library, not served for support-library code). */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
