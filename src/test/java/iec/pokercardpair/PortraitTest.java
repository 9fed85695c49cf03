package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class PortraitTest {
	// job 16: a screen 320 high shows the "doesn't support" message, and the game waits
	@Test
	public void portraitScreenStopsTheGame() throws Exception {
		// A portrait screen, launched in a JVM of its own, since a JVM runs one game.
		launch("240", "320");
		waitUntil("the message is up", () -> (Boolean) get(sc(), "ScreenRotate"));
		int top = num(menu(), "top");
		key(Set.SOFT_L);
		Thread.sleep(300);
		// The logos stay put and status 21 keeps the message up while keys are pressed.
		assertEquals("no logo dissolves", top, num(menu(), "top"));
		assertEquals(21, num(menu(), "status"));
	}
}
