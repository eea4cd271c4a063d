/*
 * One paper question: stem, sequence, type, ability type, score, read URL, the right answer and up
 * to ten options A to J. Only selectedAnswer is writable, so the student's choice is kept on the
 * same object that holds the right answer, where the two can be compared.
 */
package app.elrira.code.entity;

public class PaperQuestionListEntity extends BaseBean {
    private String abilityType;

    private String id;

    /**
     * Options are fixed fields A to J; any the question does not use stay null.
     */
    private String optionA;

    private String optionB;

    private String optionC;

    private String optionD;

    private String optionE;

    private String optionF;

    private String optionG;

    private String optionH;

    private String optionI;

    private String optionJ;

    private String questionType;

    private String readUrl;

    /**
     * The right and selected answers are both strings, so they can be compared as text.
     */
    private String rightAnswer;

    private String score;

    /**
     * Null until setSelectedAnswer runs, unless the incoming data already carried a value.
     */
    private String selectedAnswer;

    /**
     * Sequence number kept as text, so sorting it as a string would order 10 before 2.
     */
    private String seq;

    private String stem;


    public String getAbilityType() {
        return abilityType;
    }


    public String getId() {
        return id;
    }


    public String getOptionA() {
        return optionA;
    }


    public String getOptionB() {
        return optionB;
    }


    public String getOptionC() {
        return optionC;
    }


    public String getOptionD() {
        return optionD;
    }


    public String getOptionE() {
        return optionE;
    }


    public String getOptionF() {
        return optionF;
    }


    public String getOptionG() {
        return optionG;
    }


    public String getOptionH() {
        return optionH;
    }


    public String getOptionI() {
        return optionI;
    }


    public String getOptionJ() {
        return optionJ;
    }


    public String getQuestionType() {
        return questionType;
    }


    public String getReadUrl() {
        return readUrl;
    }


    public String getRightAnswer() {
        return rightAnswer;
    }


    public String getScore() {
        return score;
    }


    public String getSelectedAnswer() {
        return selectedAnswer;
    }


    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }


    public String getSeq() {
        return seq;
    }


    public String getStem() {
        return stem;
    }
}
