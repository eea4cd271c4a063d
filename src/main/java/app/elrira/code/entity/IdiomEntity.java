/*
 * Pairs a list of IdiomListEntity items with listCount, a count kept as a String, under BaseBean.
 */
package app.elrira.code.entity;

import java.util.List;

public class IdiomEntity extends BaseBean{
	/**
	 * Held as text, so a count such as "3" must be parsed before any numeric use.
	 */
	private String  listCount; //还有几条题目
	private List<IdiomListEntity> idiomList;  //成语接龙的集合
	public List<IdiomListEntity> getIdiomList() {
		return idiomList;
	}
	public void setIdiomList(List<IdiomListEntity> idiomList) {
		this.idiomList = idiomList;
	}
	public String getListCount() {
		return listCount;
	}
	public void setListCount(String listCount) {
		this.listCount = listCount;
	}
	
}
