package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// the logos are seen once a game: the first test starts it
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	// job 1: the frame loop plays both logos, then opens the main menu with the sound prompt
	@Test
	public void a_logosDissolveIntoTheMainMenu() throws Exception {
		launch("320", "240");
		Vector seen = new Vector();
		Vector tops = new Vector();
		waitUntil("the main menu opens", () -> {
			Integer status = (Integer) get(menu(), "status");
			// Adds a status only when it differs from the last one, so seen lists each phase once
			// and in order.
			if (seen.isEmpty() || !seen.lastElement().equals(status))
				seen.addElement(status);
			// Keeps only distinct top values; more than ten shows the logo moved in many steps.
			if (!tops.contains(get(menu(), "top")))
				tops.addElement(get(menu(), "top"));
			return status.intValue() == 0;
		});
		assertEquals("logo 1, logo 2, then the menu", "[21, 22, 20, 0]", seen.toString());
		assertTrue("the logos dissolve in steps", tops.size() > 10);
		assertEquals(0, num(sc(), "status"));
		assertTrue("the sound prompt is up", (Boolean) get(menu(), "isMusic"));
	}

	// job 2: SOFT_L or the left half keeps sound on, SOFT_R or the right half turns it off
	@Test
	public void b_soundPromptKeepsOrTurnsOffTheSound() throws Exception {
		start();
		// x=250 is on the right half: the prompt closes and musicSet drops to 0.
		tap(250, 100);
		assertFalse((Boolean) get(menu(), "isMusic"));
		assertEquals(0, num(menu(), "musicSet"));

		set(menu(), "isMusic", true);
		set(menu(), "musicSet", 2);
		key(Set.SOFT_R);
		assertEquals(0, num(menu(), "musicSet"));

		set(menu(), "isMusic", true);
		set(menu(), "musicSet", 2);
		// x=50 is on the left half: the prompt closes but musicSet stays at 2.
		tap(50, 100);
		assertFalse((Boolean) get(menu(), "isMusic"));
		assertEquals(2, num(menu(), "musicSet"));
		key('6');
		assertEquals("the menu takes keys once answered", 2, num(menu(), "menuId"));
	}
}
