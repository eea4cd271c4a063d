/*
 * One group in a bag list: a headline and subhead over a list of DetailsVo rows, each with an
 * icon, content text and a number kept as a string.
 */
package app.elrira.code.entity;

import java.util.List;

public class MyBagParentEntity extends BaseBean {
    /**
     * Null, not empty, when the data omits it, so iterate only after a null check.
     */
    private List<DetailsVo> detailsVos;

    private String headline;

    private String subhead;


    public List<DetailsVo> getDetailsVos() {
        return detailsVos;
    }


    public String getHeadline() {
        return headline;
    }


    public String getSubhead() {
        return subhead;
    }

    /**
     * Not a BaseBean subclass, unlike the outer class; a plain holder of three strings.
     */
    public static class DetailsVo {
        private String icon;
        private String content;
        private String num;

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getNum() {
            return num;
        }
    }
}
