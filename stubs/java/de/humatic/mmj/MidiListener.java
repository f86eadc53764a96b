/*
 * Stand-in for mmj's MidiListener (humatic's Mac OS X CoreMIDI library is not served by any
 * registry). Gets each message read from a MidiInput as its bytes.
 */
package de.humatic.mmj;

public interface MidiListener
{
	public void midiInput( byte[] data );
}
