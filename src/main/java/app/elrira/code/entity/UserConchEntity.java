/*
 * Data for a user's conch balance, virtual coins, device type (as an int and as a string), buy
 * count and jump target. It also holds UI state: whether the coin-exchange text is hidden, whether
 * the exchange action is running, and that action's tip text. It extends neither BaseBean nor
 * ResultUtils and is reached through UserConchResult.getData.
 */
package app.elrira.code.entity;

public class UserConchEntity {
	/**
	 * 0获取成功、-1没有数据
	 */
	private int deviceType;
	private String conch;
	/**
	 * Kept next to the int deviceType as a separate String; nothing here keeps the two in sync.
	 */
	private String strDeviceType;
	private String virtualCoin;
	private int allBuyNum;//购买这件皮肤的人数
	private String jumpUrl;//跳转地址
	/**
	 * The accessors are isCoinChangeHidden and setCoinChangeHidden, with the field keeping the is
	 * prefix; it defaults to false.
	 */
	private boolean isCoinChangeHidden;//金币兑换文字是否隐藏(接口给出)
	/**
	 * Defaults to false until setExchangeActionIsRunning(true) is called.
	 */
	private boolean exchangeActionIsRunning;//换皮肤动作是否执行
	private String exchangeActionTipString;//文字

	public String getExchangeActionTipString() {
		return exchangeActionTipString;
	}

	public void setExchangeActionTipString(String exchangeActionTipString) {
		this.exchangeActionTipString = exchangeActionTipString;
	}

	public boolean isExchangeActionIsRunning() {
		return exchangeActionIsRunning;
	}

	public void setExchangeActionIsRunning(boolean exchangeActionIsRunning) {
		this.exchangeActionIsRunning = exchangeActionIsRunning;
	}

	public boolean isCoinChangeHidden() {
		return isCoinChangeHidden;
	}

	/**
	 * The assignment needs no this. because the parameter name coinChangeHidden differs from the
	 * field name.
	 */
	public void setCoinChangeHidden(boolean coinChangeHidden) {
		isCoinChangeHidden = coinChangeHidden;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public int getAllBuyNum() {
		return allBuyNum;
	}

	public void setAllBuyNum(int allBuyNum) {
		this.allBuyNum = allBuyNum;
	}

	private boolean isCoinHidden;



	public String getVirtualCoin() {
		return virtualCoin;
	}
	public void setVirtualCoin(String virtualCoin) {
		this.virtualCoin = virtualCoin;
	}



	public void setConch(String conch) {
		this.conch = conch;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setStrDeviceType(String strDeviceType) {
		this.strDeviceType = strDeviceType;
	}

	public String getConch() {
		return conch;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public String getStrDeviceType() {
		return strDeviceType;
	}
}
