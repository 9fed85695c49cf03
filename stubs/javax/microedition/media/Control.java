// Stand-in for MMAPI's javax.microedition.media.Control: MicroEmulator's own MMAPI has an empty VolumeControl,
// so the game's music goes through these classes (before MicroEmulator's on the class path).
package javax.microedition.media;

public interface Control {
}
