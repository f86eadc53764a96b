/*
 * Stand-in MIDI port for machines with no MIDI hardware: registers the one shared
 * "Midifork Loopback" device with javax.sound.midi (see META-INF/services).
 */
package com.galdetia.stubs.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class LoopbackProvider extends MidiDeviceProvider
{
	public MidiDevice.Info[] getDeviceInfo()
	{
		return new MidiDevice.Info[] { LoopbackDevice.DEVICE.getDeviceInfo() };
	}

	public MidiDevice getDevice( MidiDevice.Info info )
	{
		if( !info.equals( LoopbackDevice.DEVICE.getDeviceInfo() ) )
			throw new IllegalArgumentException( "not the loopback: " + info );
		return LoopbackDevice.DEVICE;
	}
}
