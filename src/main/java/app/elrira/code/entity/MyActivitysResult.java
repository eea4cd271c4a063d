/*
 * Extends ResultUtils with a list of MyActivityInfo as data, set and read through plain accessors.
 */
package app.elrira.code.entity;

import java.util.List;

public class MyActivitysResult  extends ResultUtils{
    private List<MyActivityInfo> data;
    public void setData(List<MyActivityInfo> data){
        this.data = data;
    }
    public List<MyActivityInfo> getData(){
        return data;
    }
}
