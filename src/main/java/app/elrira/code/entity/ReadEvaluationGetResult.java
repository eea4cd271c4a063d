/*
 * Response envelope for a reading-ability evaluation. Its data carries the total score, the
 * ability score, the number of students exceeded, a coin amount and two image URLs. All six values
 * are strings, so numeric use needs parsing, and each one is null until set.
 */
package app.elrira.code.entity;

import java.io.Serializable;

public class ReadEvaluationGetResult extends ResultUtils {
    private ReadEvaluationGetData data;

    public ReadEvaluationGetData getData() {
        return data;
    }

    public void setData(ReadEvaluationGetData data) {
        this.data = data;
    }

    /**
     * Non-static inner class implementing Serializable; building one needs an enclosing
     * ReadEvaluationGetResult instance.
     */
    public class ReadEvaluationGetData implements Serializable {
        private String score; //阅读能力评测总分数。
        /**
         * A count held as text, for example "120"; turning it into a number is left to whoever
         * reads this bean.
         */
        private String exceedStudent; //阅读能力评测超越多少名学生
        private String abilityScore; //阅读能力评测分数
        private String ymlCoin; //优米币
        private String qrcodeUrl; //二维码
        private String sealUrl; //印章

        public String getExceedStudent() {
            return exceedStudent;
        }

        public void setExceedStudent(String exceedStudent) {
            this.exceedStudent = exceedStudent;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAbilityScore() {
            return abilityScore;
        }

        public void setAbilityScore(String abilityScore) {
            this.abilityScore = abilityScore;
        }

        public String getYmlCoin() {
            return ymlCoin;
        }

        public void setYmlCoin(String ymlCoin) {
            this.ymlCoin = ymlCoin;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public String getSealUrl() {
            return sealUrl;
        }

        public void setSealUrl(String sealUrl) {
            this.sealUrl = sealUrl;
        }
    }
}
