/*
 * Bean for a user record returned by a third-party login. It holds the id, token, dtoken, avatar,
 * nickname, user name, impd, status, role type, admin and new-user flags, and whether binding to
 * an existing account is allowed. It is reached through ThirdPartyInfoResult.getData.
 */
package app.elrira.code.entity;

public class ThirdPartyInfo extends BaseBean {
	private String userid;
	private String dtoken;
	private String token;
	private String avatar;
	private String name;//第三方登录注册昵称
	private String userName;
	private String impd;
	/**
	 * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int status;
	private String roletype;
	private int isAdmin;
	/**
	 * Also a primitive int defaulting to 0 when never set.
	 */
	private int isNewUser;

	/**
	 * 判断此用户是不是新用户
	 */
	public int getIsNewUser() {
		return isNewUser;
	}

	public void setIsNewUser(int isNewUser) {
		this.isNewUser = isNewUser;
	}
	/**
	 * 是否允许绑定已有账号
	 */
	private boolean isEnableBind;

	/**
	 * The boolean follows the is-prefix getter with a setEnableBind setter, and it defaults to
	 * false until set.
	 */
	public boolean isEnableBind() {
		return isEnableBind;
	}
	public void setEnableBind(boolean isEnableBind) {
		this.isEnableBind = isEnableBind;
	}
	public void setImpd(String impd) {
		this.impd = impd;
	}
	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}
	/**
	 * Like status and isNewUser, isAdmin is a primitive and stays 0 unless this is called.
	 */
	public void setIsAdmin(int isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setDtoken(String dtoken) {
		this.dtoken = dtoken;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getImpd() {
		return impd;
	}
	public String getRoletype() {
		return roletype;
	}
	public int getIsAdmin() {
		return isAdmin;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserid() {
		return userid;
	}
	public String getDtoken() {
		return dtoken;
	}
	public String getToken() {
		return token;
	}
	public int getStatus() {
		return status;
	}
}
