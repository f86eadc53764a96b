/*
 * Stand-in for mmj's CoreMidiDevice (humatic's Mac OS X CoreMIDI library is not served by any
 * registry). One MIDI device, known by name, that owns inputs or outputs.
 */
package de.humatic.mmj;

public class CoreMidiDevice
{
	private String _name;

	CoreMidiDevice( String name )
	{
		_name = name;
	}

	public String toString()
	{
		return _name;
	}
}
