package com.galdetia.ca.midi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * Test helper: reads what reaches the loopback MIDI port, each message as hex ("90 40 41").
 */
public class MidiRecorder implements Receiver {
	BlockingQueue<String> _messages = new LinkedBlockingQueue<String>();
	Transmitter _transmitter;
	
	public MidiRecorder() throws Exception {
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
			if (info.getName().equals("Midifork Loopback")) {
				_transmitter = MidiSystem.getMidiDevice(info).getTransmitter();
				_transmitter.setReceiver(this);
			}
		}
	}
	
	public void send(MidiMessage message, long timeStamp) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < message.getLength(); i++)
			s.append(String.format(i == 0 ? "%02X" : " %02X", message.getMessage()[i] & 0xff));
		_messages.add(s.toString());
	}
	
	/** The next message, or null after two seconds. */
	public String next() throws InterruptedException {
		return _messages.poll(2, TimeUnit.SECONDS);
	}
	
	/** True when a message starting so comes within the next ten. */
	public boolean waitFor(String start) throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			String message = next();
			if (message != null && message.startsWith(start)) return true;
		}
		return false;
	}
	
	public void clear() {
		_messages.clear();
	}
	
	public void close() {
		_transmitter.close();
	}
}
