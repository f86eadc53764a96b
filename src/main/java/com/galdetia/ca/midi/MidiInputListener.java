package com.galdetia.ca.midi;

/**
 * Receives what InputHandler reads from a MIDI input, one method a channel command.
 */
public interface MidiInputListener
{
  public void handleMidiError(String errorMessage);
  public void handleNoteOff(MidiInputEvent event);
  public void handleNoteOn(MidiInputEvent event);
  public void handleKeyPressure(MidiInputEvent event);
  public void handlePitchBend(MidiInputEvent event);
  public void handleChannelPressure(MidiInputEvent event);
  public void handleControlChange(MidiInputEvent event);
  public void handlePatchChange(MidiInputEvent event);
}
