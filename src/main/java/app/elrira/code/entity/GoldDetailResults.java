/*
 * Adds a list of GoldDetailEntity records as the data payload of a ResultUtils subclass, passed
 * through unchanged by its accessors.
 */
package app.elrira.code.entity;

import java.util.List;

public class GoldDetailResults extends ResultUtils {
	private List<GoldDetailEntity> data;
	public List<GoldDetailEntity> getData() {
		return data;
	}
	public void setData(List<GoldDetailEntity> data) {
		this.data = data;
	}
	
}
