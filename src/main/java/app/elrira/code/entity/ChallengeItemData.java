/*
 * Holds one head-to-head challenge entry: its time, the user's own score and avatar, and the
 * partner's id, writing score, avatar, name and school, plus the outcome. Every value is a String
 * stored as given, with a plain getter and setter each. Nothing here checks, parses or derives a
 * field.
 */
package app.elrira.code.entity;

@SuppressWarnings("unused")
public class ChallengeItemData extends BaseBean {
	private String						pkTime;
	private String						selfScore;
	private String						selfAvatar;
	private String						partnerId;
	private String						partnerWritingScore;
	private String						partnerAvatar;
	private String						partnerName;
	private String						partnerSchool;
	private String						pkResult;

	@Override
	public String toString() {
		// Builds a debug string listing all nine fields in declaration order, each wrapped in
		// single quotes. A null field prints as 'null', so it cannot be told apart from the
		// literal text "null". For example, pkTime "5" and pkResult "win" appear as pkTime='5' and
		// pkResult='win'.
		return "ChallengeItemData{" + "pkTime='" + pkTime + '\'' + ", selfScore='" + selfScore + '\'' + ", selfAvatar='" + selfAvatar + '\'' + ", partnerId='"
				+ partnerId + '\'' + ", partnerWritingScore='" + partnerWritingScore + '\'' + ", partnerAvatar='" + partnerAvatar + '\'' + ", partnerName='"
				+ partnerName + '\'' + ", partnerSchool='" + partnerSchool + '\'' + ", pkResult='" + pkResult + '\'' + '}';
	}

	public String getPkTime() {
		return pkTime;
	}

	public void setPkTime(String pkTime) {
		this.pkTime = pkTime;
	}

	public String getSelfScore() {
		return selfScore;
	}

	public void setSelfScore(String selfScore) {
		this.selfScore = selfScore;
	}

	public String getSelfAvatar() {
		return selfAvatar;
	}

	public void setSelfAvatar(String selfAvatar) {
		this.selfAvatar = selfAvatar;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerWritingScore() {
		return partnerWritingScore;
	}

	public void setPartnerWritingScore(String partnerWritingScore) {
		this.partnerWritingScore = partnerWritingScore;
	}

	public String getPartnerAvatar() {
		return partnerAvatar;
	}

	public void setPartnerAvatar(String partnerAvatar) {
		this.partnerAvatar = partnerAvatar;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerSchool() {
		return partnerSchool;
	}

	public void setPartnerSchool(String partnerSchool) {
		this.partnerSchool = partnerSchool;
	}

	public String getPkResult() {
		return pkResult;
	}

	public void setPkResult(String pkResult) {
		this.pkResult = pkResult;
	}
}
