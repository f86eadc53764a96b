/*
 * Wraps the mmj MidiSystem to start the native MIDI layer, list input and output devices by index
 * and name, and keep one open input and one open output. init runs first, from the constructor,
 * and creates the InputHandler only when at least one input exists. While that handler is null,
 * the listener methods and setInput do nothing. setInput attaches the handler to the newly opened
 * input, so incoming messages reach the registered listeners; term shuts down the whole MIDI
 * system.
 */
package com.galdetia.ca.midi;

import com.alletro.util.Debug;

import de.humatic.mmj.CoreMidiDevice;
import de.humatic.mmj.MidiInput;
import de.humatic.mmj.MidiOutput;
import de.humatic.mmj.MidiSystem;

/**
 * MIDI Interface to libmmj.
 */
public class MidiSetup
{
  MidiInput _input;
  MidiOutput _output;
  InputHandler _inputHandler;

  /**
   * -1 means no device of that kind has been opened yet.
   */
  int _currInputNum = -1;
  int _currOutputNum = -1;

  public MidiSetup(String libPath, String ID) throws Exception
  {
    init(libPath, ID);
  }

  public void init(String libPath, String ID) throws Exception
  {
    Debug.trace("MidiSetup.init()");

    MidiSystem.initMidiSystem(libPath, ID);
    Debug.trace("MIDISetup, number of inputs: " + getNumIns());
    Debug.trace("MIDISetup, number of outputs: " + getNumOuts());
    // if no devices, return
    if (getNumIns() == 0) {  return; }
    // Guarded so that calling init again keeps the existing handler and the listeners already
    // registered on it.
    if (_inputHandler == null)
    {
    	_inputHandler = new InputHandler();
    }
  }

  public void addMidiInputListener(MidiInputListener listener)
  {
  	if (_inputHandler != null) { _inputHandler.addMidiInputListener(listener); }
  }

  public void removeMidiInputListener(MidiInputListener listener)
  {
  	if (_inputHandler != null) { _inputHandler.removeMidiInputListener(listener); }
  }

  public void setInput(int num) throws Exception
  {
      if (getNumIns() > 0 && _inputHandler != null)
      {
      	Debug.trace("MidiSetup.setInput() previous: " + _currInputNum + " set to: " + num);
      	// The old input is detached and closed before the new one opens; picking the same index
      	// again still closes and reopens it.
      	if (_currInputNum != -1 && _input != null)
      	{
          Debug.trace("MidiSetup.setInput() closing open device...");
          _input.removeMidiListener(_inputHandler);
          _input.close();
          _input = null;
      	}
        _input = MidiSystem.openMidiInput(num);
	  		_input.addMidiListener(_inputHandler);
        _currInputNum = num;
      }
  }

  public MidiInput getInput()
  {
  	return _input;
  }

  public int getSelectedInputIndex()
  {
  	return _currInputNum;
  }

  public void setOutput(int num) throws Exception
  {
      // Unlike setInput, choosing the index already open does nothing, and the old output is
      // closed only when a different one is chosen.
      if (getNumOuts() > 0 && _currOutputNum != num)
      {
      	Debug.trace("MidiSetup.setOutput() previous: " + _currOutputNum + " set to: " + num);
      	if (_output != null) { _output.close(); }
        _output = MidiSystem.openMidiOutput(num);
        _currOutputNum = num;
      }
  }

  public MidiOutput getOutput()
  {
  	return _output;
  }

  public String getInputIDAt(int num) throws Exception
  {
  	Debug.trace("MidiSetup.getInputIDAt() " + num);
  	// An input's ID is its name here, so this returns the same string as getInputNameAt.
  	return getInputNameAt(num);
  }

  public String getInputNameAt(int num) throws Exception
  {
  	Debug.trace("MidiSetup.getInputNameAt() " + num + " inputs: " + MidiSystem.getInputs());
  	// An index outside the input list throws ArrayIndexOutOfBoundsException to the caller.
  	return MidiSystem.getInputs()[num];
  }

  public String getOutputNameAt(int num) throws Exception
  {
    Debug.trace("MidiSetup.getOutputNameAt() " + num + " outputs: " + MidiSystem.getOutputs());
    return MidiSystem.getOutputs()[num];
  }

  public int getIndexOfInputID(String ID) throws Exception
  {
  	CoreMidiDevice[] devices = MidiSystem.getDevices();

    // n runs over the inputs only; there may be more devices than inputs.
    for (int n = 0; n < getNumIns(); n++)
    {
    	String inputName = getInputNameAt(n);

    	Debug.trace("MidiSetup.getIndexOfInputID() device " + n + ":" + inputName + ", requested: " + ID);

    	// Matching is exact and case-sensitive, and when two inputs share a name the lower index
    	// wins.
    	if (inputName.equals(ID))
      {
      	Debug.trace(" * returning " + ID + " at index " + n);
      	return n;
      }
    }
    // if not found, return the first index when there is any device
    return devices.length >= 1 ? 0 : -1;
  }

  public int getNumIns()
  {
    return MidiSystem.getNumberOfInputs();
  }

  public int getNumOuts()
  {
    return MidiSystem.getNumberOfOutputs();
  }

  public InputHandler getInputHandler()
  {
  	return _inputHandler;
  }

  public String getDescription()
  {
  	return "";
  }

  public static void term()
  {
    // Static and uses no instance state, so it acts on the MIDI system as a whole.
    MidiSystem.closeMidiSystem();
  }
}
