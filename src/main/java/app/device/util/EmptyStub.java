/*
 * Package-private class with only a no-argument constructor and no state.
 */
package app.device.util;

/**
 * 占位符。
 *
 */
class EmptyStub {
	
	EmptyStub() {
		super();
	}
	
}
