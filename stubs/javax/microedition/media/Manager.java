// Stand-in for MMAPI's javax.microedition.media.Manager, with the members the game calls. MicroEmulator's own MMAPI
// plays MIDI, but its VolumeControl does nothing (getLevel is always 0), so the game's music never sounds there.
// This one plays the MIDI through javax.sound.midi (a Sequencer into a Synthesizer), loops as asked, and its
// VolumeControl sets the volume of every channel. It stands before MicroEmulator on the class path.
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

public class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (!"audio/midi".equals(type))
			throw new MediaException("unsupported content type: " + type);
		try {
			return new MidiPlayer(MidiSystem.getSequence(new BufferedInputStream(stream)));
		} catch (InvalidMidiDataException e) {
			throw new MediaException(e.getMessage());
		}
	}

	static class MidiPlayer implements Player, VolumeControl {
		private static final int PREFETCHED = 300;
		private Sequence sequence;
		private Sequencer sequencer;
		private Synthesizer synthesizer;
		private int loopCount = 1;
		private int level = 100;
		private Vector listeners = new Vector();

		MidiPlayer(Sequence sequence) {
			this.sequence = sequence;
		}

		public void realize() throws MediaException {
			if (sequencer != null)
				return;
			try {
				synthesizer = MidiSystem.getSynthesizer();
				synthesizer.open();
				sequencer = MidiSystem.getSequencer(false);
				sequencer.open();
				sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());
			} catch (MidiUnavailableException e) {
				throw new MediaException(e.getMessage());
			}
		}

		public void prefetch() throws MediaException {
			realize();
			try {
				sequencer.setSequence(sequence);
			} catch (InvalidMidiDataException e) {
				throw new MediaException(e.getMessage());
			}
		}

		// MMAPI counts every play, -1 for ever; the Sequencer counts the repeats
		public void setLoopCount(int count) {
			loopCount = count;
		}

		public void addPlayerListener(PlayerListener listener) {
			listeners.addElement(listener);
		}

		public void start() throws MediaException {
			if (sequencer == null || sequencer.getSequence() == null)
				prefetch();
			if (sequencer.isRunning())
				return;
			if (sequencer.getTickPosition() >= sequencer.getTickLength())
				sequencer.setTickPosition(0);
			sequencer.setLoopCount(loopCount == -1 ? Sequencer.LOOP_CONTINUOUSLY : loopCount - 1);
			sequencer.start();
			setLevel(level);
			update("started");
		}

		public void stop() throws MediaException {
			if (sequencer == null || !sequencer.isRunning())
				return;
			sequencer.stop();
			update("stopped");
		}

		public int getState() {
			return sequencer != null && sequencer.isRunning() ? STARTED : PREFETCHED;
		}

		public Control getControl(String controlType) {
			return controlType.endsWith("VolumeControl") ? this : null;
		}

		public int setLevel(int level) {
			this.level = Math.max(0, Math.min(100, level));
			if (synthesizer != null) {
				MidiChannel[] channels = synthesizer.getChannels();
				for (int i = 0; i < channels.length; i++)
					if (channels[i] != null)
						channels[i].controlChange(7, this.level * 127 / 100);
			}
			return this.level;
		}

		public int getLevel() {
			return level;
		}

		private void update(String event) {
			Long time = new Long(sequencer.getMicrosecondPosition());
			for (int i = 0; i < listeners.size(); i++)
				((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, time);
		}
	}
}
