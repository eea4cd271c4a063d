/*
 * Wraps a reply whose data carries only a clockState string; its possible values are not defined
 * here.
 */
package app.elrira.code.entity;

public class ReadPlanQuestionClockResult extends ResultUtils {
    private ReadPlanQuestionClockResult.ReadPlanQuestionClockData data;


    public ReadPlanQuestionClockResult.ReadPlanQuestionClockData getData() {
        return data;
    }


    public static class ReadPlanQuestionClockData extends BaseBean {
        private String clockState;


        public String getClockState() {
            return clockState;
        }
    }
}
