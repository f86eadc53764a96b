package com.galdetia.ca.midi;

import com.alletro.util.Debug;

import de.humatic.mmj.MidiOutput;

import javax.sound.midi.ShortMessage;

public class MidiOutputHandler
{
  MidiOutput _output;
  byte[] _note;

  public MidiOutputHandler(MidiOutput output)
  {
    _output = output;
    _note = new byte[16];
  }

  public void setOutput(MidiOutput output)
  {
  	_output = output;
  }

  // return random note in the range channel*10 to channel*10 + 10
  public int randomNote(int channel)
  {
    // floor(random * 11) gives 0 to 10 inclusive. Channel 2 yields 20 to 30, which is 11 possible
    // notes.
    return (int) Math.floor(Math.random() * 11) + (10 * channel);
  }

  // turn a note on, remembering it for sendNoteOff
  public synchronized void sendNoteOn(int channel,int note,int velocity)
  {
    try
    {
      // The array holds one note per channel, 0 to 15. Another channel throws and is only traced.
      // The note is stored before sending, so sendNoteOff targets it even if the send fails.
      _note[channel] = (byte)note;
      byte[] msg = { (byte) (ShortMessage.NOTE_ON + channel), (byte) note, (byte) velocity };
      _output.sendMidi(msg);
    }
    catch (Exception e)
    {
      Debug.trace(e.toString());
    }
  }

  // turn the channel's last note off
  public void sendNoteOff(int channel)
  {
    try
    {
      byte[] msg = { (byte) (ShortMessage.NOTE_OFF + channel), _note[channel], 0 };
      _output.sendMidi(msg);
    }
    catch (Exception e)
    {
      Debug.trace(e.toString());
    }
  }

  // send a three-byte message: the status byte, channel included, and two data bytes
  public void sendMessage(int status,int data1,int data2)
  {
    try
    {
    	byte[] msg = { (byte) status, (byte) data1, (byte) data2 };
    	_output.sendMidi(msg);
    }
    catch (Exception e)
    {
      Debug.trace(e.toString());
    }
  }

  // send a two-byte message
  public void sendShortMessage(int status,int data)
  {
    try
    {
      byte[] msg = { (byte) status,(byte) data };
      _output.sendMidi(msg);
    }
    catch (Exception e)
    {
      Debug.trace(e.toString());
    }
  }
}
