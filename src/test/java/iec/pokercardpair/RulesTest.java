package iec.pokercardpair;

import static iec.pokercardpair.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class RulesTest {
	@Before
	public void play() throws Exception {
		playStage();
		pause();
	}

	static boolean link(int i1, int j1, int i2, int j2) throws Exception {
		// The rows and columns are screen rows and columns, as on the board.
		return (Boolean) call(ob(), "toCheckLink", i1, j1, i2, j2, true);
	}

	// a pair: the same kind, adjacent or joined by a line with at most two turns through empty cells or past the edge
	@Test
	public void pairsNeedTheSameKindAndALineOfAtMostTwoTurns() throws Exception {
		// The 7s at both ends of row 0 join over the top. The 8s at (1,1) and (3,5) join right
		// along row 1, down column 3, then right along row 3. The 5s on row 4 have cards between
		// them.
		board("7ccccc7", "c8..ccc", "ccc.ccc", "ccc..8c", "c5ccc5c", "1124c6c");
		assertTrue("adjacent", link(5, 0, 5, 1));
		assertFalse("two kinds", link(5, 2, 5, 3));
		assertFalse("blocked", link(4, 1, 4, 5));
		assertTrue("two turns through empty cells", link(1, 1, 3, 5));
		assertTrue("two turns past the top edge", link(0, 0, 0, 6));
		// The 9s at (4,1) and (5,3) join right along row 4, then down. The 6s on row 3 would need
		// up, right, down and right: three turns.
		board("ccccccc", "c...ccc", "c.c.ccc", "c6c.6cc", "c9..ccc", "ccc9ccc");
		assertTrue("one turn", link(4, 1, 5, 3));
		assertFalse("three turns", link(3, 1, 3, 4));
	}

	// more cards of the pair's kind chained within the combo time make a combo; the 2nd brings the bug, the 4th the fire tool
	@Test
	public void combosChainWithinTheComboTime() throws Exception {
		// Six 1s on the bottom row; the cell above the second stays empty for the bug.
		board("ccccccc", "ccccccc", "ccccccc", "ccccccc", "c.ccccc", "111111c");
		key(Set.SOFT_L);
		touch(5, 0);
		touch(5, 1);
		set(ob(), "twoBatterTime", System.currentTimeMillis() - 5000);
		// twoBatterTime 5 s ago puts the combo time out, so the third 1 stays and no chain counts.
		touch(5, 2);
		assertEquals("past the combo time", 0, num(ob(), "batterTimes"));
		assertEquals(1, data()[5][2]);
		set(ob(), "twoBatterTime", System.currentTimeMillis());
		touch(5, 2);
		assertEquals(1, num(ob(), "batterTimes"));
		touch(5, 3);
		// The bug comes in the empty cell at (4,1).
		assertEquals("the bug comes", 99, data()[4][1]);
		touch(5, 4);
		// changTime stays 0 until the fourth card of the chain.
		assertEquals(0L, get(ob(), "changTime"));
		touch(5, 5);
		assertEquals("4", get(ob(), "comboxStr"));
		assertNotEquals("the fire tool", 0L, get(ob(), "changTime"));
		// The top-left card, a 12 before, now shows kind 1.
		assertEquals("every card turns to the chain's kind", 1, data()[0][0]);

		pause();
		set(ob(), "selectStopMenu", 0);
		key('5');
		assertEquals("a restart counts no combo of before", 0, num(ob(), "batterTimes") + num(ob(), "totalComboNum"));
	}

	// a four-in-one block pairs and chains as a card of its kind; the fire tool's end gives it back whole
	@Test
	public void fourInOneBlocksPairChainAndComeBackWhole() throws Exception {
		// The block's four cells: 55 and 155 on row 4, 255 and 355 below them.
		int[][] data = board("ccccccc", "ccccccc", "ccccccc", "ccccccc", "5..cccc", "c..5ccc");
		data[4][1] = 55;
		data[4][2] = 155;
		data[5][1] = 255;
		data[5][2] = 355;
		key(Set.SOFT_L);
		touch(4, 0);
		// The 5 beside the block pairs with the block's top-left cell.
		touch(4, 1);
		assertEquals("the block goes with its pair", 0, data()[4][2]);
		// The 5 at (5,3) carries on the chain begun by the block.
		touch(5, 3);
		assertEquals("the chain goes on from the block", 1, num(ob(), "batterTimes"));

		pause();
		data = board(".......", ".......", ".......", ".......", ".......", ".......");
		data[10][0] = 55;
		data[10][1] = 155;
		data[11][0] = 255;
		data[11][1] = 355;
		set(ob(), "selectBuoy", 9);
		// selectBuoy 9 shows data row 10 at screen row 1.
		call(ob(), "changData", true, 1);
		call(ob(), "changData", false, 0);
		// The block comes back in the array the game holds.
		assertEquals(55, data[10][0]);
		assertEquals(355, data[11][1]);
	}

	// a bomb whose time runs out just goes; one beside a card that goes clears the 3 x 3 around it
	@Test
	public void bombClearsThreeByThreeWhenANeighbourGoes() throws Exception {
		board("ccccccc", "ccccccc", "ccccccc", "ccccccc", "ccc.ccc", "ccccccc");
		// The bomb goes to the only empty cell, (4,3).
		call(ob(), "setRandomPosition", 98);
		assertEquals(98, data()[4][3]);
		Vector timers = (Vector) get(ob(), "v_explosion");
		// A time of 0 for the first bomb means it has already run out.
		timers.setElementAt(new Long(0), 0);
		key(Set.SOFT_L);
		waitUntil("the bomb's time runs out", () -> data()[4][3] == 0);
		// A bomb that runs out takes no neighbours.
		assertEquals(12, data()[3][3]);
		assertEquals(12, data()[4][4]);

		pause();
		// The 1s at (1,1) and (2,1) pair beside the bomb at (2,2).
		board("ccccccc", "c1ccccc", "c1B2ccc", "ccccccc", "ccccccc", "ccccccc");
		int score = num(ob(), "totalScore");
		key(Set.SOFT_L);
		touch(1, 1);
		touch(2, 1);
		waitUntil("the bomb goes off", () -> data()[2][2] == 0);
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++)
				assertTrue(i + "," + j, data()[i][j] <= 0);
		// Only the 3 x 3 from rows 1 to 3 and columns 1 to 3 goes; the cells just outside stay 12.
		assertEquals(12, data()[2][0]);
		assertEquals(12, data()[2][4]);
		assertEquals(12, data()[0][2]);
		assertEquals(12, data()[4][2]);
		// The 3 x 3 less the bomb and the two paired 1s leaves 6 cards, at 20 points each.
		assertTrue(num(ob(), "totalScore") >= score + 6 * 20);
	}

	// the bug, woken by a card beside it going, falls through its column and takes the cards below it
	@Test
	public void bugFallsThroughItsColumn() throws Exception {
		// The bug at (1,2) sits beside the 1s that go.
		board("ccccccc", "ccU11cc", "ccccccc", "ccccccc", "ccccccc", "ccccccc");
		key(Set.SOFT_L);
		touch(1, 3);
		touch(1, 4);
		waitUntil("the bug has fallen", () -> data()[5][2] == 0);
		for (int i = 1; i <= 5; i++)
			assertEquals(0, data()[i][2]);
		// The cells above and beside its column stay.
		assertEquals(12, data()[0][2]);
		assertEquals(12, data()[5][1]);
		assertEquals(12, data()[5][3]);
	}

	// cards joined to nothing on the bottom row fall, for points
	@Test
	public void hangingCardsFall() throws Exception {
		// The 3s on row 1 hang; the 4s reach down to the bottom row and the 5 is on it.
		board(".......", "..33...", ".......", "....4..", "....4..", "....4.5");
		int score = num(ob(), "totalScore");
		call(ob(), "checkFly");
		assertEquals(0, data()[1][2]);
		assertEquals(0, data()[1][3]);
		assertEquals(4, data()[3][4]);
		assertEquals(5, data()[5][6]);
		// Two cards fall, at 50 points each.
		assertEquals(score + 2 * 50, num(ob(), "totalScore"));
	}

	// rows rise a row at a time, with a warning once cards near the top; at the top row the game is over
	@Test
	public void rowsRiseWarnAndEndTheGameAtTheTop() throws Exception {
		// Rows 0 and 1 are empty, with full rows from row 2 down.
		board(".......", ".......", "ccccccc");
		set(ob(), "warnStep", (byte) 0);
		call(ob(), "upHorizontal");
		assertEquals(1, num(ob(), "selectBuoy"));
		assertEquals(4, num(ob(), "selectI"));
		// A rise moves the rows up by one cell height: the view scrolls one row and the selection
		// rises with the cards.
		assertEquals(num(ob(), "elementGridH"), num(ob(), "upTotalHeight"));
		assertEquals("warned", 1, num(ob(), "warnStep"));
		assertEquals(3, num(ob(), "gameState"));

		// With a full board a rise has no room left.
		board();
		call(ob(), "upHorizontal");
		assertEquals("game over", 6, num(ob(), "gameState"));
		assertEquals(0, num(ob(), "selectBuoy"));
	}

	// 0 to 3 stars at 2000, 8000 and 15000
	@Test
	public void starsAtTheirBounds() throws Exception {
		int[] scores = { 1999, 2000, 7999, 8000, 14999, 15000 };
		int[] stars = { 0, 1, 1, 2, 2, 3 };
		for (int i = 0; i < scores.length; i++)
			assertEquals(scores[i] + " points", stars[i], call(ob(), "getscoreStarNo", scores[i]));
	}

	// a stage's board: the map's rows of cards, each of one of the stage's kinds
	@Test
	public void mapsGiveTheBoardWithTheStagesKinds() throws Exception {
		for (int stage = 1; stage <= 20; stage++) {
			int[][][] set = (int[][][]) call(type("SetBarrier"), "barrierSet", stage);
			assertEquals(15, set[1].length);
			// The kinds are wrapped in commas so a value matches whole: {1, 12} gives ",1,12,",
			// which holds ",1," and ",12," but not ",2,".
			String kinds = "," + java.util.Arrays.toString(set[0][0]).replaceAll("[\\[\\] ]", "") + ",";
			for (int i = 0; i < set[1].length; i++)
				for (int j = 0; j < 7; j++)
					assertTrue("stage " + stage + ": " + set[1][i][j], kinds.contains("," + set[1][i][j] + ","));
		}
		// The text is "2;" followed by rows of comma-separated values, each row ending in ';'.
		assertArrayEquals(new int[][] { { 1, 2 }, { 3, 4 } }, (int[][]) call(type("txtStream"), "read2", "2;1,2;3,4;"));
	}
}
