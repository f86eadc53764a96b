/*
 * Stand-in for mmj's MidiSystem (humatic's Mac OS X CoreMIDI library is not served by any
 * registry). The inputs and outputs are the MIDI ports javax.sound.midi lists, in its order.
 */
package de.humatic.mmj;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

public class MidiSystem
{
	private static List<MidiDevice> _inputs = new ArrayList<MidiDevice>();
	private static List<MidiDevice> _outputs = new ArrayList<MidiDevice>();
	private static List<MidiInput> _openInputs = new CopyOnWriteArrayList<MidiInput>();
	private static List<MidiOutput> _openOutputs = new CopyOnWriteArrayList<MidiOutput>();

	/** Lists the ports; libPath and id (for the native library) are not used. */
	public static synchronized void initMidiSystem( String libPath, String id ) throws MidiUnavailableException
	{
		_inputs = new ArrayList<MidiDevice>();
		_outputs = new ArrayList<MidiDevice>();
		for( MidiDevice.Info info : javax.sound.midi.MidiSystem.getMidiDeviceInfo() )
		{
			MidiDevice device = javax.sound.midi.MidiSystem.getMidiDevice( info );
			if( device instanceof Synthesizer || device instanceof Sequencer ) continue;
			if( device.getMaxTransmitters() != 0 ) _inputs.add( device );
			if( device.getMaxReceivers() != 0 ) _outputs.add( device );
		}
	}

	public static synchronized int getNumberOfInputs()
	{
		return _inputs.size();
	}

	public static synchronized int getNumberOfOutputs()
	{
		return _outputs.size();
	}

	public static synchronized String[] getInputs()
	{
		return names( _inputs );
	}

	public static synchronized String[] getOutputs()
	{
		return names( _outputs );
	}

	private static String[] names( List<MidiDevice> devices )
	{
		String[] names = new String[devices.size()];
		for( int i = 0; i < names.length; i++ ) names[i] = devices.get( i ).getDeviceInfo().getName();
		return names;
	}

	public static synchronized MidiInput openMidiInput( int index ) throws MidiUnavailableException
	{
		MidiDevice device = _inputs.get( index );
		device.open();
		MidiInput input = new MidiInput( device, device.getTransmitter() );
		_openInputs.add( input );
		return input;
	}

	public static synchronized MidiOutput openMidiOutput( int index ) throws MidiUnavailableException
	{
		MidiDevice device = _outputs.get( index );
		device.open();
		MidiOutput output = new MidiOutput( device, device.getReceiver() );
		_openOutputs.add( output );
		return output;
	}

	/** The devices owning the inputs and outputs, one per device name. */
	public static synchronized CoreMidiDevice[] getDevices()
	{
		Set<String> names = new LinkedHashSet<String>();
		for( String name : names( _inputs ) ) names.add( name );
		for( String name : names( _outputs ) ) names.add( name );
		CoreMidiDevice[] devices = new CoreMidiDevice[names.size()];
		for( int i = 0; i < devices.length; i++ ) devices[i] = new CoreMidiDevice();
		return devices;
	}

	/** Closes every input and output opened here and not yet closed. */
	public static void closeMidiSystem()
	{
		for( MidiInput input : _openInputs ) input.close();
		for( MidiOutput output : _openOutputs ) output.close();
	}

	static void closed( MidiInput input )
	{
		_openInputs.remove( input );
	}

	static void closed( MidiOutput output )
	{
		_openOutputs.remove( output );
	}
}
