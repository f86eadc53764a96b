/*
 * Stand-in for mmj's MidiInput (humatic's Mac OS X CoreMIDI library is not served by any
 * registry). An opened javax.sound.midi port whose Transmitter feeds the MidiListeners.
 */
package de.humatic.mmj;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public class MidiInput
{
	private MidiDevice _device;
	private Transmitter _transmitter;
	private List<MidiListener> _listeners = new CopyOnWriteArrayList<MidiListener>();

	MidiInput( MidiDevice device, Transmitter transmitter )
	{
		_device = device;
		_transmitter = transmitter;
		_transmitter.setReceiver( new Receiver() {
			public void send( MidiMessage message, long timeStamp ) {
				byte[] data = message.getMessage();
				for( MidiListener listener : _listeners ) listener.midiInput( data );
			}
			public void close() {
			}
		} );
	}

	public void addMidiListener( MidiListener listener )
	{
		_listeners.add( listener );
	}

	public void removeMidiListener( MidiListener listener )
	{
		_listeners.remove( listener );
	}

	public void close()
	{
		_transmitter.close();
		_device.close();
		MidiSystem.closed( this );
	}
}
