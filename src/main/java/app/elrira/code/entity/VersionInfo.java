package app.elrira.code.entity;

/**
 * Public fields with no accessors, so any code can write them directly. This does not extend
 * BaseBean.
 */
public class VersionInfo {

	//AppUpdate app升级
	//InputMethod 输入法升级
	//BookInputMethod 搜书网升级

	/**
	 appId		int	app编号
	 appType	int	应用类型：0 AppUpdate，1 InputMethod， 2 BookInputMethod
	 appName	String	app名称
	 deviceType	String	设备类型：android
	 fullName	String	全量版fullName
	 downloadCount		下载次数
	 versionCode	int	版本号
	 versionName	String	版本号名称
	 versionReadme	String	App显示用更新描述
	 createdTime	datetime	最新版本创建时间
	 url		下载地址
	 miniVersionCode		强制更新版本
	 patchUrl		补丁更新包地址

	 flagPopup                        是否弹窗
	 */
	public long appId ;
	/**
	 * Follows the 0/1/2 mapping in the comment above. An unset value reads as 0, which maps to
	 * AppUpdate.
	 */
	public int appType ;
	public String appName ;
	public String deviceType ;
	public String fullName ;
	public int downloadCount ;
	public int versionCode ;
	public String versionName ;
	public String versionReadme ;
	public String createdTime ;
	public String url ;
	public int miniVersionCode ;
	public String patchUrl ;
	public int flagPopup =0 ;



	@Override
	public String toString()
	{
		// flagPopup is an int but is printed in quotes, e.g. flagPopup='0'. Unset string fields
		// print as 'null'.
		return "VersionInfo{" +
				"appId=" + appId +
				", appType=" + appType +
				", appName='" + appName + '\'' +
				", deviceType='" + deviceType + '\'' +
				", fullName='" + fullName + '\'' +
				", downloadCount=" + downloadCount +
				", versionCode=" + versionCode +
				", versionName='" + versionName + '\'' +
				", versionReadme='" + versionReadme + '\'' +
				", createdTime='" + createdTime + '\'' +
				", url='" + url + '\'' +
				", miniVersionCode=" + miniVersionCode +
				", patchUrl='" + patchUrl + '\'' +
				", flagPopup='" + flagPopup + '\'' +
				'}';
	}
}
