// 替身：BlackBerry 手机 API 的 net.rim.device.api.ui.Keypad，只有游戏用到的成员。
// 键码的高 16 位是键，低 16 位是状态。
package net.rim.device.api.ui;

public final class Keypad {
	public static final int KEY_ESCAPE = 27;
	public static final int KEY_MENU = 0x1001;

	public static int key(int keycode) {
		return keycode >>> 16;
	}
}
