// Stand-in for MMAPI's javax.microedition.media.PlayerListener (see Manager).
package javax.microedition.media;

public interface PlayerListener {
	void playerUpdate(Player player, String event, Object eventData);
}
