/*
 * One reading passage of a paper: type, text name, content, a read URL and the list of
 * PaperQuestionListEntity questions on it.
 */
package app.elrira.code.entity;

import java.util.List;

public class PaperQuestionDataEntity extends BaseBean {
    private String content;

    /**
     * Null, not empty, when the data has no questions.
     */
    private List<PaperQuestionListEntity> questionList;

    private String readUrl;

    private String textName;

    private String type;


    public String getContent() {
        return content;
    }


    public List<PaperQuestionListEntity> getQuestionList() {
        return questionList;
    }


    public String getReadUrl() {
        return readUrl;
    }


    public String getTextName() {
        return textName;
    }


    public String getType() {
        return type;
    }
}
