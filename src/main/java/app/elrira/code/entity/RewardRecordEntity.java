/*
 * Extends RewardRecordBean, so it carries that bean's own fields plus a list of further
 * RewardRecordBean entries, which is null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class RewardRecordEntity extends RewardRecordBean {
    private List<RewardRecordBean> list;

    public List<RewardRecordBean> getList() {
        return list;
    }

    public void setList(List<RewardRecordBean> list) {
        this.list = list;
    }
}
