/*
 * Wraps the reply to a reading evaluation submit: its data gives a report link, a status string
 * and a coin amount.
 */
package app.elrira.code.entity;

public class ReadEvaluationSubmitResult extends ResultUtils {
    private ReadEvaluationSubmitResult.ReadEvaluationSubmitData data;


    public ReadEvaluationSubmitResult.ReadEvaluationSubmitData getData() {
        return data;
    }


    public static class ReadEvaluationSubmitData extends BaseBean {
        private String reportUrl;

        private String status;

        /**
         * The coin amount is a string; parse it before adding it to a balance.
         */
        private String ymlCoin;


        public String getReportUrl() {
            return reportUrl;
        }


        public String getStatus() {
            return status;
        }


        public String getYmlCoin() {
            return ymlCoin;
        }
    }
}
