package com.galdetia.ca.midi;

import java.util.EventObject;

/**
 * One MIDI channel message: the command (status without channel) and its two data values.
 */
public class MidiInputEvent extends EventObject
{
  private int _command;
  private int _value1;
  private int _value2;

  public MidiInputEvent(Object source, int command, int value1, int value2)
  {
    super(source);
    _command = command;
    _value1 = value1;
    _value2 = value2;
  }

  public int getCommand() { return _command; }
  public int getValue1() { return _value1; }
  public int getValue2() { return _value2; }
}
