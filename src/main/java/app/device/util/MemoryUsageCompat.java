/*
 * Reads total device memory through an implementation chosen once at class load. On SDK 16 and
 * later it returns MemoryInfo.totalMem; on older levels the result is always 0.
 */
package app.device.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

/**
 * 内存总量兼容。
 * 
 *
 */
public class MemoryUsageCompat {

	/**
	 * The field is typed as the legacy class so the subclass that reads totalMem is only
	 * instantiated on SDK 16 and later.
	 */
	static final LegacyMemoryUsage IMPL;

	static {
		if(Build.VERSION.SDK_INT >= 16) {
			IMPL = new ModernMemoryUsage();
		} else {
			IMPL = new LegacyMemoryUsage();
		}
	}

	/**
	 * 获取内存总量。
	 * @param memoryInfo 内存信息
	 * @return 内存总量
	 */
	public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
		return IMPL.getTotalMemory(memoryInfo);
	}

	@TargetApi(16)
	private static class ModernMemoryUsage extends LegacyMemoryUsage {

		@Override
		public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
			return memoryInfo.totalMem;
		}

	}

	private static class LegacyMemoryUsage {

		/**
		 * 低版本无法获取内存总量，此处返回0。
		 * @param memoryInfo 内存信息
		 * @return 0
		 */
		public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
			return 0L;
		}

	}

}
