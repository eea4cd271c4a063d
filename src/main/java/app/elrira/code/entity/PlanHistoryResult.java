/*
 * A ResultUtils whose data is one batch of plan history: a list of PlanHistoryEntity rows plus
 * lastId. Each row has a task id, name, chapter name, type, state and start, end and submit times,
 * all as strings.
 */
package app.elrira.code.entity;

import java.util.List;

public class PlanHistoryResult extends ResultUtils {
    private PlanHistoryResult.PlanHistoryData data;


    public PlanHistoryResult.PlanHistoryData getData() {
        return data;
    }


    public static class PlanHistoryData extends BaseBean {
        /**
         * Kept apart from the list, so it stays readable even when the list is empty or null.
         */
        private String lastId;

        /**
         * Null, not empty, when the data omits it.
         */
        private List<PlanHistoryEntity> list;


        public String getLastId() {
            return lastId;
        }


        public List<PlanHistoryEntity> getList() {
            return list;
        }
    }


    public static class PlanHistoryEntity extends BaseBean {
        private String chapterName;

        private String endTime;

        private String name;

        private String startTime;

        private String state;

        /**
         * All times are unparsed strings, so ordering or comparing them needs parsing.
         */
        private String submitTime;

        private String taskId;

        private String type;


        public String getChapterName() {
            return chapterName;
        }


        public String getEndTime() {
            return endTime;
        }


        public String getName() {
            return name;
        }


        public String getStartTime() {
            return startTime;
        }


        public String getState() {
            return state;
        }


        public String getSubmitTime() {
            return submitTime;
        }


        public String getTaskId() {
            return taskId;
        }


        public String getType() {
            return type;
        }
    }
}
