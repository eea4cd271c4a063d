/*
 * Holds one HomePageEntity as the data payload of a ResultUtils subclass.
 */
package app.elrira.code.entity;

public class HomePageResult extends ResultUtils {
	private HomePageEntity data;

	public HomePageEntity getData() {
		return data;
	}

	public void setData(HomePageEntity data) {
		this.data = data;
	}
	
	
}
