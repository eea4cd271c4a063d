/*
 * Carries the idiom search matches as a list of IdiomListEntity in a ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.util.List;

/**
 * 搜索成语列表
 *
 */
public class IdiomSearchResult extends ResultUtils {
	private List<IdiomListEntity> data; //成语接龙的集合

	public List<IdiomListEntity> getData() {
		return data;
	}

	public void setData(List<IdiomListEntity> data) {
		this.data = data;
	}
	
	
}
