/*
 * Extends ResultUtils and carries one MyBagParentEntity payload in a package-visible field.
 */
package app.elrira.code.entity;

public class MyBagEntityResultUtils extends ResultUtils {
    MyBagParentEntity data;

    public MyBagParentEntity getData() {
        return data;
    }

    public void setData(MyBagParentEntity data) {
        this.data = data;
    }
}
