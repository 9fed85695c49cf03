/*
 * Checks the main menu's exit confirm by keys through Host: '5' on the item opens status 5 with
 * isExit set, SOFT_L returns to status 0, and SOFT_R makes MicroEmulator drop the game's MIDlet.
 */
package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	// job 7: a confirm screen; SOFT_L goes back, SOFT_R quits
	@Test
	public void exitAsksFirstThenQuits() throws Exception {
		mainMenu();
		key('4');
		key('5');
		assertEquals(5, num(menu(), "status"));
		assertTrue((Boolean) get(menu(), "isExit"));
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));
		assertFalse((Boolean) get(menu(), "isExit"));
		key('5');
		assertEquals(5, num(menu(), "status"));
		display().keyPressed(Set.SOFT_R);
		waitUntil("the game is gone", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
