/* Stand-in for 7moor customer service's init callback (com.moor.imkf), which no registry serves. */
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}
