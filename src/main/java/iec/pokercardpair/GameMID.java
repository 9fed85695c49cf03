/*
 * MIDlet entry point: the constructor publishes itself and one MainCanvas through static fields
 * that other classes read, then shows that canvas; pause and start are forwarded to the canvas's
 * hide and show notifications.
 */
package iec.pokercardpair;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMID extends MIDlet {
	static GameMID gm;
	static MainCanvas sc;

	Display d;

	public GameMID() {
		gm = this;
		d = Display.getDisplay(this);

		sc = new MainCanvas(false);
		d.setCurrent(sc);

	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	}

	protected void pauseApp() {
		sc.hideNotify();
	}

	protected void startApp() throws MIDletStateChangeException {
		sc.showNotify();
	}
}
