/*
 * Tests the main menu's screens by sending keys and pointer events through Host and reading the
 * menu object's fields by reflection. The screens covered are item cycling, the music volume
 * screen, help, about, QWERTY letters and the help text wrapping. Each test starts in the main
 * menu with menuId forced to 1, so the digit counts below are relative to that item. One game
 * serves the whole JVM, so tests that change musicSet put it back to 2 at their end.
 */
package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
	@Before
	public void mainMenu() throws Exception {
		Host.mainMenu();
		assertEquals(0, num(menu(), "status"));
		set(menu(), "menuId", 1);
	}

	// job 3
	@Test
	public void digitsAndTapsCycleTheItemsAndOpenTheOneShown() throws Exception {
		key('6');
		assertEquals(2, num(menu(), "menuId"));
		key('4');
		key('4');
		assertEquals("left of New game is Exit", 5, num(menu(), "menuId"));
		key('6');
		assertEquals(1, num(menu(), "menuId"));
		// The item row lies at SetValues.menuStrY, and 10 below lands inside it; the box of width
		// menuW is centred on the 320 wide screen, so x is its left edge; for example, menuW 100
		// gives x 110.
		int y = num(type("SetValues"), "menuStrY") + 10, w = num(menu(), "menuW"), x = (320 - w) / 2;
		// A tap left of the box steps back like '4', and one right of it steps forward like '6'.
		tap(x - 10, y);
		assertEquals(5, num(menu(), "menuId"));
		tap(x + w + 10, y);
		assertEquals(1, num(menu(), "menuId"));
		tap(160, y);
		assertEquals("released on the item, New game opens the stage select", 7, num(menu(), "status"));
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));
	}

	// job 4
	@Test
	public void musicScreenSetsTheVolumeAndSoftLeftRestoresIt() throws Exception {
		set(menu(), "musicSet", 2);
		key('6');
		key('5');
		assertEquals(2, num(menu(), "status"));
		key('2');
		key('6');
		// '2' and '6' each raise the level by one, from 2 to 4; '8' and '4' lower it, and five
		// lowerings from 4 stop at 0.
		assertEquals(4, num(menu(), "musicSet"));
		key('8');
		key('4');
		key('4');
		key('4');
		key('4');
		assertEquals("the bar stops at 0", 0, num(menu(), "musicSet"));
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));
		assertEquals("SOFT_L restores the old value", 2, num(menu(), "musicSet"));

		key('5');
		// The left edge of the volume bar, which is taken as 150 pixels wide and centred in the
		// kuangImg frame that starts at kuang_x.
		int barX = num(menu(), "kuang_x") + (((javax.microedition.lcdui.Image) get(menu(), "kuangImg")).getWidth() - 150) / 2;
		int y = num(menu(), "kuang_y") + 20;
		// Taps and drags set the level from the x position on the bar; a tap left of the bar takes
		// it from 4 down to 3.
		tap(barX + 5, y);
		assertEquals(1, num(menu(), "musicSet"));
		drag(barX + 5, y, barX + 100, y);
		assertEquals("dragged along the bar", 4, num(menu(), "musicSet"));
		tap(barX - 20, y);
		assertEquals("left of the bar", 3, num(menu(), "musicSet"));
		key('5');
		assertEquals(0, num(menu(), "status"));
		assertEquals("'5' keeps it", 3, num(menu(), "musicSet"));
		set(menu(), "musicSet", 2);
	}

	// job 5
	@Test
	public void helpScrollsWhileTheKeyIsHeldAndByDragging() throws Exception {
		key('6');
		key('6');
		key('5');
		assertEquals(3, num(menu(), "status"));
		Object text = get(menu(), "helpT");
		// The help screen's DragText holds the same string that a new SetLanguage has in helpStr.
		assertEquals(get(type("SetLanguage").newInstance(), "helpStr"), get(text, "text"));
		assertEquals(0, num(text, "startOff"));
		// The key is held with no release for 400 ms, and startOff must pass five stringRate
		// steps; after release it must stay put across 200 ms.
		display().keyPressed('8');
		Thread.sleep(400);
		int held = num(text, "startOff");
		assertTrue("scrolls a step a frame while held: " + held, held > 5 * num(type("SetValues"), "stringRate"));
		display().keyReleased('8');
		Thread.sleep(200);
		int released = num(text, "startOff");
		Thread.sleep(200);
		assertEquals("stops when released", released, num(text, "startOff"));
		// Dragging up by 30 pixels scrolls the text by exactly 30.
		drag(160, 150, 160, 120);
		assertEquals(released + 30, num(text, "startOff"));
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));
	}

	// job 6
	@Test
	public void aboutShowsTheAboutTextAndGoesBack() throws Exception {
		// From item 1, two steps left wrap to 5 and then reach 4, About.
		key('4');
		key('4');
		key('5');
		assertEquals(4, num(menu(), "status"));
		Object text = get(menu(), "helpT");
		assertEquals(get(type("SetLanguage").newInstance(), "aboutStr"), get(text, "text"));
		assertEquals("Poker Card Pair v1.0.0", ((Vector) get(text, "textV")).elementAt(0));
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));
	}

	// job 18
	@Test
	public void qwertyLettersActAsDigits() throws Exception {
		// Letters stand for digits in either case: f and F for 6, s and S for 4, d for 5, e and E
		// for 2, x for 8.
		key('f');
		assertEquals("F is 6", 2, num(menu(), "menuId"));
		key('S');
		assertEquals("S is 4", 1, num(menu(), "menuId"));
		key('F');
		key('d');
		assertEquals("D is 5", 2, num(menu(), "status"));
		key('e');
		key('E');
		// musicsRecord holds the level the screen opened with, so the two raises and the one
		// lowering are checked relative to it.
		assertEquals("E is 2", num(menu(), "musicsRecord") + 2, num(menu(), "musicSet"));
		key('x');
		assertEquals("X is 8", num(menu(), "musicsRecord") + 1, num(menu(), "musicSet"));
		key(Set.SOFT_L);
		assertEquals(0, num(menu(), "status"));
	}

	// the help text wrapped to the frame: at spaces and at new lines, no line wider than the frame, no text lost
	@Test
	public void textWrapsAtSpacesAndNewLinesWithinTheWidth() throws Exception {
		Font font = (Font) get(type("SetValues"), "f");
		String text = "Pair all cards in the shortest time for time bonus.\n\nA Bomb Tool can appear randomly.";
		// getSubsection is reached by reflection with a 100 pixel width and a space as the break
		// string, and returns a Vector of lines.
		Vector lines = (Vector) call(type("DragText"), "getSubsection", text, font, 100, " ");
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(line, font.stringWidth(line.trim()) <= 100);
			all.append(line);
		}
		// Joined back together, the lines rebuild the text without its new lines, so nothing is
		// dropped; the double new line yields an empty line.
		assertEquals(text.replace("\n", ""), all.toString());
		assertTrue(lines.toString(), lines.contains("time bonus.") && lines.contains(""));
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// This text breaks only at spaces and sentence ends, so each line ends in a space or a
			// full stop, or is empty.
			assertTrue("broken inside a word: " + lines, line.endsWith(" ") || line.endsWith(".") || line.length() == 0);
		}
	}
}
