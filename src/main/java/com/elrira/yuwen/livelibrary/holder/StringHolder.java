/*
 * Mutable box for one String, null until setValue is called.
 */
package com.elrira.yuwen.livelibrary.holder;

public class StringHolder {
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
