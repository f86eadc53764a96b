/*
 * Turns raw MIDI byte messages from the mmj listener callback into MidiInputEvent objects and
 * passes them to registered MidiInputListener objects. midiInput splits the status byte, reads up
 * to two data bytes and calls fireMidiEvent. fireMidiEvent builds one event and picks a handler
 * method for each listener from the command. Listeners sit in a Vector and are called in the order
 * they were added, on whatever thread calls midiInput.
 */
package com.galdetia.ca.midi;

import com.alletro.util.Debug;

import de.humatic.mmj.MidiListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.sound.midi.ShortMessage;

public class InputHandler implements MidiListener
{
  private int _transposeValue;
  private int _useChannel;
  private boolean _inSysEx;
  private boolean _sendErrors = false;
  int _patch, _volume;

  Vector _listeners = new Vector();

  public InputHandler()
  {
    _inSysEx = false;
    _volume = 127;
  }

  public void midiInput(byte[] data)
  {
    try
    {
      // grab command and channel from the status byte
      int command = data[0] & 0xf0;
      int channel = data[0] & 0x0f;
      // Missing data bytes stay 0, so a one- or two-byte message still reaches the switch with the
      // absent values as zero.
      int c1 = 0x0, c2 = 0x0;
      
      if (data.length > 1)	c1 = data[1] & 0xff;		// first data byte
      if (data.length > 2)	c2 = data[2] & 0xff;		// second data byte
      
      switch (command)
      {
        // note events
        case ShortMessage.NOTE_ON:
        case ShortMessage.NOTE_OFF:
        	{
        		// A note-off always reports velocity 0, whatever was sent; for example 0x80, 60,
        		// 64 calls handleNoteOff with values 60 and 0.
        		fireMidiEvent(command,c1, (command==ShortMessage.NOTE_OFF) ? 0 : c2);
        	}
        	break;
        default:
        	{
        		// After masking, command is at most 0xF0, so this passes every command except
        		// system messages. Commands that fireMidiEvent does not switch on reach no
        		// handler.
        		if (command == ShortMessage.PROGRAM_CHANGE || command < 0xf0)
        		{
        			fireMidiEvent(command,c1,c2);
        		}
        	}
      }
    }
    catch (Exception e)
    {
    	// Any failure, such as an empty data array, is only traced and the message is dropped.
    	Debug.trace("InputHandler.midiInput() " + e.getMessage());
    }
  }

  public void setErrorMessageEnabled(boolean enabled)
  {
  	_sendErrors = enabled;
  }

  public void addMidiInputListener(MidiInputListener listener)
  {
    if (listener != null)
    {
    	_listeners.add(listener);
    }
  }

  public void removeMidiInputListener(MidiInputListener listener)
  {
    if (listener != null)
    {
    	_listeners.remove(listener);
    }
  }

  protected void fireMidiError(String errorMessage)
  {
    if (_listeners.isEmpty())	{	return;	}
    MidiInputListener l;
    for (Enumeration enu = _listeners.elements(); enu.hasMoreElements();)
    {
      l = (MidiInputListener) enu.nextElement();
      l.handleMidiError(errorMessage);
    }
  }

  protected void fireMidiEvent(int cmd, int val)
  {
  	// messages with a single data value get -1 as the second value
  	fireMidiEvent(cmd, val, -1);
  }
  
  protected void fireMidiEvent(int cmd, int val1, int val2)
  {
    if (_listeners.isEmpty()) {  return;  }
    MidiInputListener l;
    // A single event object is built and shared by every listener in the loop below.
    MidiInputEvent event = new MidiInputEvent(this, cmd, val1, val2);

    for (Enumeration enu = _listeners.elements();enu.hasMoreElements();)
    {
      l = (MidiInputListener) enu.nextElement();
      switch (cmd)
      {
        case ShortMessage.NOTE_OFF:             l.handleNoteOff(event);        break;
        case ShortMessage.NOTE_ON:              l.handleNoteOn(event);         break;
        case ShortMessage.POLY_PRESSURE:        l.handleKeyPressure(event);    break;
        case ShortMessage.PITCH_BEND:           l.handlePitchBend(event);      break;
        case ShortMessage.CHANNEL_PRESSURE:     l.handleChannelPressure(event);break;
        case ShortMessage.CONTROL_CHANGE:       l.handleControlChange(event);  break;
        case ShortMessage.PROGRAM_CHANGE:       l.handlePatchChange(event);  	break;
      }
    }
  }
}
