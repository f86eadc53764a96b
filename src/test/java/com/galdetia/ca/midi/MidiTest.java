/*
 * Tests MIDI in and out through the loopback port, whose outputs come back as inputs. The Listener
 * turns each callback into a string on a blocking queue so a test can read the calls in order.
 * MidiRecorder reads the raw bytes, OutputOnlyProvider adds an output-only device, and
 * InputHandler is also fed bytes directly.
 */
package com.galdetia.ca.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * MIDI in and out through MidiSetup on the loopback port.
 */
public class MidiTest {
	
	/** Records each call as "method command value1 value2". */
	static class Listener implements MidiInputListener {
		/**
		 * Callbacks can arrive on a MIDI thread, so they go through a blocking queue the test
		 * thread polls.
		 */
		BlockingQueue<String> _calls = new LinkedBlockingQueue<String>();
		void add(String name, MidiInputEvent e) {
			// The command has the channel bits removed: a note on sent on channel 1 reads "noteOn
			// 144 60 100", with 144 being 0x90.
			_calls.add(name + " " + e.getCommand() + " " + e.getValue1() + " " + e.getValue2());
		}
		public void handleMidiError(String message) { _calls.add("error " + message); }
		public void handleNoteOff(MidiInputEvent e) { add("noteOff", e); }
		public void handleNoteOn(MidiInputEvent e) { add("noteOn", e); }
		public void handleKeyPressure(MidiInputEvent e) { add("keyPressure", e); }
		public void handlePitchBend(MidiInputEvent e) { add("pitchBend", e); }
		public void handleChannelPressure(MidiInputEvent e) { add("channelPressure", e); }
		public void handleControlChange(MidiInputEvent e) { add("controlChange", e); }
		public void handlePatchChange(MidiInputEvent e) { add("patchChange", e); }
		/**
		 * Returns null if nothing comes within two seconds, so a missing call fails the assertion
		 * instead of hanging.
		 */
		String next() throws InterruptedException { return _calls.poll(2, TimeUnit.SECONDS); }
	}
	
	@Test
	public void inputDeliversEachCommand() throws Exception {
		MidiSetup setup = new MidiSetup("Tinmill", "Tinmill");
		assertEquals("Midifork Loopback", setup.getInputNameAt(0));
		Listener listener = new Listener();
		setup.addMidiInputListener(listener);
		setup.setInput(0);
		// Input and output are both index 0, the loopback, so each message sent is received again.
		setup.setOutput(0);
		MidiOutputHandler out = new MidiOutputHandler(setup.getOutput());
		out.sendNoteOn(1, 60, 100);
		// sendNoteOff takes only the channel. The note it reports, 60, is the one last started on
		// that channel.
		out.sendNoteOff(1);
		out.sendMessage(0xA1, 60, 30);
		out.sendMessage(0xE1, 0, 64);
		out.sendShortMessage(0xD1, 50);
		out.sendMessage(0xB1, 7, 90);
		out.sendShortMessage(0xC1, 5);
		assertEquals("noteOn 144 60 100", listener.next());
		assertEquals("noteOff 128 60 0", listener.next());
		assertEquals("keyPressure 160 60 30", listener.next());
		assertEquals("pitchBend 224 0 64", listener.next());
		// A two-byte message reports value2 as 0.
		assertEquals("channelPressure 208 50 0", listener.next());
		assertEquals("controlChange 176 7 90", listener.next());
		assertEquals("patchChange 192 5 0", listener.next());
		// Closing the input frees the loopback port for the next test.
		setup.getInput().close();
	}
	
	@Test
	public void outputHandlerBytes() throws Exception {
		// The recorder attaches to the loopback before anything is sent, so no message is lost.
		MidiRecorder recorder = new MidiRecorder();
		MidiSetup setup = new MidiSetup("Tinmill", "Tinmill");
		setup.setOutput(0);
		MidiOutputHandler out = new MidiOutputHandler(setup.getOutput());
		out.sendNoteOn(2, 64, 65);
		out.sendNoteOff(2);
		out.sendMessage(0xB2, 10, 20);
		out.sendShortMessage(0xC2, 7);
		out.sendNoteOn(16, 64, 65);
		// The low nibble of the status is the channel argument: channel 2 with 64 and 65 gives 92
		// 40 41.
		assertEquals("92 40 41", recorder.next());
		// The note off repeats the remembered key 0x40 with velocity 00.
		assertEquals("82 40 00", recorder.next());
		assertEquals("B2 0A 14", recorder.next());
		assertEquals("C2 07", recorder.next());
		// channel 16 is past the notes kept: nothing is sent
		assertNull(recorder.next());
		recorder.close();
	}
	
	@Test
	public void anInputIDIsLookedUpAmongTheInputsOnly() throws Exception {
		// The extra device is listed only while MidiSetup builds its device lists. The finally
		// block hides it again even if construction fails, so other tests do not see it.
		OutputOnlyProvider._shown = true;
		MidiSetup setup;
		try {
			setup = new MidiSetup("Tinmill", "Tinmill");
		} finally {
			OutputOnlyProvider._shown = false;
		}
		// two devices, one input: an ID that is no input falls back to the first
		assertEquals(0, setup.getIndexOfInputID("Midifork Loopback"));
		// "Test Out" is an output only, so it is not among the inputs and the lookup falls back to
		// 0.
		assertEquals(0, setup.getIndexOfInputID("Test Out"));
	}
	
	@Test
	public void inputHandlerRules() throws Exception {
		InputHandler handler = new InputHandler();
		Listener listener = new Listener();
		handler.addMidiInputListener(listener);
		// A note off on channel 3 reads as "noteOff 128 60 0": command 0x80, and the given
		// velocity 99 is reported as 0.
		handler.midiInput(new byte[] {(byte)0x83, 60, 99});
		handler.midiInput(new byte[] {(byte)0xF8});
		handler.midiInput(new byte[] {(byte)0xF0, 1, 2});
		handler.midiInput(new byte[0]);
		// A note on with velocity 0 stays a note on and is not turned into a note off.
		handler.midiInput(new byte[] {(byte)0x93, 60, 0});
		assertEquals("noteOff 128 60 0", listener.next());
		// system messages and the empty array reach no listener
		assertEquals("noteOn 144 60 0", listener.next());
		// A poll without waiting shows that nothing else was queued.
		assertNull(listener._calls.poll());
	}
}
