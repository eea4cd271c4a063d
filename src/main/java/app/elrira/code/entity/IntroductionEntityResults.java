/*
 * Carries a list of IntroductionEntity items as the data of a ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.util.List;

public class IntroductionEntityResults extends ResultUtils {
	private List<IntroductionEntity> data;
	
	public List<IntroductionEntity> getData() {
		return data;
	}

	public void setData(List<IntroductionEntity> data) {
		this.data = data;
	}  
	
}
