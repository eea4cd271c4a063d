package app.elrira.code.entity;

/**
 * 一点通 提交答案 返回json
 * **/
public class GoThroughSubmitResults extends ResultUtils {
	private RoundStatusEntity data;  //一点通 提交答案 返回json
	/**
	 * Returns the stored entity as it is, and null until setData runs.
	 */
	public RoundStatusEntity getData() {
		return data;
	}

	public void setData(RoundStatusEntity data) {
		this.data = data;
	}
}
