/*
 * Package-private class with only a no-argument constructor and no state.
 */
package app.device.util;

/**
 * 网络类型切换辅助类。
 *
 */
class NetworkTypeSwitchMap {
	
	NetworkTypeSwitchMap() {
		super();
	}
	
}
