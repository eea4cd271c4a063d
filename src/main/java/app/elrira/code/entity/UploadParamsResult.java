/*
 * Response wrapper whose data payload is an UploadParamsData.
 */
package app.elrira.code.entity;

public class UploadParamsResult extends ResultUtils {

	public UploadParamsData getData() {
		return data;
	}

	public void setData(UploadParamsData data) {
		this.data = data;
	}

	private UploadParamsData data ;
}
