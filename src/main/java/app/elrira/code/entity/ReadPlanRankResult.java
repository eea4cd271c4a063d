/*
 * Response envelope for a reading-plan ranking. Its data wraps one list, and each
 * ReadPlanRankEntity in that list describes one student's entry with name, avatar, headwear, gold,
 * chapter and state. Both nested classes are non-static, so their instances need an enclosing
 * ReadPlanRankResult. No rank number or sorting exists here, so the order of list is the only
 * ordering the structure offers, and list may be null or empty.
 */
package app.elrira.code.entity;

import java.io.Serializable;
import java.util.List;

public class ReadPlanRankResult extends ResultUtils{
    private ReadPlanRankData data;

    public ReadPlanRankData getData() {
        return data;
    }

    public void setData(ReadPlanRankData data) {
        this.data = data;
    }

    /**
     * Holds only the list; a null list and an empty list are different states that callers have to
     * handle separately.
     */
    public class ReadPlanRankData implements Serializable{
        private List<ReadPlanRankEntity> list;

        public List<ReadPlanRankEntity> getList() {
            return list;
        }

        public void setList(List<ReadPlanRankEntity> list) {
            this.list = list;
        }
    }

    public class ReadPlanRankEntity implements Serializable{
        private String chapterNo; //章节号
        private String studentId;
        private String studentName;
        private String studentAvatar;
        /**
         * gold is text, so ordering by it needs numeric parsing: compared as strings, "9" sorts
         * after "10" because '9' is greater than '1'.
         */
        private String gold;
        private String chapterName;
        /**
         * headwearId and headwearUrl are set independently, and nothing here ties the URL to the
         * id.
         */
        private String headwearId;
        private String headwearUrl;
        /**
         * State flag kept as a string, with no allowed values fixed by this class.
         */
        private String state;

        public String getChapterNo() {
            return chapterNo;
        }

        public void setChapterNo(String chapterNo) {
            this.chapterNo = chapterNo;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getHeadwearId() {
            return headwearId;
        }

        public void setHeadwearId(String headwearId) {
            this.headwearId = headwearId;
        }

        public String getHeadwearUrl() {
            return headwearUrl;
        }

        public void setHeadwearUrl(String headwearUrl) {
            this.headwearUrl = headwearUrl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
