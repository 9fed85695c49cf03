// 替身：BlackBerry 手机 API 的 net.rim.device.api.system.Application，只有游戏用到的成员。
// 手机本身不在这里，它只保存加进来的按键监听器。
package net.rim.device.api.system;

import java.util.Vector;

public class Application {
	private static Application application = new Application();
	private Vector keyListeners = new Vector();

	public static Application getApplication() {
		return application;
	}

	public void addKeyListener(KeyListener listener) {
		// Only stored, never called; BlackBerry delivers key events to them.
		keyListeners.addElement(listener);
	}
}
