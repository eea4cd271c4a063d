/*
 * Process-wide list of open activities plus a small cookie store. Activities are appended as
 * added, so the list end is the newest. The finish methods work back from that end, and
 * finishPlayActivities closes only two player screen types. Header cookies go into a static map,
 * while passport_token is read from shared preferences.
 */
package app.elrira.code.manager;

import android.app.Activity;

import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayActivity;

import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.LogUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * ActivityStackManager 控制activity的堆栈活动
 *
 */

public class ActivityStackManager {
	private static ActivityStackManager instance;
	/**
	 * Static and ordered by add time, oldest first; every caller reaches it through the singleton.
	 */
	private static List<Activity> activityStack = new LinkedList<>();

	private static final String TAG = "a";
	private static HashMap<String, String> cookieMap = new HashMap<String, String>();

	/**
	 * 获取单例
	 */
	public static ActivityStackManager getInstance() {
		if (instance == null) {
			synchronized (ActivityStackManager.class) {
				if (instance == null) {
					instance = new ActivityStackManager();
				}
			}
		}
		return instance;
	}

	private ActivityStackManager() {

	}

	/**
	 * 获取堆栈中activity的数量
	 */
	public int getActivityCount(){
		return activityStack.size();
	}

	/**
	 * 将activity加入堆栈
	 *
	 * @param act
	 */
	public synchronized void addActivity(Activity act) {
		activityStack.add(act);
	}

	/**
	 * 从栈顶开始移除并关闭所有activity
	 */
	public synchronized void finishAllActivities() {
		// i is recomputed as size - 1 on each pass, and each removal shrinks the list by one, so
		// the loop ends with i at -1 once the list is empty.
		for (int i = activityStack.size() - 1; i > -1; i = activityStack
				.size() - 1) {
			Activity activity = activityStack.get(i);
			this.removeActivity(activity);
			activity.finish();
		}
	}

	/**
	 * 获取Activity list
	 */
	public List<Activity> getActivityStack() {
		// Returns the live field, not a copy, so changes made by callers alter the stack itself.
		return activityStack;
	}

	/**
	 * removeActivity(从堆栈删除activity)
	 *
	 * @param r
	 */
	public synchronized void removeActivity(Activity r) {
		if (activityStack != null) {
			if (activityStack.contains(r)) {
				activityStack.remove(r);
			}
		}
	}

	/**
	 * clearActivities(清除所有的activity)
	 */
	public synchronized void clearActivities() {
		for (int i = activityStack.size() - 1; i > -1; i = activityStack
				.size() - 1) {
			Activity activity = activityStack.get(i);
			this.removeActivity(activity);
			activity.finish();
		}
	}

	/**
	 * 解析响应头中的cookie，YXSSID之外的项保存到cookieMap
	 * @param headers
	 */
	public static void setCookies(String[] headers) {
		if (headers == null || headers.length < 1) {
			return;
		}
		LogUtils.d3(TAG, "headers: " + headers.toString());
		for (String header : headers) {
			// Example: a=1; b="x" stores a as 1 and b as x. Names are trimmed but values are not,
			// a part with no = stores the whole part as its value, and a repeated name keeps its
			// last value.
			String[] eachPart = header.split(";");
			for (String singlePart : eachPart) {

				String propertyName = singlePart.split("=")[0].trim();
				String propertyValue = singlePart.substring(
						singlePart.indexOf("=") + 1, singlePart.length())
						.replace("\"", "");
				if (propertyName.equals("YXSSID")) {
					LogUtils.d3(TAG, "set new token value:");
				} else {
					cookieMap.put(propertyName, propertyValue);
				}
			}

		}

	}

	/**
	 * 获取cookie值，passport_token从本地存储读取
	 */
	public static String getCookie(String cookieName) {
		// cookieName must not be null, since equals is called on it; an unknown name returns null.
		if(cookieName.equals("passport_token")){
			return SharedPreferencesUtils.getString3(YMApplication.getInstance(), "passport_token");
		}
		return cookieMap.get(cookieName);
	}

	public static void finishPlayActivities() {
		try {
			if (!ListUtils.isEmpty(activityStack)) {
				// i-- after remove(i) re-checks the element that shifted into slot i, so adjacent
				// matches are not skipped: [A, G, G] loses both G entries.
				for (int i = 0; i < activityStack.size(); i++) {
					if(activityStack.get(i) instanceof GuidePlayActivity){
						activityStack.get(i).finish();
						activityStack.remove(i);
						i--;
					}
				}
			}
			if (!ListUtils.isEmpty(activityStack)) {
				for (int i = 0; i < activityStack.size(); i++) {
					if(activityStack.get(i) instanceof AudioPlayActivity){
						activityStack.get(i).finish();
						activityStack.remove(i);
						i--;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
