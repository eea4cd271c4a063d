/*
 * Extends TongBuTaskBaseBean with two flags, selected and isWrongIndext. Both start false.
 */
package app.elrira.code.entity;

public class ChoiceQuestionBean extends TongBuTaskBaseBean{

	private boolean isSelected;
	
	/**
	 * The setter and getter drop the leading "is", giving setWrongIndext and isWrongIndext.
	 */
	private boolean isWrongIndext;

	public boolean isWrongIndext() {
		return isWrongIndext;
	}

	public void setWrongIndext(boolean isWrongIndext) {
		this.isWrongIndext = isWrongIndext;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
