/*
 * Payload holding a single flag that decides whether the teacher-side tip box shows.
 */
package app.elrira.code.entity;

public class TeacherShowTipData extends BaseBean {

	//是否显示教师端提示框  是：1  否：-1
	private String isShowTip ;

	/**
	 * Returns the raw String, so callers compare it against "1" or "-1" as text.
	 */
	public String getIsShowTip() {
		return isShowTip;
	}

	public void setIsShowTip(String isShowTip) {
		this.isShowTip = isShowTip;
	}

}
