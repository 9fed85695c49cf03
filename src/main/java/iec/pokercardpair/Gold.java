/*
 * Animates a coin that starts centred on a point, moves toward the money counter by one fifteenth
 * of the starting offset per call, and cycles four frames; draw renders, then advances it,
 * returning true on arrival.
 */
package iec.pokercardpair;

import javax.microedition.lcdui.Graphics;

public class Gold {
	int x, y;
	int vx, vy;
	byte frame = 0;
	byte step = 0;
	public Gold(int x, int y, byte step) {
		this.x = x - GameMID.sc.ob.goldw / 2;
		this.y = y - GameMID.sc.ob.goldh / 2;
		this.step = step;
		vx = (GameMID.sc.ob.moneyx - x) / 15;
		vy = (GameMID.sc.ob.moneyy - y) / 15;
		// A zero vy would never meet the arrival test, so the coin is forced upward.
		if (vy == 0) {
			vy = -1;
		}
	}

	public boolean draw(Graphics g) {

		g.setClip(x, y, GameMID.sc.ob.goldw, GameMID.sc.ob.goldh);
		// The image is a vertical strip of frames; shifting it up by frame heights shows one frame
		// inside the clip.
		g.drawImage(GameMID.sc.ob.goldImg, x, y - GameMID.sc.ob.goldh * frame,
				0);

		return logic();

	}

	public boolean logic() {
		step++;
		// A negative starting step delays movement by that many calls.
		if (step > 0) {
			x += vx;
			y += vy;

			if (y < GameMID.sc.ob.moneyy - GameMID.sc.ob.goldh / 2) {
				return true;
			}

		}
		frame++;
		if (frame >= 4)
			frame = 0;

		return false;
	}
}
