/*
 * Carries a list of HonourEntity items as the data of a ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.util.List;

public class HonourResult extends ResultUtils {
	private List<HonourEntity> data;

	public List<HonourEntity> getData() {
		return data;
	}

	public void setData(List<HonourEntity> data) {
		this.data = data;
	}
}
