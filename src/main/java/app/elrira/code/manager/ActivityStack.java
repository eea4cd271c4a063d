/*
 * Keeps a shared, insertion-ordered list of activities and a static map of cookie pairs parsed
 * from header strings. push adds activities; remove, finishAll, clearStack and
 * finishPlayActivities take them out. The finishing loops close the newest activity first.
 * getHeader reads the map, except passport_token, which comes from preferences.
 */
package app.elrira.code.manager;

import android.app.Activity;

import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayActivity;

import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.LogUtils;
import com.elrira.framework.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理，并保存解析出的header
 */
public class ActivityStack {

	private static final String TAG = "a";
	private static ActivityStack instance = null;

	private static List<Activity> activityStack = new LinkedList<Activity>();
	
	// 解析header得到的键值对
	private static HashMap<String , String> headerMap = new HashMap<String, String>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		// The outer test skips locking once the instance exists, and the inner test stops a thread
		// that waited on the lock from creating a second one.
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取Activity的数量
	 *
	 * @return  int 返回类型 
	 */
	public int getActivityCount() {
		return activityStack.size();
	}

	/**
	 * 入栈操作
	 * @param activity
	 */
	public synchronized void push(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 清空所有的Activity
	 */
	public synchronized void finishAll() {
		
		// The index is re-read from the size after each removal, so with three entries the loop
		// handles index 2, then 1, then 0, and stops once the list is empty.
		for (int i = activityStack.size() - 1; i > -1; i = activityStack.size() - 1) {
			Activity activity = activityStack.get(i);
			remove(activity);
			activity.finish();
		}
	}
	
	public List<Activity> getActivities(){
		return activityStack;
	}
	
	/**
	 * 移除Activity操作
	 */
	public synchronized void remove(Activity activity) {
		if (activityStack != null) {
			if (activityStack.contains(activity)) {
				activityStack.remove(activity);
			}
		}
	}

	public synchronized void clearStack() {
		for (int i = activityStack.size() - 1; i > -1; i = activityStack.size() - 1) {
			Activity activity = activityStack.get(i);
			remove(activity);
			activity.finish();
		}
	}
	
	// *****************************cookie操作*****************************
	public static void parseHeaders(String[] headers) {
		if(headers!=null&&headers.length>=1){
			LogUtils.d(TAG, "headers: " + headers.toString());
		}else{
			return;
		}
		for (String string : headers) {
			// For "a=1; b=\"x\"" this stores a→1 and b→x, because the key is trimmed and quotes
			// are stripped from the value. A part without "=" gives indexOf -1, so the whole part
			// becomes the value.
			String[] pairs=string.split(";");
			for (int i = 0; i < pairs.length; i++) {
				String[] keyAndValue = pairs[i].split("=");
				String key = keyAndValue[0].trim();
				String value=pairs[i].substring(pairs[i].indexOf("=")+1,pairs[i].length()).replace("\"", "");
				LogUtils.e("App", "Key="+key);
				// This key is never put into the map, so getHeader("YXSSID") returns null.
				if(key.equals("YXSSID")){
					LogUtils.d(TAG, "set new token value");
				}else{
					headerMap.put(key, value);
				}
			}
		}
	}
	
	public static String getHeader(String key) {
		// A null key throws here, before the map is read.
		if(key.equals("passport_token")){
			return PreferenceUtils.getString(YMApplication.getInstance(), "passport_token");
		}
		return headerMap.get(key);
	}

	/**
	 * 关闭栈中的引导播放页面和音频播放页面
	 */
	public static void finishPlayActivities() {
		try {
			if (!ListUtils.isEmpty(activityStack)) {
				// Stepping i back keeps the entry that shifted into slot i from being skipped.
				for (int i = 0; i < activityStack.size(); i++) {
					if (activityStack.get(i) instanceof GuidePlayActivity) {
						activityStack.get(i).finish();
						activityStack.remove(i);
						i--;
					}
				}
			}
			if (!ListUtils.isEmpty(activityStack)) {
				for (int i = 0 ; i < activityStack.size(); i++) {
					if (activityStack.get(i) instanceof AudioPlayActivity) {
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
