/*
 * Extends the JSyn envelope player so that an envelope built from EnvelopePoints loops while a
 * background thread samples the player's output. start queues whatever envelope updateEnvelope
 * last stored. While playing, the inner Process thread reads the output every _eventMS
 * milliseconds into _value and notifies change listeners. stop ends that polling and clears the
 * queued data.
 */
package com.galdetia.jsyn;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SFEnvelopePlayer extends EnvelopePlayer
{
	public static final int MAX_FRAMES = 256;

	Vector _listeners = new Vector();
	SynthEnvelope _sgEnvData;
	boolean _isPlaying;
	Process _process;
	double _value;
	int _eventMS = 150;

	public void updateEnvelope(EnvelopePoints envData) throws SynthException
	{
		int size = envData.size();
		// One frame per point, written at index i, so the loop plays no unwritten frames.
		_sgEnvData = new SynthEnvelope(size);
  	for (int i=0; i < size; i++)
  	{
  	  double[] point = envData.getPoint(i);
  	  _sgEnvData.write(i, point, 0, 1);
  	}

  }

  public void queueLoop()
  {
  	if (_isPlaying)
  	{
	  	// Clearing first replaces any envelope already queued instead of adding the new one after
	  	// it.
	  	envelopePort.clear();
			envelopePort.queueLoop(_sgEnvData);
		}
  }

  @Override
  public void start()
  {
    // Set before queueLoop, which does nothing unless this flag is true.
    _isPlaying = true;
    super.start();
    _process = new Process();
    _process.start();
    queueLoop();
  }

  @Override
  public void stop()
  {
    _isPlaying = false;
    // The thread sees the flag only after its current sleep, so listeners may get one more change
    // after stop returns.
    _process.setActive(false);
    _process = null;
    envelopePort.clear();
    super.stop();

  }

  public void addChangeListener(ChangeListener listener)
  {
    if (listener != null) { _listeners.add(listener); }
  }

  public void removeChangeListener(ChangeListener listener)
  {
    if (listener != null) { _listeners.remove(listener);  }
  }

	protected void fireStateChanged()
	{
    if (_listeners.isEmpty()) {  return;			}
    ChangeListener l;
    for (Enumeration enu = _listeners.elements(); enu.hasMoreElements();)
    {
      l = (ChangeListener) enu.nextElement();
      // Listeners are called on the polling thread, not the Swing event thread, and each gets its
      // own event.
      l.stateChanged(new ChangeEvent(this));
    }
  }

  public double getValue() { return _value; }

	// polls the envelope output and notifies listeners until deactivated
	class Process extends Thread
	{
		volatile boolean _state = true;

		public void setActive(boolean state)
		{
			_state = state;
		}

		@Override
		public void run()
		{
			while (_state)
			{
				try
				{
					double val = output.get();
					_value = val;
					fireStateChanged();
					sleep(_eventMS);
				}
				catch (Exception e)
				{
					// Any failure, including an interrupt during sleep, ends polling; a new thread
					// starts only on the next start().
					_state = false;
				}
			}
		}
	}
}
