// Stand-in for MMAPI's javax.microedition.media.Controllable (see Manager).
package javax.microedition.media;

public interface Controllable {
	Control getControl(String controlType);
}
