package app.elrira.code.entity;

import java.util.List;

public class MyBagParentEntity extends BaseBean {
    private List detailsVos;

    private String headline;

    private String subhead;


    public List getDetailsVos() {
        return detailsVos;
    }


    public String getHeadline() {
        return headline;
    }


    public String getSubhead() {
        return subhead;
    }
}
