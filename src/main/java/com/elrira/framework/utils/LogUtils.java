/*
 * Wraps android.util.Log behind one shared threshold, logLevel. Each level method writes only when
 * logLevel is at or below that level's constant, so setting it to Log.WARN silences v, d and i.
 * The format variants run String.format after turning String[] arguments into bracketed lists, and
 * they prefix the calling thread's id.
 */
package com.elrira.framework.utils;

import android.util.Log;

public class LogUtils {

	// 日志级别
	public static int logLevel = Log.VERBOSE;

	private static final String TAG = "LogUtils";

	/** 是否开启调试级别日志 当日志级别小于等于Debug级别时返回true */
	public static boolean isDebugEnabled() {
		return logLevel <= Log.DEBUG;
	}

	public static void v(String tag, String msg) {
		if (logLevel <= Log.VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String format, Object... args) {
		if (logLevel <= Log.VERBOSE) {
			Log.v(tag, format(format, args));
		}
	}

	public static void d(String tag, String msg) {
		if (logLevel <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}

	/** d under the name that the request layer uses. */
	public static void d3(String tag, String msg) {
		// Goes through d, so the DEBUG threshold applies here too.
		d(tag, msg);
	}

	public static void d(String tag, String format, Object... args) {
		if (logLevel <= Log.DEBUG) {
			Log.d(tag, format(format, args));
		}
	}

	public static void i(String tag, String msg) {
		if (logLevel <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String format, Object... args) {
		if (logLevel <= Log.INFO) {
			Log.i(tag, format(format, args));
		}
	}

	public static void w(String tag, String msg) {
		if (logLevel <= Log.WARN) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String format, Object... args) {
		if (logLevel <= Log.WARN) {
			Log.w(tag, format(format, args));
		}
	}

	public static void e(String tag, String msg) {
		if (logLevel <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String format, Object... args) {
		if (logLevel <= Log.ERROR) {
			Log.e(tag, format(format, args));
		}
	}

	private static String format(String format, Object... args) {
		for (int i = 0; i < args.length; i++) {
			// Without this, %s would print a String[] as an array reference. The replacement is
			// written back into the args array itself.
			if (args[i] instanceof String[]) {
				args[i] = arrayToString((String[]) args[i]);
			}
		}
		format = String.format(format, args);
		// A format of "n=%d" with argument 3 on thread 12 yields "[12] n=3".
		return "[" + Thread.currentThread().getId() + "] " + format;
	}

	private static String arrayToString(String[] source) {
		if (source.length == 0)
			return "[]";
		// The last element is appended after the loop so no trailing separator appears. For
		// example, {"a","b"} becomes "[a, b]".
		int stop = source.length - 1;
		StringBuilder builder = new StringBuilder("[");
		for (int i = 0; i < stop; ++i) {
			builder.append(source[i]).append(", ");
		}
		builder.append(source[stop]).append("]");
		return builder.toString();
	}
}
