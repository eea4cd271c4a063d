/*
 * Holds school and class state for a student: class ID, a task ID, a school state flag string, the
 * enabled date string, a pay number and four booleans. Each accessor only reads or writes its
 * field; the booleans default to false and the strings to null until set.
 */
package app.elrira.code.entity;

public class OtherInfo extends BaseBean{
	private String classId;			//学生班级ID
	private String delTaskId;
	/**
	 * The field name starts with a capital letter, while its accessors use getSchoolStateFlag and
	 * setSchoolStateFlag; the setter assigns without this because the parameter differs in case.
	 */
	private String SchoolStateFlag;			//学校开通状态
	private boolean isHasCurrentClass;
	private boolean enableReadingSpace;
	private String schoolEnabledDate;

	/**
	 * The boolean accessors drop the is prefix of their fields, so bean introspection sees
	 * schoolBuy, schoolEnabled and hasCurrentClass.
	 */
	private boolean isSchoolBuy;
	private boolean isSchoolEnabled;

	private String payNo;

	public boolean isSchoolBuy() {
		return isSchoolBuy;
	}

	public void setSchoolBuy(boolean schoolBuy) {
		isSchoolBuy = schoolBuy;
	}

	public boolean isSchoolEnabled() {
		return isSchoolEnabled;
	}

	public void setSchoolEnabled(boolean schoolEnabled) {
		isSchoolEnabled = schoolEnabled;
	}

	public boolean isHasCurrentClass() {
		return isHasCurrentClass;
	}

	public void setHasCurrentClass(boolean hasCurrentClass) {
		isHasCurrentClass = hasCurrentClass;
	}

	public boolean isEnableReadingSpace() {
		return enableReadingSpace;
	}

	public void setEnableReadingSpace(boolean enableReadingSpace) {
		this.enableReadingSpace = enableReadingSpace;
	}

	public String getSchoolEnabledDate() {
		return schoolEnabledDate;
	}

	public void setSchoolEnabledDate(String schoolEnabledDate) {
		this.schoolEnabledDate = schoolEnabledDate;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getDelTaskId() {
		return delTaskId;
	}

	public void setDelTaskId(String delTaskId) {
		this.delTaskId = delTaskId;
	}

	public String getSchoolStateFlag() {
		return SchoolStateFlag;
	}

	public void setSchoolStateFlag(String schoolStateFlag) {
		SchoolStateFlag = schoolStateFlag;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

}
