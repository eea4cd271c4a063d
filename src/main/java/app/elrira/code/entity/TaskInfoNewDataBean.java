/*
 * Groups a list of TaskInfo rows with int finish and task counts and a word count string; the
 * counts are separate fields, not derived from the list.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class TaskInfoNewDataBean extends BaseBean {
    private int finishCount;

    private int taskCount;

    private ArrayList<TaskInfo> taskList;

    private String wordCount;


    public int getFinishCount() {
        return finishCount;
    }


    public int getTaskCount() {
        return taskCount;
    }


    public ArrayList<TaskInfo> getTaskList() {
        return taskList;
    }


    public String getWordCount() {
        return wordCount;
    }
}
