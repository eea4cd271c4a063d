/*
 * Payload for a writing challenge result. It holds the outcome, error text, partner name, own
 * score and level, the next picture, remaining tries, bonus points and four fail pictures. Every
 * value is a String and read through plain accessors. toString lists all twelve fields for
 * logging, and VSResult.getData is where callers get it.
 */
package app.elrira.code.entity;

public class VSData extends BaseBean {

	//（success/fail/fail）是输赢（主页面第一个参数）
	private String pkResult ;
	//主页面第二个参数（所有异常输出此参数,例如无partner,自己分数为0等）
	private String errorInfo ;
	//对方名字（当pk成功时才有值）
	private String partnerName ;
	//自己的分数(12)
	private String writingScore ;
	//第2关的110%标准等级（12)
	private String level ;
	//下一关的图片(根据formId和level)
	private String writingPic ;
	//下次挑战次数（1)
	private String remainCount;
	//挑战成功奖励积分(5)
	private String sucAddScore;
	//第1关的错误图片
	private String failPic1;
	//第1关的错误图片
	private String failPic2;
	//第1关的错误图片
	private String failPic3;
	//第1关的错误图片
	private String failPic4;


	/**
	 * Prints all twelve fields in declaration order, each quoted, for example
	 * VSData{pkResult='success', errorInfo='null', ...}. An unset field shows as 'null' inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		return "VSData{" +
				"pkResult='" + pkResult + '\'' +
				", errorInfo='" + errorInfo + '\'' +
				", partnerName='" + partnerName + '\'' +
				", writingScore='" + writingScore + '\'' +
				", level='" + level + '\'' +
				", writingPic='" + writingPic + '\'' +
				", remainCount='" + remainCount + '\'' +
				", sucAddScore='" + sucAddScore + '\'' +
				", failPic1='" + failPic1 + '\'' +
				", failPic2='" + failPic2 + '\'' +
				", failPic3='" + failPic3 + '\'' +
				", failPic4='" + failPic4 + '\'' +
				'}';
	}

	public String getPkResult() {
		return pkResult;
	}

	public void setPkResult(String pkResult) {
		this.pkResult = pkResult;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getWritingScore() {
		return writingScore;
	}

	public void setWritingScore(String writingScore) {
		this.writingScore = writingScore;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getWritingPic() {
		return writingPic;
	}

	public void setWritingPic(String writingPic) {
		this.writingPic = writingPic;
	}

	/**
	 * Held as a String such as "1", so it must be parsed before being compared or counted down.
	 */
	public String getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(String remainCount) {
		this.remainCount = remainCount;
	}

	/**
	 * The bonus points are also a String such as "5", so parse them before adding to a total.
	 */
	public String getSucAddScore() {
		return sucAddScore;
	}

	public void setSucAddScore(String sucAddScore) {
		this.sucAddScore = sucAddScore;
	}

	public String getFailPic1() {
		return failPic1;
	}

	public void setFailPic1(String failPic1) {
		this.failPic1 = failPic1;
	}

	public String getFailPic2() {
		return failPic2;
	}

	public void setFailPic2(String failPic2) {
		this.failPic2 = failPic2;
	}

	public String getFailPic3() {
		return failPic3;
	}

	public void setFailPic3(String failPic3) {
		this.failPic3 = failPic3;
	}

	public String getFailPic4() {
		return failPic4;
	}

	public void setFailPic4(String failPic4) {
		this.failPic4 = failPic4;
	}
}
