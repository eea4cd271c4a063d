/*
 * One page of ChallengeItemData records with its paging values. curPage, pageSize and totalPage
 * are strings, so a check such as curPage < totalPage needs both parsed to ints first.
 */
package app.elrira.code.entity;

import java.util.List;

public class ChallengeRecordData extends BaseBean {
    private String curPage;

    private List<ChallengeItemData> datas;

    private String pageSize;

    private String totalPage;


    public String getCurPage() {
        return curPage;
    }


    public List<ChallengeItemData> getDatas() {
        return datas;
    }


    public String getPageSize() {
        return pageSize;
    }


    public String getTotalPage() {
        return totalPage;
    }
}
