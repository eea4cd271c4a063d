/*
 * Carries two strings, appId and on, each with a plain getter and setter. Nothing is validated or
 * derived.
 */
package app.elrira.code.entity;

public class CheckBookStudentEntity extends BaseBean {
	private String appId;
	private String on;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOn() {
		return on;
	}

	public void setOn(String on) {
		this.on = on;
	}
}
