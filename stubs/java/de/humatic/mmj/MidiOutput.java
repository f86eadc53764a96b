/*
 * Stand-in for mmj's MidiOutput (humatic's Mac OS X CoreMIDI library is not served by any
 * registry). An opened javax.sound.midi port's Receiver.
 */
package de.humatic.mmj;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

public class MidiOutput
{
	private MidiDevice _device;
	private Receiver _receiver;

	MidiOutput( MidiDevice device, Receiver receiver )
	{
		_device = device;
		_receiver = receiver;
	}

	/** Sends a two- or three-byte message as one ShortMessage. */
	public void sendMidi( byte[] data ) throws InvalidMidiDataException
	{
		ShortMessage message = new ShortMessage();
		message.setMessage( data[0] & 0xff, data[1] & 0xff, data.length > 2 ? data[2] & 0xff : 0 );
		_receiver.send( message, -1 );
	}

	public void close()
	{
		_receiver.close();
		_device.close();
		MidiSystem.closed( this );
	}
}
