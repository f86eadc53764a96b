/*
 * Stand-in MIDI port for machines with no MIDI hardware: "Midifork Loopback". Each message sent to
 * any of its receivers is printed ("MIDI out: 90 40 41") and goes out on all its open transmitters.
 */
package com.galdetia.stubs.midi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public class LoopbackDevice implements MidiDevice
{
	/** The one shared instance. */
	static final LoopbackDevice DEVICE = new LoopbackDevice();

	private final MidiDevice.Info _info = new MidiDevice.Info( "Midifork Loopback", "Midifork",
		"Loopback MIDI port: what is sent comes back in", "1.0" ) {};
	private final List<Receiver> _receivers = new CopyOnWriteArrayList<Receiver>();
	private final List<Transmitter> _transmitters = new CopyOnWriteArrayList<Transmitter>();
	/** Opens minus closes: the one device may be opened as an input and as an output. */
	private int _openCount;

	private LoopbackDevice()
	{
	}

	public MidiDevice.Info getDeviceInfo()
	{
		return _info;
	}

	public synchronized void open()
	{
		_openCount++;
	}

	/**
	 * Only lowers the count, so the device stays open until closed once per open. A standard
	 * MidiDevice closes on one call and closes all its Receivers and Transmitters, which here stay
	 * listed and working.
	 */
	public synchronized void close()
	{
		if( _openCount > 0 ) _openCount--;
	}

	public synchronized boolean isOpen()
	{
		return _openCount > 0;
	}

	public long getMicrosecondPosition()
	{
		return -1;
	}

	public int getMaxReceivers()
	{
		return -1;
	}

	public int getMaxTransmitters()
	{
		return -1;
	}

	public Receiver getReceiver()
	{
		Receiver receiver = new LoopReceiver();
		_receivers.add( receiver );
		return receiver;
	}

	public List<Receiver> getReceivers()
	{
		return new ArrayList<Receiver>( _receivers );
	}

	public Transmitter getTransmitter()
	{
		Transmitter transmitter = new LoopTransmitter();
		_transmitters.add( transmitter );
		return transmitter;
	}

	public List<Transmitter> getTransmitters()
	{
		return new ArrayList<Transmitter>( _transmitters );
	}

	private void loop( MidiMessage message, long timeStamp )
	{
		StringBuilder line = new StringBuilder( "MIDI out:" );
		byte[] data = message.getMessage();
		for( int i = 0; i < message.getLength(); i++ ) line.append( String.format( " %02X", data[i] & 0xff ) );
		System.out.println( line );
		for( Transmitter transmitter : _transmitters )
		{
			Receiver receiver = transmitter.getReceiver();
			if( receiver != null ) receiver.send( message, timeStamp );
		}
	}

	class LoopReceiver implements Receiver
	{
		public void send( MidiMessage message, long timeStamp )
		{
			loop( message, timeStamp );
		}

		public void close()
		{
			_receivers.remove( this );
		}
	}

	class LoopTransmitter implements Transmitter
	{
		private volatile Receiver _receiver;

		public void setReceiver( Receiver receiver )
		{
			_receiver = receiver;
		}

		public Receiver getReceiver()
		{
			return _receiver;
		}

		public void close()
		{
			_transmitters.remove( this );
		}
	}
}
