package com.common.utils.callback;

/**
 * A page whose list reloads from its first page (downRefresh) or loads its next page (upLoad).
 */
public interface Refreshable {
    void downRefresh(String id, String bookName);

    void upLoad();
}
