/*
 * Wraps one looping audio Player built from a bundled resource, as MIDI or MPEG depending on
 * SetValues.midMusic, and provides start plus a volume setter that also stops and restarts
 * playback.
 */
package iec.pokercardpair;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener {
	Player MP;
	VolumeControl control;

	public MusicPlayer(String PathName) {
		InputStream in = getClass().getResourceAsStream(PathName);
		if (in == null)
			System.out.println("Error happens: InputStream not found "
					+ PathName);
		try {
			if (SetValues.midMusic)
				MP = Manager.createPlayer(in, "audio/midi");
			else
				MP = Manager.createPlayer(in, "audio/mpeg");
			MP.realize();
			MP.addPlayerListener(this);
			MP.prefetch();
			// A large loop count keeps the track repeating.
			MP.setLoopCount(9999);
			control = (VolumeControl) MP.getControl("VolumeControl");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play() {
		try {
			MP.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void setLevel(int n) {
		try {
			control.setLevel(n);
			// Level 0 stops playback; any other level starts the player unless it is already
			// started, so volume also works as an on/off switch.
			if (control.getLevel() == 0)
				MP.stop();
			else if (control.getLevel() != 0) {
				if (MP.getState() != Player.STARTED) {
					play();
				}
			}
		} catch (Exception e) {
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {

	}
}
