/*
 * Holds one reading plan question: data wraps question, which gives its id, text and up to six
 * options in the fixed slots option1 to option6.
 */
package app.elrira.code.entity;

public class ReadPlanQuestionResult extends ResultUtils {
    private ReadPlanQuestionResult.ReadPlanQuestionData data;


    public ReadPlanQuestionResult.ReadPlanQuestionData getData() {
        return data;
    }


    public static class ReadPlanQuestionData extends BaseBean {
        private ReadPlanQuestionEntity question;


        public ReadPlanQuestionEntity getQuestion() {
            return question;
        }
    }


    /**
     * The options are separate fields rather than a list, so unset slots stay null. For example, a
     * question with four options leaves option5 and option6 null, so skip null slots when building
     * the choices.
     */
    public static class ReadPlanQuestionEntity extends BaseBean {
        private String content;

        private String id;

        private String option1;

        private String option2;

        private String option3;

        private String option4;

        private String option5;

        private String option6;


        public String getContent() {
            return content;
        }


        public String getId() {
            return id;
        }


        public String getOption1() {
            return option1;
        }


        public String getOption2() {
            return option2;
        }


        public String getOption3() {
            return option3;
        }


        public String getOption4() {
            return option4;
        }


        public String getOption5() {
            return option5;
        }


        public String getOption6() {
            return option6;
        }
    }
}
