// Stand-in for MMAPI's javax.microedition.media.control.VolumeControl (see Manager): level 0 to 100.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
	int setLevel(int level);

	int getLevel();
}
