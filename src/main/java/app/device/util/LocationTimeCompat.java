/*
 * Chooses one location-time reader at class load by SDK level (17 and up, or older) and routes
 * getTime through it. Both readers return Location.getTime(), so the result is the same whichever
 * one was chosen.
 */
package app.device.util;

import android.annotation.TargetApi;
import android.location.Location;
import android.os.Build;

/**
 * Location 时间兼容。
 * 
 *
 */
public class LocationTimeCompat {

	static final LegacyLocationTime IMPL;

	static {
		if(Build.VERSION.SDK_INT >= 17) {
			IMPL = new ModernLocationTime();
		} else {
			IMPL = new LegacyLocationTime();
		}
	}

	/**
	 * 获取时间。
	 * @param location 位置
	 * @return 时间
	 */
	public static long getTime(Location location) {
		return IMPL.getTime(location);
	}

	@TargetApi(17)
	private static class ModernLocationTime extends LegacyLocationTime {

		@Override
		public long getTime(Location location) {
			return location.getTime();
		}

	}

	private static class LegacyLocationTime {

		public long getTime(Location location) {
			return location.getTime();
		}

	}

}
