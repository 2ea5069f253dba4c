/*
 * Gates android.util.Log calls on one static threshold: a message is written only when level is at
 * or below its priority. level starts at Log.ASSERT, which is above every priority used here, so
 * nothing is logged until setLevel lowers it. For example, setLevel(Log.WARN) enables warn and
 * error but not info, debug or verbose.
 */
package app.device.util;

import android.util.Log;

/**
 * Log输出类
 */

public class Logger 
{
	static int level = Log.ASSERT;

	public static void setLevel(final int level) 
	{
		Logger.level = level;
	}

	public static void debug(final String tag, final String msg) 
	{
		if (level <= Log.DEBUG) 
		{
			Log.d(tag, msg);
		}
	}

	/**
	 * 输出调试信息
	 *@param tag 获取信息所在类或者函数
	 *@param msg 调试信息
	 *@param tr 异常信息
	 */
	public static void debug(final String tag, final String msg, final Throwable tr) 
	{
		if (level <= Log.DEBUG) 
		{
			Log.d(tag, msg, tr);
		}
	}

	/**
	 * Callers check this to skip building debug strings when debug output is off.
	 */
	public static boolean isDebugEnabled() 
	{
		return level <= Log.DEBUG;
	}

	public static void error(final String tag, final String msg) 
	{
		if (level <= Log.ERROR) 
		{
			Log.e(tag, msg);
		}
	}

	public static void warn(final String tag, final String msg, final Throwable tr) 
	{
		if (level <= Log.WARN) 
		{
			Log.w(tag, msg, tr);
		}
	}

	public static void info(final String tag, final String msg) 
	{
		if (level <= Log.INFO) 
		{
			Log.i(tag, msg);
		}
	}

	public static void verbose(final String tag, final String msg) 
	{
		if (level <= Log.VERBOSE) 
		{
			Log.v(tag, msg);
		}
	}

	public static void warnMessage(final String tag, final String msg) 
	{
		if (level <= Log.WARN) 
		{
			Log.w(tag, msg);
		}
	}
}
