/*
 * Holds one A/B test setting: the test name, the plan string that selects the variant and an int
 * switch in isOpen, which is 0 on a new object.
 */
package app.elrira.code.entity;

/**
 * 描述：ABTEST 实体类
 *
 */
public class ABTestEntity extends BaseBean {
    private String abTest;
    //使用哪个版本
    private String plan;
    //开关
    private int isOpen;

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
