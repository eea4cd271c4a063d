/*
 * Payload with three int flags for VIP status, showing the VIP mark, and showing the VIP title.
 */
package app.elrira.code.entity;

public class VipControlEntity extends BaseBean {

	//是否vip 是：1  否：-1
	private int isVip ;
	//是否显示vip标记 是：1  否：-1
	private int displayVipFlag;
	//是否显示vip标题  是：1  否：-1
	private int displayTilte;

	/**
	 * Every flag is a primitive that reads 0 when the response leaves it out. That 0 is neither of
	 * the 1 and -1 values the field comments list.
	 */
	public int getDisplayVipFlag() {
		return displayVipFlag;
	}
	public void setDisplayVipFlag(int displayVipFlag) {
		this.displayVipFlag = displayVipFlag;
	}
	public int getIsVip() {
		return isVip;
	}
	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
	public int getDisplayTilte() {
		return displayTilte;
	}
	public void setDisplayTilte(int displayTilte) {
		this.displayTilte = displayTilte;
	}
}
