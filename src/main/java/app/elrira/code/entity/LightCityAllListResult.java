/*
 * Carries a list of LightCityListEntity items as the data of a ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.util.List;

public class LightCityAllListResult extends ResultUtils {
	private List<LightCityListEntity> data;

	public List<LightCityListEntity> getData() {
		return data;
	}

	public void setData(List<LightCityListEntity> data) {
		this.data = data;
	}  
	
}
