package iec.pokercardpair;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs the game in MicroEmulator without a window, as the handset would, and reaches into it by reflection:
// MicroEmulator's class loader loads the game's classes, not the test's. One game a test JVM.
public class Host {
	/**
	 * Works like a supplier of a boolean, but its check may throw, as reflection does.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Set once by launch and kept for the rest of the JVM, so tests share one game and whatever
	 * state the last test left.
	 */
	static Object midlet;

	static void launch(String width, String height) throws Exception {
		// "--rms memory" keeps records in memory, so each JVM starts with no saved stages; the two
		// numbers give the screen size.
		Headless.main(new String[] { "--rms", "memory", "--resizableDevice", width, height, "iec.pokercardpair.GameMID" });
		// Waits for the static field sc as well as the MIDlet, since every reach into the game
		// starts from sc.
		waitUntil("the game's MIDlet runs", () -> MIDletBridge.getCurrentMIDlet() != null
				&& MIDletBridge.getCurrentMIDlet().getClass().getName().equals("iec.pokercardpair.GameMID")
				&& get(MIDletBridge.getCurrentMIDlet().getClass(), "sc") != null);
		midlet = MIDletBridge.getCurrentMIDlet();
	}

	static void start() throws Exception {
		if (midlet != null)
			return;
		// 320 x 240 is the landscape screen the game plays on; PortraitTest launches its own.
		launch("320", "240");
		// logo2 null and status 0 mean the logos are over and the main menu is up.
		waitUntil("the logos end in the main menu", () -> get(menu(), "logo2") == null && num(menu(), "status") == 0);
	}

	// past the logos and the sound prompt (sound on), in the main menu
	static void mainMenu() throws Exception {
		start();
		if ((Boolean) get(menu(), "isMusic"))
			key(Set.SOFT_L);
	}

	// in the stage select, on stage 1; from a stage through the pause menu's last item
	static void stageSelect() throws Exception {
		mainMenu();
		// A stage is loaded or being played: leave it through pause menu item 3.
		if (num(sc(), "status") != 0) {
			playing();
			pause();
			set(ob(), "selectStopMenu", 3);
			key('5');
			waitUntil("the stage select is back", () -> num(sc(), "status") == 0);
		}
		if (num(menu(), "status") == 0) {
			set(menu(), "menuId", 1);
			key('5');
		}
		// A barrierOffest of 0 means no page is sliding, so the selection set below is not
		// overwritten.
		waitUntil("the stage select opens", () -> num(menu(), "status") == 7 && num(bm(), "barrierOffest") == 0);
		set(bm(), "selectPage", 0);
		set(bm(), "selectI", 0);
		set(bm(), "selectJ", 0);
	}

	// a stage being played, entered from the stage select; a stage that has ended starts again
	static void playStage() throws Exception {
		mainMenu();
		if (ob() == null) {
			// No stage object: start stage 1 from the stage select.
			stageSelect();
			key('5');
		} else if (num(ob(), "gameState") == 3) {
			set(ob(), "selectStopMenu", 0);
			key('5');
		} else if (num(ob(), "gameState") >= 5) {
			// 5 is the score board and 6 game over; SOFT_R plays on from either.
			key(Set.SOFT_R);
		}
		playing();
	}

	static void playing() throws Exception {
		// sc status 1 is a stage on screen; gameState 0 is running, neither starting nor paused.
		waitUntil("the stage is played", () -> num(sc(), "status") == 1 && num(ob(), "gameState") == 0);
	}

	// SOFT_L until the pause menu opens (a press can first just show the soft key's word)
	static void pause() throws Exception {
		waitUntil("the pause menu opens", () -> {
			// Press only while not paused, since a press in the pause menu resumes the stage.
			if (num(ob(), "gameState") != 3)
				key(Set.SOFT_L);
			return num(ob(), "gameState") == 3;
		});
	}

