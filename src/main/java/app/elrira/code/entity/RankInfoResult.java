/*
 * Wraps a ranking reply. Its data is a Stub that carries a class id and name, an honor list, the
 * ranked rows as RankInfo, and a score. It also holds question and right counts, a mind count, and
 * submit and use times.
 */
package app.elrira.code.entity;

import java.util.List;

public class RankInfoResult extends ResultUtils {
    private RankInfoResult.Stub data;


    public RankInfoResult.Stub getData() {
        return data;
    }


    /**
     * mindCount is an int while questionCount and rightCount are strings, so the counts need
     * different handling before arithmetic.
     */
    public static class Stub extends BaseBean {
        private String classId;

        private List<HwHonorEntity> honorlist;

        private List<RankInfo> list;

        private int mindCount;

        private String name;

        private String questionCount;

        private String rightCount;

        private String score;

        private String submitTime;

        private String useTime;


        public String getClassId() {
            return classId;
        }


        public List<HwHonorEntity> getHonorlist() {
            return honorlist;
        }


        /**
         * Nothing here fills the list, so it may be null or empty; guard before indexing.
         */
        public List<RankInfo> getList() {
            return list;
        }


        public int getMindCount() {
            return mindCount;
        }


        public String getName() {
            return name;
        }


        public String getQuestionCount() {
            return questionCount;
        }


        public String getRightCount() {
            return rightCount;
        }


        public String getScore() {
            return score;
        }


        public String getSubmitTime() {
            return submitTime;
        }


        public String getUseTime() {
            return useTime;
        }
    }
}
