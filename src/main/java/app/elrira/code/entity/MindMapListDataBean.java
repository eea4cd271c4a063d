/*
 * Describes one mind-map entry with six String fields (id, name, mindStyle, mindContent,
 * studentDone and mindFinishCount), each with a plain getter and setter on top of BaseBean.
 */
package app.elrira.code.entity;

public class MindMapListDataBean extends BaseBean {
    private String id;
    /**
     * Held as a String, so any check on it compares text; nothing here limits which values it may
     * take.
     */
    private String studentDone;
    private String name;
    private String mindStyle;
    private String mindContent;
    /**
     * A count kept as text; parse it before arithmetic, since nothing here guarantees it is
     * numeric.
     */
    private String mindFinishCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentDone() {
        return studentDone;
    }

    public void setStudentDone(String studentDone) {
        this.studentDone = studentDone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMindStyle() {
        return mindStyle;
    }

    public void setMindStyle(String mindStyle) {
        this.mindStyle = mindStyle;
    }

    public String getMindContent() {
        return mindContent;
    }

    public void setMindContent(String mindContent) {
        this.mindContent = mindContent;
    }

    public String getMindFinishCount() {
        return mindFinishCount;
    }

    public void setMindFinishCount(String mindFinishCount) {
        this.mindFinishCount = mindFinishCount;
    }
}
