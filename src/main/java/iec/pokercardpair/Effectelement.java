/*
 * Short-lived board animations of three kinds: cells flying up (FLY), a charger dropping down a
 * column (CHONG), and a bomb burst (BAO). Each is built from a Vector of grid cells and is driven
 * by logic(), which returns true once finished, with draw() painting its current state. All three
 * kinds read the board layout and images through GameMID.sc.ob, and the constructor and logic()
 * also write back to that board by adding scores, clearing gameData cells and starting further
 * effects. initEffectRes must run before a CHONG or BAO effect is built or drawn, because their
 * frame sizes and images come from it.
 */
package iec.pokercardpair;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Effectelement
{
	/**
	 * The angry sheet holds six frames side by side and the bomb sheet five frames stacked, so
	 * each frame size comes from dividing the sheet's width or height.
	 */
	public static void initEffectRes ()
	{
		chongImg = Func.crtImg ("/angry1.png");
		chong2Img = Func.crtImg ("/angry2.png");
		bombImg = Func.crtImg ("/bomb.png");

		chongW = chongImg.getWidth () / 6;
		chongH = chongImg.getHeight ();

		bombW = bombImg.getWidth ();
		bombH = bombImg.getHeight () / 5;
	}

	static final byte FLY_TYPE = 1;
	static final byte CHONG_TYPE = 2;
	static final byte BAO_TYPE = 3;

	byte type = FLY_TYPE;

	public static Image chongImg, chong2Img;
	public static int chongW, chongH;
	public static Image bombImg;
	public static int bombW, bombH;

	/**
	 * One screen pixel (x, y) per animated entry.
	 */
	int[][] position;
	// data[3]:生气动画帧号 
	int[] data;
	/**
	 * Cells knocked out by a CHONG effect, each stored as {x, y, -cellValue} and aged by logic()
	 * until removed.
	 */
	Vector Vparm;
	/**
	 * For FLY, the number of entries still animating; for CHONG, the rows still to travel; for
	 * BAO, the entry count.
	 */
	int eNum = 0;
	/**
	 * Pixels moved per tick for FLY and CHONG; the bomb's current frame index for BAO.
	 */
	int speedParm;

	// type: 1:飞行
	// v 0:y 1:x 2:data
	public Effectelement (Vector v, byte type)
	{
		this.type = type;

		int ii, jj;
		switch (type)
			{
			case FLY_TYPE:

				// v is read as triples (row, col, value). A cell's x is startx plus col grid
				// widths, and its y is starty plus (row - selectBuoy) grid heights, so rows above
				// selectBuoy land above starty.
				eNum = v.size () / 3;
				position = new int[eNum][2];
				data = new int[eNum];
				for (int i = 0; i < eNum; i++)
					{
						ii = ((Integer) v.elementAt (i * 3)).intValue ();
						jj = ((Integer) v.elementAt (i * 3 + 1)).intValue ();
						position[i][0] = GameMID.sc.ob.startx + jj * GameMID.sc.ob.elementGridW;
						position[i][1] = GameMID.sc.ob.starty + (ii - GameMID.sc.ob.selectBuoy) * GameMID.sc.ob.elementGridH;
						data[i] = ((Integer) v.elementAt (i * 3 + 2)).intValue ();
					}

				// At one fifth of a grid height per tick, a cell climbs one row every five ticks.
				speedParm = GameMID.sc.ob.elementGridH / 5;
				break;

			case CHONG_TYPE:

				Vparm = new Vector ();

				ii = ((Integer) v.elementAt (0)).intValue ();
				jj = ((Integer) v.elementAt (1)).intValue ();
				// 移动步数
				eNum = ((Integer) v.elementAt (2)).intValue ();
				position = new int[1][2];
				position[0][0] = GameMID.sc.ob.startx + jj * GameMID.sc.ob.elementGridW;
				position[0][1] = GameMID.sc.ob.starty + (ii - GameMID.sc.ob.selectBuoy) * GameMID.sc.ob.elementGridH;

				// Current row, column, pixel y of the last row entered, and the wind-up frame
				// counter.
				data = new int[]
				{ ii, jj, position[0][1], 0 };

				speedParm = GameMID.sc.ob.elementGridH >> 1;
				break;

			case BAO_TYPE:

				eNum = v.size () / 3;
				position = new int[eNum][2];
				data = new int[eNum];
				for (int i = 0; i < eNum; i++)
					{
						ii = ((Integer) v.elementAt (i * 3)).intValue ();
						jj = ((Integer) v.elementAt (i * 3 + 1)).intValue ();
						position[i][0] = GameMID.sc.ob.startx + jj * GameMID.sc.ob.elementGridW;
						position[i][1] = GameMID.sc.ob.starty + (ii - GameMID.sc.ob.selectBuoy) * GameMID.sc.ob.elementGridH;
						// Entry 0 is the bomb itself, centred in its cell; the other entries are
						// the cells it destroys.
						if (i == 0)
							{
								position[i][0] += ((GameMID.sc.ob.elementGridW - bombW) >> 1);
								position[i][1] += ((GameMID.sc.ob.elementGridH - bombH) >> 1);
						}
						else
							{
								// Stored negated so that later ticks can age it by hundreds.
								// Values 98 and 99 start a chained explosion or charge at that
								// cell, and because 98 and 99 exceed 50 they fail the icon test in
								// draw().
								data[i] = -((Integer) v.elementAt (i * 3 + 2)).intValue ();

								GameMID.sc.ob.setScore (position[i][0], position[i][1], 20, (byte) -5);

								if (data[i] == -98 || data[i] == -99)
									{
										if (data[i] == -98)
											{
												GameMID.sc.ob.explosoinEffect (ii, jj);
											}
										else
											{
												GameMID.sc.ob.chongEffect (ii, jj);
											}
									}
							}
					}
				// Here speedParm is the bomb's frame index, starting at frame 0.
				speedParm = 0;
				break;
			}
	}

	// data[3]:		生气动画帧号  
	public void draw (Graphics g)
	{
		// Subtraction binds tighter than >>, so these are (gridW - elementW) / 2 and (gridH -
		// elementH) / 2, which centre an element inside its cell.
		int offestx = GameMID.sc.ob.elementGridW - GameMID.sc.ob.elementW >> 1;
		int offesty = GameMID.sc.ob.elementGridH - GameMID.sc.ob.elementH >> 1;
		int x, y;
		switch (type)
			{
			case FLY_TYPE:
				for (int i = 0; i < data.length; i++)
					{
						// A positive value picks frame data[i] from elementImg. A negative value
						// means the cell has reached the top, so an icon from the second row of
						// elementfuncImg is drawn instead; four-cell elements are skipped in both
						// cases.
						if (data[i] > 0)
							{
								// 四格元素不绘制
								if (GameMID.sc.ob.isFourBody (data[i]) == 1)
									{

								}
								else
									{
										g.setClip (position[i][0] + offestx, position[i][1] + offesty, GameMID.sc.ob.elementW, GameMID.sc.ob.elementH);
										g.drawImage (GameMID.sc.ob.elementImg, position[i][0] + offestx - (data[i] - 1) * GameMID.sc.ob.elementH, position[i][1]
												+ offesty, 0);
									}

							}
						else if (data[i] < 0)
							{
								// -data[i] % 100 recovers the original value however long it has
								// aged: 3 becomes -3, then -203 after two ticks, and 203 % 100 =
								// 3.
								if (GameMID.sc.ob.isFourBody (-data[i] % 100) == 1)
									{

								}
								else
									{
										x = position[i][0] + (GameMID.sc.ob.elementW - GameMID.sc.ob.elementFuncW >> 1);
										y = position[i][1] + (GameMID.sc.ob.elementH - GameMID.sc.ob.elementFuncH >> 1);
										g.setClip (x, y, GameMID.sc.ob.elementFuncW, GameMID.sc.ob.elementFuncH);
										g.drawImage (GameMID.sc.ob.elementfuncImg, x, y - GameMID.sc.ob.elementFuncH, 0);
									}

							}
					}
				break;

			case CHONG_TYPE:

				if (eNum > 0)
					{
						x = position[0][0] + (GameMID.sc.ob.elementGridW - chongW >> 1);
						y = position[0][1] + (GameMID.sc.ob.elementGridH - chongH >> 1);

						// During wind-up, data[3] / 3 picks one of six frames, each shown for
						// three ticks (0..17). From 18 on, the second image is drawn centred
						// horizontally, with its bottom edge on the first sheet's bottom edge.
						if (data[3] < 18)
							{
								g.setClip (x, y, chongW, chongH);
								g.drawImage (chongImg, x - data[3] / 3 * chongW, y, 0);
						}
						else

							{
								x += (chongW - chong2Img.getWidth () >> 1);
								y -= (chong2Img.getHeight () - chongH);
								g.setClip (x, y, chong2Img.getWidth (), chong2Img.getHeight ());
								g.drawImage (chong2Img, x, y, 0);
							}
					}

				int[] d;
				for (int i = 0; i < Vparm.size (); i++)
					{
						d = (int[]) Vparm.elementAt (i);
						// Aging only changes the hundreds, so this is the knocked-out cell's
						// value; only values up to 50 get an icon.
						if (-d[2] % 100 <= 50)
							{
								x = d[0] + (GameMID.sc.ob.elementW - GameMID.sc.ob.elementFuncW >> 1);
								y = d[1] + (GameMID.sc.ob.elementH - GameMID.sc.ob.elementFuncH >> 1);
								g.setClip (x, y, GameMID.sc.ob.elementFuncW, GameMID.sc.ob.elementFuncH);
								g.drawImage (GameMID.sc.ob.elementfuncImg, x, y - GameMID.sc.ob.elementFuncH, 0);
							}
					}
				break;

			case BAO_TYPE:

				// Shifting the sheet up by speedParm frame heights shows frame speedParm through
				// the one-frame clip.
				g.setClip (position[0][0], position[0][1], bombW, bombH);
				g.drawImage (bombImg, position[0][0], position[0][1] - speedParm * bombH, 0);
				// 跳过炸弹本身
				for (int i = 1; i < data.length; i++)
					{
						if (-data[i] % 100 <= 50)
							{
								x = position[i][0] + (GameMID.sc.ob.elementW - GameMID.sc.ob.elementFuncW >> 1);
								y = position[i][1] + (GameMID.sc.ob.elementH - GameMID.sc.ob.elementFuncH >> 1);
								g.setClip (x, y, GameMID.sc.ob.elementFuncW, GameMID.sc.ob.elementFuncH);
								g.drawImage (GameMID.sc.ob.elementfuncImg, x, y - GameMID.sc.ob.elementFuncH, 0);
							}
					}
				break;
			}
	}

	// 返回true表示已完成
	public boolean logic ()
	{
		switch (type)
			{
			case FLY_TYPE:
				for (int i = 0; i < data.length; i++)
					{
						if (data[i] > 0)
							{
								// Rising cells stop once they reach starty, score 5, and flip sign
								// so later ticks count them down instead of moving them.
								position[i][1] -= speedParm;
								if (position[i][1] <= GameMID.sc.ob.starty)
									{
										GameMID.sc.ob.setScore (position[i][0], position[i][1], 5, (byte) 0);
										data[i] = -data[i];
									}
						}
						else if (data[i] < 0)
							{
								// A flipped value of -3 goes -103, -203, -303, -403, -503; on the
								// fifth tick it drops below -500, is zeroed and leaves the count.
								data[i] -= 100;
								if (data[i] < -500)
									{
										data[i] = 0;
										eNum--;
										if (eNum == 0)
											{
												return true;
											}
									}
							}
					}
				break;

			case CHONG_TYPE:
				int[] d;
				for (int i = 0; i < Vparm.size (); i++)
					{
						d = (int[]) Vparm.elementAt (i);
						// Removal shifts later entries down, so i is stepped back to avoid
						// skipping the next one.
						d[2] -= 100;
						if (d[2] < -600)
							{
								Vparm.removeElementAt (i);
								i--;
							}
					}
				if (Vparm.size () == 0 && eNum == 0)
					{
						return true;
					}
				if (eNum > 0)
					{
						// The counter climbs to 18 before steady motion starts, and the drop
						// already begins at 15, during the last wind-up frame.
						if (data[3] < 18)
							{
								data[3]++;

								if (data[3] >= 15)
									{
										position[0][1] += speedParm;
									}
								return false;
							}

						position[0][1] += speedParm;
					}

				// Once the charger is at least one grid height below the last row entered, it
				// steps into the next row. eNum drops for every row entered, whether or not the
				// cell is occupied.
				if ((position[0][1] - data[2]) / GameMID.sc.ob.elementGridH >= 1)
					{
						data[2] += GameMID.sc.ob.elementGridH;

						data[0]++;

						if (GameMID.sc.ob.isHaveElement (data[0], data[1]))
							{
								if (eNum > 0)
									{
										d = null;
										// Type 1 clears the cell plus the cells to its right,
										// below and below-right; type 2 clears the cells to its
										// left, below and below-left. Assigning position[0][1]
										// inside the initializer snaps the charger to that row's
										// y, which drops any overshoot.
										if (GameMID.sc.ob.isFourBody (data[0], data[1]) == 1)
											{
												d = new int[]
												{ GameMID.sc.ob.startx + data[1] * GameMID.sc.ob.elementGridW, position[0][1] = GameMID.sc.ob.starty
														+ (data[0] - GameMID.sc.ob.selectBuoy) * GameMID.sc.ob.elementGridH, -GameMID.sc.ob.gameData[data[0]][data[1]], };
												GameMID.sc.ob.setScore (d[0], d[1], 20, (byte) -5);
												GameMID.sc.ob.gameData[data[0]][data[1] + 1] = 0;
												GameMID.sc.ob.gameData[data[0] + 1][data[1]] = 0;
												GameMID.sc.ob.gameData[data[0] + 1][data[1] + 1] = 0;

											}
										else if (GameMID.sc.ob.isFourBody (data[0], data[1]) == 2)
											{
												d = new int[]
												{ GameMID.sc.ob.startx + (data[1] - 1) * GameMID.sc.ob.elementGridW,
														position[0][1] = GameMID.sc.ob.starty + (data[0] - GameMID.sc.ob.selectBuoy) * GameMID.sc.ob.elementGridH,
														-GameMID.sc.ob.gameData[data[0]][data[1] - 1], };
												GameMID.sc.ob.setScore (d[0], d[1], 20, (byte) -5);
												GameMID.sc.ob.gameData[data[0]][data[1] - 1] = 0;
												GameMID.sc.ob.gameData[data[0] + 1][data[1]] = 0;
												GameMID.sc.ob.gameData[data[0] + 1][data[1] - 1] = 0;
										}
										else
											{
												d = new int[]
												{ GameMID.sc.ob.startx + data[1] * GameMID.sc.ob.elementGridW, position[0][1] = GameMID.sc.ob.starty
														+ (data[0] - GameMID.sc.ob.selectBuoy) * GameMID.sc.ob.elementGridH, -GameMID.sc.ob.gameData[data[0]][data[1]], };
												GameMID.sc.ob.setScore (d[0], d[1], 5, (byte) -5);
											}

										Vparm.addElement (d);

										// The entered cell is cleared only after its value has
										// been copied into d.
										GameMID.sc.ob.gameData[data[0]][data[1]] = 0;
									}
							}
						eNum--;
					}
				break;

			case BAO_TYPE:
				// Bomb victims age by 100 per tick, and the bomb advances one frame per tick,
				// finishing once the frame index passes 5.
				for (int i = 1; i < data.length; i++)
					{
						data[i] -= 100;
					}
				speedParm++;
				if (speedParm > 5)
					{
						return true;
					}
				break;
			}

		return false;
	}
}
