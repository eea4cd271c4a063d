/*
 * Returns the hot search words as a list of HotSearchWordsEntity in the data field of a
 * ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.util.List;

/**
 * 乾坤圈热搜词返回实体
 *
 */
public class HotSearchWordsResults extends ResultUtils {
	private List<HotSearchWordsEntity> data;

	public List<HotSearchWordsEntity> getData() {
		return data;
	}

	public void setData(List<HotSearchWordsEntity> data) {
		this.data = data;
	}
}
