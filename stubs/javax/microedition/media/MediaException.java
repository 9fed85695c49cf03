// Stand-in for MMAPI's javax.microedition.media.MediaException (see Manager).
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String reason) {
		super(reason);
	}
}
