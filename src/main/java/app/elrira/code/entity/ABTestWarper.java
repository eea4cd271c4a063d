/*
 * Groups two ABTestEntity settings, one for the action or answer test and one for the
 * read-question test. Each stays null until set.
 */
package app.elrira.code.entity;

/**
 * 描述：ABTEST 实体类
 *
 */
public class ABTestWarper {
    //行动 回答
    private ABTestEntity act_quest;
    //读前问题 读后问题
    private ABTestEntity read_quest;

    public ABTestEntity getRead_quest() {
        return read_quest;
    }

    public void setRead_quest(ABTestEntity read_quest) {
        this.read_quest = read_quest;
    }

    public ABTestEntity getAct_quest() {
        return act_quest;
    }

    public void setAct_quest(ABTestEntity act_quest) {
        this.act_quest = act_quest;
    }
}
