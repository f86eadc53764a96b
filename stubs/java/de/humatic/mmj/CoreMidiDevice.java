/*
 * Stand-in for mmj's CoreMidiDevice (humatic's Mac OS X CoreMIDI library is not served by any
 * registry). One MIDI device that owns inputs or outputs; the project only counts them.
 */
package de.humatic.mmj;

public class CoreMidiDevice
{
}
