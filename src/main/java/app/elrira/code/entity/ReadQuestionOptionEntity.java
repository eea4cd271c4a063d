/*
 * One answer option for a reading question, with its text, a type string and a selected flag.
 */
package app.elrira.code.entity;

public class ReadQuestionOptionEntity extends BaseBean {
    private String optionContent;

    private String optionType;

    /**
     * Starts false; every field has a setter, so an option can be built and then changed in place.
     */
    private boolean selected;


    public String getOptionContent() {
        return optionContent;
    }


    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }


    public String getOptionType() {
        return optionType;
    }


    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }


    public boolean isSelected() {
        return selected;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
