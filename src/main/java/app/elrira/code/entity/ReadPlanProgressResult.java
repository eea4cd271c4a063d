/*
 * Reports progress through a reading plan: data holds a state string and a progress record. The
 * record gives the current chapter name and number, the next chapter's id, name and number, and a
 * next plan chapter id. It also holds gold figures and their state, a rank, a plan id, a time
 * window and a times count.
 */
package app.elrira.code.entity;

public class ReadPlanProgressResult extends ResultUtils {
    private ReadPlanProgressResult.ReadPlanProgressData data;


    public ReadPlanProgressResult.ReadPlanProgressData getData() {
        return data;
    }


    public static class ReadPlanProgressData extends BaseBean {
        /**
         * progress and state are separate fields, so one can be present while the other is null;
         * check progress before reading chapter data.
         */
        private ReadPlanProgressEntity progress;

        private String state;


        public ReadPlanProgressEntity getProgress() {
            return progress;
        }


        public String getState() {
            return state;
        }
    }


    public static class ReadPlanProgressEntity extends BaseBean {
        private String chapterName;

        private String chapterNo;

        /**
         * curTotalGold and gold are separate strings, so parse each before arithmetic; for example
         * "30" and "5" must become 30 and 5 before adding to 35.
         */
        private String curTotalGold;

        private String endTime;

        private String gold;

        private String goldState;

        /**
         * nextChapterId and nextPlanChapterId are two distinct ids that nothing here ties
         * together, so pass the one the receiving call expects.
         */
        private String nextChapterId;

        private String nextChapterName;

        private String nextChapterNo;

        private String nextPlanChapterId;

        private String planId;

        private String rank;

        private String startTime;

        /**
         * times is the only int in this record, and it stays 0 when nothing sets it.
         */
        private int times;


        public String getChapterName() {
            return chapterName;
        }


        public String getChapterNo() {
            return chapterNo;
        }


        public String getCurTotalGold() {
            return curTotalGold;
        }


        public String getEndTime() {
            return endTime;
        }


        public String getGold() {
            return gold;
        }


        public String getGoldState() {
            return goldState;
        }


        public String getNextChapterId() {
            return nextChapterId;
        }


        public String getNextChapterName() {
            return nextChapterName;
        }


        public String getNextChapterNo() {
            return nextChapterNo;
        }


        public String getNextPlanChapterId() {
            return nextPlanChapterId;
        }


        public String getPlanId() {
            return planId;
        }


        public String getRank() {
            return rank;
        }


        public String getStartTime() {
            return startTime;
        }


        public int getTimes() {
            return times;
        }
    }
}
