/*
 * Plays stage scenarios through Host. Each test starts in a running stage and often pauses it to
 * lay a known board with board(), which its comment allows only while paused. It then resumes with
 * SOFT_L and drives the stage by keys and touches. Results are read from the stage object's
 * fields, the music Player, System.out and the record store. Tests that alter musicSet set it back
 * to 2.
 */
package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PlayTest {
	@Before
	public void play() throws Exception {
		playStage();
	}

	// job 10: select a card, then one of its kind: both go, with score, gold and the link line
	@Test
	public void keysAndTouchesPairCards() throws Exception {
		pause();
		// 'c' fills the board: row 5 has a pair of 1s in columns 0 and 1, row 4 a pair of 2s, and
		// column 4 has 3s on rows 4 and 5.
		board("c......", "c......", "c......", "c......", "22cc3cc", "11cc3cc");
		// board() puts the cursor at row 5, column 0; '2' and '8' move it a row up and down, '6' a
		// column right, and '5' selects the card under it.
		key(Set.SOFT_L);
		key('2');
		assertEquals(4, num(ob(), "selectI"));
		key('8');
		assertEquals(5, num(ob(), "selectI"));
		key('5');
		key('6');
		assertEquals(1, num(ob(), "selectJ"));
		key('5');
		// A card that has gone is checked as <= 0 here, while the wait at the end expects each
		// cell to reach 0.
		assertTrue("both cards go", data()[5][0] <= 0 && data()[5][1] <= 0);
		assertTrue(num(ob(), "totalScore") > 0);
		assertTrue("gold flies", ((Vector) get(ob(), "v_gold")).size() > 0);
		assertEquals("the link line", 1, ((Vector) get(ob(), "v_LinkData")).size());

		int score = num(ob(), "totalScore");
		touch(4, 0);
		touch(4, 1);
		assertTrue(data()[4][0] <= 0 && data()[4][1] <= 0);
		assertTrue(num(ob(), "totalScore") > score);
		// The 3s pair up and down, and they are a kind apart from the 2s just paired, so
		// batterTimes stays 0.
		touch(4, 4);
		touch(5, 4);
		assertEquals("a kind apart from the pair's: no combo", 0, num(ob(), "batterTimes"));
		waitUntil("the cards are gone", () -> data()[4][0] == 0 && data()[4][1] == 0 && data()[5][0] == 0 && data()[4][4] == 0);
	}

	// job 11
	@Test
	public void pauseMenuStopsTheClockAndLeadsToSettingsHelpAndRestart() throws Exception {
		pause();
		// upTime moves on while paused: resuming after 500 ms must push it on by at least that
		// much.
		long up = (Long) get(ob(), "upTime");
		Thread.sleep(500);
		key(Set.SOFT_L);
		assertEquals(0, num(ob(), "gameState"));
		assertTrue("the timers move on by the pause", (Long) get(ob(), "upTime") - up >= 500);

		set(ob(), "canStopTime", System.currentTimeMillis() - 10001);
		waitUntil("10 s without a key pauses", () -> num(ob(), "gameState") == 3);
		set(ob(), "selectStopMenu", 0);
		// From item 0, '8' then '5' opens settings in the menu (status 2) while sc's status turns
		// 0; '5' there returns to the paused stage.
		key('8');
		key('5');
		assertEquals("settings", 2, num(menu(), "status"));
		assertEquals(0, num(sc(), "status"));
		key('5');
		assertEquals("back to the paused stage", 1, num(sc(), "status"));
		assertEquals(3, num(ob(), "gameState"));
		key('8');
		key('5');
		assertEquals("help", 3, num(menu(), "status"));
		key(Set.SOFT_L);
		assertEquals(1, num(sc(), "status"));
		assertEquals(3, num(ob(), "gameState"));
		// Two '2's step back from the help item to item 0, which '5' takes as a restart: gameState
		// 1 and score 0.
		key('2');
		key('2');
		key('5');
		assertEquals("restarted", 1, num(ob(), "gameState"));
		assertEquals(0, num(ob(), "totalScore"));
	}

	// job 14
	@Test
	public void musicPlaysAtTheChosenVolumeAndStopsWhilePaused() throws Exception {
		Object music = get(menu(), "musicPlayer");
		Player player = (Player) get(music, "MP");
		VolumeControl volume = (VolumeControl) get(music, "control");
		assertEquals(Player.STARTED, player.getState());
		// Level 40 is expected for musicSet 2, the value the tests restore.
		assertEquals(40, volume.getLevel());
		pause();
		assertNotEquals(Player.STARTED, player.getState());
		key(Set.SOFT_L);
		assertEquals(Player.STARTED, player.getState());

		pause();
		set(ob(), "selectStopMenu", 0);
		// In settings from the pause menu, two '4's lower the level from 2 to 0, '5' keeps it, and
		// SOFT_L resumes with the music silent and not started.
		key('8');
		key('5');
		key('4');
		key('4');
		key('5');
		key(Set.SOFT_L);
		assertEquals("volume 0 is silent", 0, volume.getLevel());
		assertNotEquals(Player.STARTED, player.getState());
		set(menu(), "musicSet", 2);
	}

	// job 15: hidden, a stage pauses with its music; back, it waits in the pause menu
	@Test
	public void hidingTheGamePausesItAndItWaitsOnReturn() throws Exception {
		Player player = (Player) get(get(menu(), "musicPlayer"), "MP");
		// Hiding and showing are driven through MicroEmulator's pauseApp and startApp; afterwards
		// the stage stays in gameState 3 with the music stopped until SOFT_L.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(3, num(ob(), "gameState"));
		assertNotEquals(Player.STARTED, player.getState());
		MIDletBridge.getMIDletAccess().startApp();
		Thread.sleep(200);
		assertEquals(3, num(ob(), "gameState"));
		assertNotEquals(Player.STARTED, player.getState());
		key(Set.SOFT_L);
		assertEquals(0, num(ob(), "gameState"));
		assertEquals(Player.STARTED, player.getState());
	}

	// job 19
	@Test
	public void softRightPrintsTheBoard() throws Exception {
		// System.out is swapped for a buffer and restored in finally even if the wait fails, so
		// later output goes to the console again.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			key(Set.SOFT_R);
			waitUntil("the board is printed", () -> printed.toString().contains("lindData"));
		} finally {
			System.setOut(out);
		}
		// This builds how row 0 should print: '{' then each value after a comma, right aligned in
		// four characters; for example, 12 gives ",  12" and 0 gives ",   0".
		int[] row = data()[0];
		StringBuffer line = new StringBuffer("{");
		for (int j = 0; j < row.length; j++)
			line.append(",").append("    ".substring(String.valueOf(row[j]).length())).append(row[j]);
		assertTrue(printed.toString(), printed.toString().contains(line.toString()));
	}

	// job 12: the last pair wins; the score is saved and the next stage opens; SOFT_R plays it
	@Test
	public void clearingTheBoardWinsSavesTheScoreAndOpensTheNextStage() throws Exception {
		pause();
		// board() with no rows fills every row with 'c'; then every cell is cleared except row
		// 14's first two, leaving one pair of 1s.
		int[][] data = board();
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < 7; j++)
				data[i][j] = 0;
		data[14][0] = data[14][1] = 1;
		set(ob(), "selectBuoy", 10);
		set(ob(), "selectI", 4);
		int stage = num(ob(), "stageNo");
		key(Set.SOFT_L);
		// With selectBuoy at 10, screen row 4 shows board row 14, so these touches take the last
		// pair.
		touch(4, 0);
		touch(4, 1);
		assertEquals("the board is cleared", 4, num(ob(), "gameState"));
		waitUntil("the score board", () -> num(ob(), "gameState") == 5);
		// '5' on the score board ends the count-up at once: totalScore and timeScore drop to 0,
		// and their sum is left in alltotalScoreStr.
		key('5');
		waitUntil("counted up at once", () -> num(ob(), "totalScore") == 0 && num(ob(), "timeScore") == 0);
		int total = Integer.parseInt((String) get(ob(), "alltotalScoreStr"));
		// getscoreStarNo is called on the game itself, so the expected stars follow the game's own
		// rule.
		int stars = (Integer) call(ob(), "getscoreStarNo", total);
		waitUntil("the stars", () -> num(ob(), "scoreStarNo") == stars);

		// A new IECRecordStore reads back the stage's entry as stars and total, and the stored
		// list is one longer than the stage number, which opens the next stage.
		Object rms = type("IECRecordStore").newInstance();
		Object name = get(type("SetValues"), "Rms_name");
		assertArrayEquals(new int[] { stars, total }, (int[]) call(rms, "readIntArray", name, stage, 2));
		assertEquals("the next stage is open", stage + 1, ((int[][]) call(rms, "readIntArrays", name, 2)).length);
		call(rms, "closeRMS");
		// Row 0 of the stage select's labels now shows the next stage's number in its cell.
		assertEquals(String.valueOf(stage + 1), ((String[][]) get(bm(), "menuLevel"))[0][stage]);
		key(Set.SOFT_R);
		assertEquals(stage + 1, num(ob(), "stageNo"));
		assertEquals(1, num(ob(), "gameState"));
	}

	// job 13: cards pushed up to the top row end the stage; SOFT_R plays it again, SOFT_L goes to the stage select
	@Test
	public void cardsReachingTheTopEndTheStage() throws Exception {
		pause();
		// A full board with upTime 1 makes a rise due at once, which pushes cards to the top and
		// ends the game (gameState 6).
		board();
		set(ob(), "upTime", 1L);
		key(Set.SOFT_L);
		waitUntil("game over", () -> num(ob(), "gameState") == 6);
		int stage = num(ob(), "stageNo");
		// SOFT_R restarts the same stage; the second round checks that SOFT_L returns to the stage
		// select instead.
		key(Set.SOFT_R);
		assertEquals(1, num(ob(), "gameState"));
		assertEquals(stage, num(ob(), "stageNo"));
		playing();
		pause();
		board();
		set(ob(), "upTime", 1L);
		key(Set.SOFT_L);
		waitUntil("game over", () -> num(ob(), "gameState") == 6);
		key(Set.SOFT_L);
		waitUntil("the stage select", () -> num(sc(), "status") == 0 && num(menu(), "status") == 7);
	}
}
