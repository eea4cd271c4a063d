/*
 * Holds one membership purchase record (months bought, payment numbers, price, device, state,
 * owner id, end date) as a mutable bean with one getter and one setter per field. No setter checks
 * or converts its value.
 */
package app.elrira.code.entity;

public class BuyMemberEntity {
	/**
	 * The accessors drop the "is" prefix, so the bean property is named discount. Like the other
	 * primitive fields, it keeps its Java default (false here, 0 for numbers) until set, so an
	 * unset value looks the same as a real false or 0.
	 */
	private boolean isDiscount;

	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	private int buyMonth;
	private int conchNumber;
	private int deviceType;
	/**
	 * Kept as the raw string. Nothing here parses it or checks its format.
	 */
	private String endDate;
	private long id;
	private String outPayNo;
	private String payNo;
	private int paymentMethod;
	/**
	 * A binary double, so decimal amounts such as 0.1 are not stored exactly.
	 */
	private double price;
	private int state;
	private long userId;

	public void setBuyMonth(int buyMonth) {
		this.buyMonth = buyMonth;
	}

	public void setConchNumber(int conchNumber) {
		this.conchNumber = conchNumber;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOutPayNo(String outPayNo) {
		this.outPayNo = outPayNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public void setPaymentMethod(int paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getBuyMonth() {
		return buyMonth;
	}

	public int getConchNumber() {
		return conchNumber;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public String getEndDate() {
		return endDate;
	}

	public long getId() {
		return id;
	}

	public String getOutPayNo() {
		return outPayNo;
	}

	public String getPayNo() {
		return payNo;
	}

	public int getPaymentMethod() {
		return paymentMethod;
	}

	public double getPrice() {
		return price;
	}

	public int getState() {
		return state;
	}

	public long getUserId() {
		return userId;
	}

}
