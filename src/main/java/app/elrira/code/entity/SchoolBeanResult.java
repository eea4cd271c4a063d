/*
 * Extends ResultUtils with an ArrayList of SchoolBean items in data.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class SchoolBeanResult extends ResultUtils {
    public ArrayList<SchoolBean> getData() {
        return data;
    }

    public void setData(ArrayList<SchoolBean> data) {
        this.data = data;
    }

    /**
     * Public and initialised empty, so it can be read or replaced directly as well as through the
     * accessors.
     */
    public ArrayList<SchoolBean> data = new ArrayList<SchoolBean>();
}
