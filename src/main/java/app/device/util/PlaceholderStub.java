package app.device.util;

/**
 * 占位符。
 *
 */
class PlaceholderStub {
	
	/**
	 * Has no fields and no behaviour beyond Object.
	 */
	PlaceholderStub() {
		super();
	}
	
}
