/*
 * One question as shown in a task: its content, options, type, kind name and chapter, the correct
 * answer and analysis, the student's answer and three ids. All are read-only strings.
 */
package app.elrira.code.entity;

public class TaskTongBuListBean extends BaseBean {
    private String analysis;

    private String answer;

    private String chapterName;

    private String content;

    /**
     * There are three separate ids, id, exerciseQuestionId and taskQuestionId, and nothing here
     * ties them together.
     */
    private String exerciseQuestionId;

    private String id;

    private String kindName;

    /**
     * All options sit in one option string, unlike Topicinformation, which keeps one column per
     * option.
     */
    private String option;

    private String questionType;

    private String studentAnswer;

    private String taskQuestionId;


    public String getAnalysis() {
        return analysis;
    }


    public String getAnswer() {
        return answer;
    }


    public String getChapterName() {
        return chapterName;
    }


    public String getContent() {
        return content;
    }


    public String getExerciseQuestionId() {
        return exerciseQuestionId;
    }


    public String getId() {
        return id;
    }


    public String getKindName() {
        return kindName;
    }


    public String getOption() {
        return option;
    }


    public String getQuestionType() {
        return questionType;
    }


    public String getStudentAnswer() {
        return studentAnswer;
    }


    public String getTaskQuestionId() {
        return taskQuestionId;
    }
}
