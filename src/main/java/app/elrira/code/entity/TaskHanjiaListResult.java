/*
 * A result wrapper whose data holds a list of TaskHanjiaListEntity items together with a task
 * count, the next task time and an isEnd flag. Each entity carries a chapter name, times, counts,
 * a state, a type and an int no. Nothing here can be set.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskHanjiaListResult extends ResultUtils {
    private TaskHanjiaListResult.TaskHanjiaListData data;


    public TaskHanjiaListResult.TaskHanjiaListData getData() {
        return data;
    }


    public static class TaskHanjiaListData extends BaseBean {
        /**
         * isEnd is a string, not a boolean, so callers compare its text.
         */
        private String isEnd;

        private List<TaskHanjiaListEntity> list;

        private String nextTaskTime;

        /**
         * This int is filled apart from the list, and this class does not make it equal the list
         * size.
         */
        private int taskCount;


        public String getIsEnd() {
            return isEnd;
        }


        public List<TaskHanjiaListEntity> getList() {
            return list;
        }


        public String getNextTaskTime() {
            return nextTaskTime;
        }


        public int getTaskCount() {
            return taskCount;
        }
    }


    public static class TaskHanjiaListEntity extends BaseBean {
        private String chapterName;

        private String finishTimes;

        private String id;

        /**
         * no is the entity's only numeric field; the counts and times beside it are strings that
         * callers must parse.
         */
        private int no;

        private String questionCount;

        private String readTimes;

        private String startTime;

        private String state;

        private String type;


        public String getChapterName() {
            return chapterName;
        }


        public String getFinishTimes() {
            return finishTimes;
        }


        public String getId() {
            return id;
        }


        public int getNo() {
            return no;
        }


        public String getQuestionCount() {
            return questionCount;
        }


        public String getReadTimes() {
            return readTimes;
        }


        public String getStartTime() {
            return startTime;
        }


        public String getState() {
            return state;
        }


        public String getType() {
            return type;
        }
    }
}
