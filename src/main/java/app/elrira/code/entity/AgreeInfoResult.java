/*
 * Carries a list of AgreeInfo as data; getData returns the list setData stored.
 */
package app.elrira.code.entity;

import java.util.List;

public class AgreeInfoResult extends ResultUtils {

    private List<AgreeInfo> data;

    public List<AgreeInfo> getData(){
        return data;
    }

    public void setData(List<AgreeInfo> infos){
        data = infos;
    }
}
