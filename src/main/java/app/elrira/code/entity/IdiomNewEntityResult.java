/*
 * Carries a list of IdiomListEntity details as the data of a ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.util.List;

/**
 * 通过成语id获取成语详细信息
 *
 */
public class IdiomNewEntityResult extends ResultUtils{
	private List<IdiomListEntity> data;

	public List<IdiomListEntity> getData() {
		return data;
	}

	public void setData(List<IdiomListEntity> data) {
		this.data = data;
	}  
	
}
