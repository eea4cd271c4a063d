/*
 * A result wrapper whose data pairs a state string with a list of TaskStarGetCurrentEntity items.
 * Each entity names a task through several ids (taskId, taskBaseId, scheduleId, orderId and
 * classId) and gives a name, chapter name, highlight text, type and start and end times. Every
 * field is a read-only string.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskStarGetCurrentResult extends ResultUtils {
    private TaskStarGetCurrentResult.TaskStarGetCurrentData data;


    public TaskStarGetCurrentResult.TaskStarGetCurrentData getData() {
        return data;
    }


    public static class TaskStarGetCurrentData extends BaseBean {
        private List<TaskStarGetCurrentEntity> list;

        private String state;


        /**
         * Returns the stored list itself, which is null if the field was never filled, so callers
         * check it before iterating.
         */
        public List<TaskStarGetCurrentEntity> getList() {
            return list;
        }


        public String getState() {
            return state;
        }
    }


    public static class TaskStarGetCurrentEntity extends BaseBean {
        private String chapterName;

        private String classId;

        private String endTime;

        /**
         * Kept apart from chapterName, so the two can differ; this class does not derive one from
         * the other.
         */
        private String highlightChapterNameText;

        private String name;

        private String orderId;

        private String scheduleId;

        private String startTime;

        private String taskBaseId;

        private String taskId;

        private String type;


        public String getChapterName() {
            return chapterName;
        }


        public String getClassId() {
            return classId;
        }


        public String getEndTime() {
            return endTime;
        }


        public String getHighlightChapterNameText() {
            return highlightChapterNameText;
        }


        public String getName() {
            return name;
        }


        public String getOrderId() {
            return orderId;
        }


        public String getScheduleId() {
            return scheduleId;
        }


        public String getStartTime() {
            return startTime;
        }


        public String getTaskBaseId() {
            return taskBaseId;
        }


        public String getTaskId() {
            return taskId;
        }


        public String getType() {
            return type;
        }
    }
}
