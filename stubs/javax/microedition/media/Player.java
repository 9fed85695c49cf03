// Stand-in for MMAPI's javax.microedition.media.Player, with the members the game calls (see Manager).
package javax.microedition.media;

public interface Player extends Controllable {
	int STARTED = 400;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void setLoopCount(int count);

	void addPlayerListener(PlayerListener listener);

	void start() throws MediaException;

	void stop() throws MediaException;

	int getState();
}
