/*
 * Carries a list of AreaEnumInfo as data; getData returns the list reference setData stored.
 */
package app.elrira.code.entity;

import java.util.List;

/**
 * 区域请求结果
 */
public class AreaEnumResult extends ResultUtils {

	private List<AreaEnumInfo> data;
	
	public void setData(List<AreaEnumInfo> data){
		this.data = data;
	}

	public List<AreaEnumInfo> getData(){
		return data;
	}
}
