/*
 * Provides a MIDI device named "Test Out" that is listed only while _shown is true. Because
 * MidiSystem asks each provider for its device infos, setting the flag adds the port to or removes
 * it from the devices MidiSystem offers. The device accepts and drops every message, and it cannot
 * give a transmitter, so it can serve only as an output.
 */
package com.galdetia.ca.midi;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Test helper: "Test Out", a MIDI port that is an output only, listed while _shown is set.
 */
public class OutputOnlyProvider extends MidiDeviceProvider {
	/**
	 * Volatile, so a change made on the test thread is seen by any thread from which MidiSystem
	 * queries the provider.
	 */
	static volatile boolean _shown;
	static final Device DEVICE = new Device();
	
	public MidiDevice.Info[] getDeviceInfo() {
		// A new empty array is returned while hidden.
		return _shown ? new MidiDevice.Info[] {DEVICE.getDeviceInfo()} : new MidiDevice.Info[0];
	}
	
	public MidiDevice getDevice(MidiDevice.Info info) {
		// Only one device exists, so every info maps to it.
		return DEVICE;
	}
	
	static class Device implements MidiDevice, Receiver {
		/**
		 * The Info constructor is protected, hence the empty anonymous subclass.
		 */
		MidiDevice.Info _info = new MidiDevice.Info("Test Out", "test", "an output only", "1") {};
		volatile boolean _open;
		public MidiDevice.Info getDeviceInfo() { return _info; }
		public void open() { _open = true; }
		public void close() { _open = false; }
		public boolean isOpen() { return _open; }
		public long getMicrosecondPosition() { return -1; }
		/**
		 * In Java Sound, -1 means any number of receivers, and 0 transmitters marks a device with
		 * no input side.
		 */
		public int getMaxReceivers() { return -1; }
		public int getMaxTransmitters() { return 0; }
		public Receiver getReceiver() { return this; }
		public List<Receiver> getReceivers() { return new ArrayList<Receiver>(); }
		/**
		 * Asking for input from this device fails, just as on a real output-only port.
		 */
		public Transmitter getTransmitter() throws MidiUnavailableException { throw new MidiUnavailableException(); }
		public List<Transmitter> getTransmitters() { return new ArrayList<Transmitter>(); }
		public void send(MidiMessage message, long timeStamp) {}
	}
}
