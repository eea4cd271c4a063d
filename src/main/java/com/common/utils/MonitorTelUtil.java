/*
 * Keeps one shared instance that registers a call-state listener with the telephony service and
 * forwards idle, ringing and off-hook changes to a CallStateCallback. startListening first clears
 * any earlier registration through stopListening. Both methods share the stored manager and
 * listener fields.
 */
package com.common.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MonitorTelUtil {
	private Context context;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	private static MonitorTelUtil instance;
	public MonitorTelUtil(Context ctx) {

		this.context = ctx;
	}
	
	/**
	 * 单例
	 */
	public static MonitorTelUtil getInstance(Context ctx) {
		// Double-checked creation keeps only the context from the first call, and contexts passed
		// later are ignored.
		if (instance == null) {
			synchronized (MonitorTelUtil.class) {
				if (instance == null) {
					instance = new MonitorTelUtil(ctx);
				}
			}
		}
		return instance;
	}
	/**
	 * 开始通话监听
	 */
	@SuppressWarnings("deprecation")
	public void startListening(final CallStateCallback stateCallback) {
		// Each call first unregisters the listener from an earlier call, then stores the new
		// manager and listener.
		stopListening();
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 判断电话服务是否可用
		if (telephonyManager == null) {
			// Without the service, no listener is created and stopListening has nothing to undo.
			return;
		}

		phoneStateListener = new PhoneStateListener() {

			@Override
			public void onCallStateChanged(int state,
					String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				// Other state values trigger no callback, and a null callback is allowed.
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:// 挂断状态
					if(stateCallback != null) {
						stateCallback.onIdle();
					}
					
					break;
				case TelephonyManager.CALL_STATE_RINGING:// 振铃状态
					if(stateCallback != null) {
						stateCallback.onRinging();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:// 通话状态
					if(stateCallback != null) {
						stateCallback.onOffhook();
					}
					break;
				}
			}
		};

		try {
			// If registration throws, the error is only printed and both fields stay set.
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消通话监听
	 */
	@SuppressWarnings("deprecation")
	public void stopListening() {
		// Both fields must be set for anything to be unregistered. Clearing them makes a repeated
		// call do nothing.
		if((telephonyManager != null) && (phoneStateListener  != null)) {
			telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
			phoneStateListener = null;
		}
		
	}
	public interface CallStateCallback{
		/**
		 * 正在通话
		 */
		public void onOffhook();
		/**
		 * 来电响铃
		 */
		public void onRinging();
		/**
		 * 电话处于空闲状态
		 */
		public void onIdle();
	}
}
