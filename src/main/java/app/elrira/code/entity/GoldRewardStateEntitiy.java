/*
 * Groups three reward amounts and a list of GoldStateEntity states under BaseBean. All of them are
 * reference types that stay null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class GoldRewardStateEntitiy extends BaseBean {
	/**
	 * Boxed Long, so unboxing an unset value into a primitive long throws NullPointerException;
	 * the same holds for mindGold and gold.
	 */
	private Long idiomGold; //回答成语问题奖励大神币
	private Long mindGold; //回答心理问题奖励大神币
	private Long gold; //学习软件的奖励大神币
	private List<GoldStateEntity> goldStateList; //获取大神币状态
	public Long getIdiomGold() {
		return idiomGold;
	}
	public void setIdiomGold(Long idiomGold) {
		this.idiomGold = idiomGold;
	}
	public Long getMindGold() {
		return mindGold;
	}
	public void setMindGold(Long mindGold) {
		this.mindGold = mindGold;
	}
	public Long getGold() {
		return gold;
	}
	public void setGold(Long gold) {
		this.gold = gold;
	}
	public List<GoldStateEntity> getGoldStateList() {
		return goldStateList;
	}
	public void setGoldStateList(List<GoldStateEntity> goldStateList) {
		this.goldStateList = goldStateList;
	}
	
}