	// while paused: the six rows on screen from the top, '.' empty, 1-9 a b c the kinds, B a bomb, U the bug;
	// full rows below them; no row rises and no bomb comes for a minute
	static int[][] board(String... rows) throws Exception {
		// There are 15 rows: six on screen, then the rest, filled with 'c' (12) when not given.
		int[][] data = new int[15][7];
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < 7; j++) {
				char c = i < rows.length ? rows[i].charAt(j) : 'c';
				// '.' is 0 and '1' to 'c' are 1 to 12; any other character gives -1. Rows shorter
				// than 7 throw.
				data[i][j] = c == 'B' ? 98 : c == 'U' ? 99 : ".123456789abc".indexOf(c);
			}
		Object ob = ob();
		set(ob, "gameData", data);
		set(ob, "data_vertical_no", 15);
		set(ob, "selectBuoy", 0);
		set(ob, "selectI", 5);
		set(ob, "selectJ", 0);
		set(ob, "selectedI", -1);
		set(ob, "selectedJ", -1);
		set(ob, "upTotalHeight", 0);
		((java.util.Vector) get(ob, "v_selectData")).removeAllElements();
		((java.util.Vector) get(ob, "v_LinkData")).removeAllElements();
		set(ob, "upTime", System.currentTimeMillis() + 60000);
		set(ob, "effectTime", System.currentTimeMillis() + 60000);
		// This is the array the game now holds, so writes to it change the board in play.
		return data;
	}

	static int[][] data() throws Exception {
		return (int[][]) get(ob(), "gameData");
	}

	// a touch on the card at row i, column j of the screen
	static void touch(int i, int j) throws Exception {
		// Presses the middle of the cell: startx plus j and a half cell widths, starty plus i and
		// a half heights.
		int w = num(ob(), "elementGridW"), h = num(ob(), "elementGridH");
		display().pointerPressed(num(ob(), "startx") + j * w + w / 2, num(ob(), "starty") + i * h + h / 2);
		display().pointerReleased(num(ob(), "startx") + j * w + w / 2, num(ob(), "starty") + i * h + h / 2);
		Thread.sleep(60);
	}

	static Class<?> type(String name) throws Exception {
		// Loaded by name through the game's loader; the test's own copy of a class is a different
		// class with fields the game never touches.
		return midlet.getClass().getClassLoader().loadClass("iec.pokercardpair." + name);
	}

	static Object sc() throws Exception {
		return get(type("GameMID"), "sc");
	}

	static Object menu() throws Exception {
		return get(type("MainCanvas"), "menu");
	}

	static Object ob() throws Exception {
		return get(sc(), "ob");
	}

	static Object bm() throws Exception {
		return get(menu(), "bm");
	}

	private static Field field(Object target, String name) throws Exception {
		// Walks up the superclasses, because getDeclaredFields lists only a class's own fields. A
		// Class target means its static fields; the first match wins.
		for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}

	static Object get(Object target, String name) throws Exception {
		// A static field is read with a null receiver.
		return field(target, name).get(target instanceof Class ? null : target);
	}

	static int num(Object target, String name) throws Exception {
		// Reads any numeric field as an int; a long is cut to its low 32 bits.
		return ((Number) get(target, name)).intValue();
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target instanceof Class ? null : target, value);
	}

	static Object call(Object target, String name, Object... args) throws Exception {
		for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(target instanceof Class ? null : target, args);
				}
		throw new NoSuchMethodException(name);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// a key as the game reads it; in play it waits for the next frame
	static void key(int code) throws Exception {
		display().keyPressed(code);
		display().keyReleased(code);
		// 120 ms leaves the game a frame to take the key before the test looks.
		Thread.sleep(120);
	}

	static void tap(int x, int y) throws Exception {
		drag(x, y, x, y);
	}

	static void drag(int x, int y, int toX, int toY) throws Exception {
		display().pointerPressed(x, y);
		// A tap sends no drag event, only press and release at one point.
		if (toX != x || toY != y)
			display().pointerDragged(toX, toY);
		display().pointerReleased(toX, toY);
		Thread.sleep(120);
	}

	static void waitUntil(String what, Condition condition) throws Exception {
		// Fails after 20 s, polling every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting until " + what);
			Thread.sleep(20);
		}
	}
}
