/*
 * Response wrapper whose data payload is a TotalBookInfo.
 */
package app.elrira.code.entity;

public class TotalBookInfoResult extends ResultUtils {

	public TotalBookInfo getData() {
		return data;
	}

	public void setData(TotalBookInfo data) {
		this.data = data;
	}

	/**
	 * Pre-filled with a new TotalBookInfo, so getData is non-null unless null is set explicitly.
	 */
	private TotalBookInfo data=new TotalBookInfo();

}
