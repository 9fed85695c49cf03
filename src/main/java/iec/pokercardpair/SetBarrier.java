/*
 * Builds the layout for one stage. barrierSet picks a fixed table for stages 1 to 20, and getSet
 * reads that stage's map text into a grid of 7-column rows, filling cells with values drawn at
 * random from the table's first row. getSet can also mark random 2x2 blocks of filled cells with
 * 50, 150, 250 and 350 offsets, but barrierSet asks for no blocks. The random source is the one
 * held by MainCanvas.menu.
 */
package iec.pokercardpair;

import java.util.Random;

public class SetBarrier
{

	/**
	 * Returns a two-element array: [0] is the stage table and [1] is the grid from getSet. In the
	 * table, row [0] lists the values cells may take and row [1] holds five stage numbers.
	 * stageNum must be 1 to 20; any other value leaves [0] null, and the getSet call then throws
	 * NullPointerException.
	 */
	public static int[][][] barrierSet(int stageNum)
	{

		int[][][] barrierLevel = new int[2][][];
		// 各关的布置
		switch (stageNum)
		{
		case 1: // 第一关
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 1, 2, 3 };
			// Slots not set here stay 0, so stage 1's second row is {0, 20, 20, 0, 60}.
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][1] = 20;
			barrierLevel[0][1][2] = 20;
			barrierLevel[0][1][4] = 60;
			break;
		case 2: // 第二关
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 2, 3, 4, 5 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][1] = 20;
			barrierLevel[0][1][2] = 20;
			barrierLevel[0][1][4] = 40;
			break;
		case 3:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 1, 2, 3, 4 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][1] = 20;
			barrierLevel[0][1][2] = 18;
			barrierLevel[0][1][4] = 40;
			break;
		case 4:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 2, 3, 4, 5 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][1] = 18;
			barrierLevel[0][1][2] = 18;
			barrierLevel[0][1][4] = 40;
			break;
		case 5:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 3, 4, 5, 6, 7 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][0] = 1;
			barrierLevel[0][1][1] = 18;
			barrierLevel[0][1][2] = 18;
			barrierLevel[0][1][4] = 40;
			break;
		case 6:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 1, 2, 3, 5, 6 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][0] = 1;
			barrierLevel[0][1][1] = 12;
			barrierLevel[0][1][2] = 16;
			barrierLevel[0][1][4] = 30;
			break;
		case 7:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 3, 4, 5, 6, 7 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][0] = 2;
			barrierLevel[0][1][1] = 12;
			barrierLevel[0][1][2] = 16;
			barrierLevel[0][1][4] = 30;
			break;
		case 8:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 3, 4, 5, 6, 7 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][0] = 2;
			barrierLevel[0][1][1] = 12;
			barrierLevel[0][1][2] = 16;
			barrierLevel[0][1][4] = 30;
			break;
		case 9:
			barrierLevel[0] = new int[2][];
			barrierLevel[0][0] = new int[] { 2, 3, 4, 5, 6, 7 };
			barrierLevel[0][1] = new int[5];
			barrierLevel[0][1][0] = 3;
			barrierLevel[0][1][1] = 12;
			barrierLevel[0][1][2] = 12;
			barrierLevel[0][1][4] = 30;
			break;
		case 10:
			// From stage 10 on, both rows are written out in full and the fourth slot is 1, where
			// stages 1 to 9 leave it 0.
			barrierLevel[0] = new int[][] { { 3, 4, 5, 6, 7, 8 }, { 3, 12, 12, 1, 30 } };
			break;
		case 11:
			barrierLevel[0] = new int[][] { { 4, 5, 6, 7, 8, 9 }, { 1, 10, 12, 1, 30 } };
			break;
		case 12:
			barrierLevel[0] = new int[][] { { 5, 6, 7, 8, 9, 10 }, { 3, 10, 10, 1, 25 } };
			break;
		case 13:
			barrierLevel[0] = new int[][] { { 1, 2, 3, 9, 10, 11 }, { 3, 10, 10, 1, 25 } };
			break;
		case 14:
			barrierLevel[0] = new int[][] { { 4, 5, 6, 8, 9, 12 }, { 3, 10, 10, 1, 25 } };
			break;
		case 15:
			barrierLevel[0] = new int[][] { { 2, 3, 4, 5, 8, 11 }, { 3, 10, 8, 1, 25 } };
			break;
		case 16:
			barrierLevel[0] = new int[][] { { 3, 4, 5, 6, 11, 12 }, { 3, 8, 8, 1, 20 } };
			break;
		case 17:
			barrierLevel[0] = new int[][] { { 1, 5, 6, 9, 10, 11 }, { 3, 8, 8, 1, 20 } };
			break;
		case 18:
			barrierLevel[0] = new int[][] { { 3, 4, 5, 6, 7, 8, 9 }, { 3, 8, 8, 1, 20 } };
			break;
		case 19:
			barrierLevel[0] = new int[][] { { 1, 2, 3, 4, 10, 11, 12 }, { 3, 8, 8, 1, 20 } };
			break;
		case 20:
			barrierLevel[0] = new int[][] { { 5, 6, 7, 8, 9, 10, 11, 12 },
					{ 3, 8, 8, 1, 20 } };
			break;
		}
		// Passing 0 as stop means getSet marks no 2x2 blocks, so the grid holds only 0 and values
		// from row [0].
		barrierLevel[1] = getSet(stageNum, barrierLevel[0][0], 0);
		return barrierLevel;
	}

	/**
	 * A leading {N} in the map text sets the row count. Each later '{' is followed by seven
	 * characters, one per column: '1' draws a random entry of barrierL and any other character
	 * gives 0. For example "{2}{1100000}{0000001}" yields two rows with drawn values in columns 0,
	 * 1 and 6. Text not starting with '{' leaves dataset null, and more rows than N overrun the
	 * array.
	 */
	private static int[][] getSet(int stageNum, int[] barrierL, int stop)
	{
		int[][] dataset = null;
		int dataNum = 7;
		System.out.println("传过来的关卡数是:" + stageNum);
		int s = barrierL.length;
		String data = txtStream.readFile("/map/" + stageNum + ".txt");
		int i = 0;
		int a = 0;
		Random random = MainCanvas.menu.getRandom();
		StringBuffer sbu = new StringBuffer();
		for (int p = 0; p < data.length(); p++)
		{

			char alf = data.charAt(p);
			// Only a '{' at position 0 is read as the header. The loop copies characters through
			// the closing '}', which is then dropped, so "{12}" gives 12 rows.
			if (alf == '{' && p < 1)
			{
				while (alf != '}')
				{
					p++;
					alf = data.charAt(p);
					sbu.append(alf);
				}
				sbu.deleteCharAt(sbu.length() - 1);
				dataset = new int[Integer.parseInt(sbu.toString())][dataNum];
			}
			else if (alf == '{')
			{
				// Consumes the seven column characters here by advancing p, so the outer loop
				// resumes after them.
				for (int j = 0; j < dataNum; j++)
				{
					p++;
					alf = data.charAt(p);
					if (alf == '1')
					{
						dataset[i][j] = barrierL[random.nextInt(s)];
					}
					else
					{
						dataset[i][j] = 0;
					}
				}
				i++;
			}
		}
		int i_2 = 0;
		int j_2 = 0;
		while (stop > a)
		{
			// The bounds of length-1 and dataNum-1 keep the right and lower neighbours inside the
			// grid. Here nextInt needs at least two rows.
			i_2 = random.nextInt(dataset.length - 1);
			j_2 = random.nextInt(dataNum - 1);

			// A block is used only if all four cells hold a drawn value below 50, so cells that
			// are empty or already marked are never reused.
			if (dataset[i_2][j_2] == 0 || dataset[i_2][j_2] >= 50
					|| dataset[i_2][j_2 + 1] == 0 || dataset[i_2][j_2 + 1] >= 50
					|| dataset[i_2 + 1][j_2] == 0 || dataset[i_2 + 1][j_2] >= 50
					|| dataset[i_2 + 1][j_2 + 1] == 0 || dataset[i_2 + 1][j_2 + 1] >= 50)
			{
				continue;
			}
			else
			{
				// Each offset is added to the new top-left value. A top-left of 3 becomes 53, and
				// the other three cells become 153, 253 and 353, replacing their drawn values.
				dataset[i_2][j_2] = dataset[i_2][j_2] + 50;
				dataset[i_2][j_2 + 1] = 100 + dataset[i_2][j_2];
				dataset[i_2 + 1][j_2] = 200 + dataset[i_2][j_2];
				dataset[i_2 + 1][j_2 + 1] = 300 + dataset[i_2][j_2];
				a++;
			}
		}

		return dataset;
	}

	/**
	 * Runs the stage 1 setup once and discards the result.
	 */
	public static void main(String args[])
	{
		barrierSet(1);
	}
}
