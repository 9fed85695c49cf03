/*
 * Tests the stage select held in the menu's bm object: moving between cells and pages by keys and
 * swipes, which stages open from saved records, the handset's Escape and Menu keys, and the
 * loading between menu and stage. Before the class runs, records for three stages are written to
 * the record store, so stages 1 to 3 show as open and the rest as locked. Each test then opens the
 * select on page 0, stage 1, through Host.stageSelect.
 */
package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StageSelectTest {
	// three stages played so far: 3 stars, 1 star, none yet
	@BeforeClass
	public static void records() throws Exception {
		// The records are written before any test opens the stage select, whose open stages and
		// stars come from them.
		start();
		Vector v = new Vector();
		v.addElement(new int[] { 3, 16000 });
		v.addElement(new int[] { 1, 2500 });
		v.addElement(new int[2]);
		call(type("IECRecordStore").newInstance(), "saveIntArrys", get(type("SetValues"), "Rms_name"), v);
	}

	@Before
	public void open() throws Exception {
		stageSelect();
	}

	/**
	 * Waits for the page turn to finish, with barrierOffest back at 0, before reading selectPage.
	 */
	static int page() throws Exception {
		waitUntil("the page has turned", () -> num(bm(), "barrierOffest") == 0);
		return num(bm(), "selectPage");
	}

	// job 8
	@Test
	public void stagesAreChosenOnPagesAndOnlyOpenOnesStart() throws Exception {
		// Three '6's from stage 1 reach column 3, stage 4, which has no record; '5' there leaves
		// ob null, so no stage loads.
		key('6');
		key('6');
		key('6');
		assertEquals("stage 4", 3, num(bm(), "selectJ"));
		key('5');
		Thread.sleep(200);
		assertNull("stage 4 is locked", ob());
		key('8');
		assertEquals(1, num(bm(), "selectI"));
		key('2');
		assertEquals(0, num(bm(), "selectI"));
		// '3', '#' and 'p' turn a page forward, while '1' and '*' turn one back.
		key('3');
		assertEquals(1, page());
		key('#');
		assertEquals(2, page());
		key('1');
		assertEquals(1, page());
		key('*');
		assertEquals(0, page());
		key('p');
		assertEquals(1, page());
		// A drag from right to left turns to the next page, and one from left to right to the
		// previous page.
		drag(250, 100, 100, 100);
		assertEquals("swiped left", 2, page());
		drag(100, 100, 250, 100);
		assertEquals("swiped right", 1, page());
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));

		// Reopened by '5', the select is still on page 1, so '1' is needed to get back to page 0;
		// on page 0 it would wrap to page 2.
		key('5');
		assertEquals(7, num(menu(), "status"));
		key('1');
		assertEquals(0, page());
		// This is the centre of the second cell in the first row: barrierX plus one and a half
		// cell widths, half a cell down; for example, barrierW 60 gives barrierX + 90.
		int x = num(bm(), "barrierX") + num(bm(), "barrierW") * 3 / 2, y = num(bm(), "barrierY") + num(bm(), "barrierH") / 2;
		tap(x, y);
		assertEquals("stage 2 loads", 12, num(sc(), "status"));
		assertEquals(2, num(ob(), "stageNo"));
	}

	// the stage select reads the record store (IECRecordStore): the stages open so far and their stars
	@Test
	public void recordsOpenStagesWithTheirStars() throws Exception {
		// level 3 matches the three saved records; row 0 shows the open stages' numbers and 'n'
		// for the locked fourth, and row 5 is all 'w'.
		assertEquals(3, num(bm(), "level"));
		String[][] levels = (String[][]) get(bm(), "menuLevel");
		assertEquals("[1, 2, 3, n]", Arrays.toString(levels[0]));
		assertEquals("[w, w, w, w]", Arrays.toString(levels[5]));
		Vector stages = (Vector) get(bm(), "totalLevel");
		assertArrayEquals(new int[] { 3, 16000 }, (int[]) stages.elementAt(0));
		assertArrayEquals(new int[] { 1, 2500 }, (int[]) stages.elementAt(1));
	}

	// paging wraps both ways; moving past the page's edge turns it; cells past stage 20 are skipped
	@Test
	public void pagesWrapAndEdgesTurnThem() throws Exception {
		// '1' from page 0 wraps to page 2, where the cursor sits in row 4 and '8' can't move it
		// lower.
		key('1');
		assertEquals("before the first page is the last", 2, page());
		assertEquals(4, num(bm(), "selectI"));
		key('8');
		assertEquals("no stage below 17 to 20", 4, num(bm(), "selectI"));
		key('3');
		assertEquals("after the last page is the first", 0, page());
		// '4' from column 0 turns back a page, and '6' past the last column turns forward a page,
		// landing in column 0.
		key('4');
		assertEquals("left of the first column", 2, page());
		key('3');
		page();
		key('6');
		key('6');
		key('6');
		key('6');
		assertEquals("right of the last column", 1, page());
		assertEquals(0, num(bm(), "selectJ"));
		assertEquals(2, num(bm(), "selectI"));
	}

	// job 17: the handset's Escape and Menu keys act as SOFT_R and SOFT_L
	@Test
	public void blackBerryMenuAndEscapeKeysActAsSoftKeys() throws Exception {
		// The BlackBerry classes are loaded through the game's class loader, so the listener found
		// is the game's own sc object.
		Class<?> keypad = midlet.getClass().getClassLoader().loadClass("net.rim.device.api.ui.Keypad");
		Object application = call(midlet.getClass().getClassLoader().loadClass("net.rim.device.api.system.Application"), "getApplication");
		Object listener = ((Vector) get(application, "keyListeners")).elementAt(0);
		assertSame(sc(), listener);
		// keyDown takes the key in the upper 16 bits of its first argument; 'a' is not consumed
		// and returns false, while Escape and Menu are consumed.
		assertFalse((Boolean) call(listener, "keyDown", 'a' << 16, 0));
		assertTrue((Boolean) call(listener, "keyDown", num(keypad, "KEY_ESCAPE") << 16, 0));
		assertEquals("Escape turns the page", 1, page());
		assertTrue((Boolean) call(listener, "keyDown", num(keypad, "KEY_MENU") << 16, 0));
		assertEquals("Menu goes back", 0, num(menu(), "status"));
	}

	// job 9: resources freed and loaded a step a frame, both ways
	@Test
	public void loadingSwapsTheResourcesBothWays() throws Exception {
		assertNotNull(get(menu(), "mainback"));
		// '5' on stage 1 starts loading (sc status 12); the loop records each distinct loadNo
		// until status 1, and more than 20 steps show the load spread over frames.
		key('5');
		assertEquals(12, num(sc(), "status"));
		Vector steps = new Vector();
		waitUntil("the stage starts", () -> {
			if (!steps.contains(get(sc(), "loadNo")))
				steps.addElement(get(sc(), "loadNo"));
			return num(sc(), "status") == 1;
		});
		assertTrue("a step a frame: " + steps, steps.size() > 20);
		// Once loaded, the menu's background and stage icons are released and the stage's images
		// are set.
		assertNull(get(menu(), "mainback"));
		assertNull(get(bm(), "barrierIconImg"));
		assertNotNull(get(ob(), "elementImg"));
		assertNotNull(get(ob(), "levelImg"));

		playing();
		pause();
		set(ob(), "selectStopMenu", 3);
		// Pause item 3 goes back to the stage select through loading state 12 again.
		key('5');
		assertEquals(12, num(sc(), "status"));
		int music = num(menu(), "musicSet");
		waitUntil("the stage is freed", () -> ob() == null);
		// A pause and resume while the stage is being freed must leave musicSet unchanged.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertEquals(music, num(menu(), "musicSet"));
		waitUntil("the stage select is back", () -> num(sc(), "status") == 0);
		assertEquals(7, num(menu(), "status"));
		// Back in the select, ob stays null and the menu's images are loaded again.
		assertNull(ob());
		assertNotNull(get(menu(), "mainback"));
		assertNotNull(get(bm(), "barrierIconImg"));
	}
}
