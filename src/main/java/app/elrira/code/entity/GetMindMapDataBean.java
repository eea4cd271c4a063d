/*
 * Read-only record of one mind map: its id, a chapter id and name, the map content, an integer
 * style and the student's answer.
 */
package app.elrira.code.entity;

public class GetMindMapDataBean extends BaseBean {
    private String chapterId;

    private String chapterName;

    private String id;

    private String mindContent;

    /**
     * Defaults to 0 when the incoming data omits it.
     */
    private int mindStyle;

    private String studentAnswer;


    public String getChapterId() {
        return chapterId;
    }


    public String getChapterName() {
        return chapterName;
    }


    public String getId() {
        return id;
    }


    public String getMindContent() {
        return mindContent;
    }


    public int getMindStyle() {
        return mindStyle;
    }


    public String getStudentAnswer() {
        return studentAnswer;
    }
}
