/*
 * Stand-in for JSyn's EnvelopePlayer (SoftSynth's native synthesis engine is not served by any
 * registry). Makes no sound: output.get() computes the looping envelope's value from the clock.
 */
package com.softsynth.jsyn;

public class EnvelopePlayer
{
	public final EnvelopePort envelopePort = new EnvelopePort();
	public final OutputPort output = new OutputPort();

	private boolean _running;
	/** Frames of the queued loop, two doubles each; null when none is queued. */
	private double[] _frames;
	/** Value before frame 0 on the loop's first pass. */
	private double _startValue;
	/** Value held while stopped or with no loop. */
	private double _heldValue;
	private long _loopStartNanos;

	public synchronized void start()
	{
		if( _running ) return;
		_running = true;
		_startValue = _heldValue;
		_loopStartNanos = System.nanoTime();
	}

	public synchronized void stop()
	{
		_heldValue = valueNow();
		_running = false;
	}

	private double valueNow()
	{
		if( !_running || _frames == null || _frames.length == 0 ) return _heldValue;
		int last = _frames.length - 2;
		double total = 0.0;
		for( int i = 0; i < _frames.length; i += 2 ) total += _frames[i];
		if( total <= 0.0 ) return _frames[last + 1];

		double time = (System.nanoTime() - _loopStartNanos) / 1.0e9;
		double previous = _startValue;
		if( time >= total )
		{
			time = (time - total) % total;
			previous = _frames[last + 1];
		}
		for( int i = 0; i < _frames.length; i += 2 )
		{
			double duration = _frames[i];
			double value = _frames[i + 1];
			if( time < duration ) return previous + (value - previous) * time / duration;
			time -= duration;
			previous = value;
		}
		return previous;
	}

	public class EnvelopePort
	{
		/** Drops the queued loop; the output holds its current value. */
		public void clear()
		{
			synchronized( EnvelopePlayer.this )
			{
				_heldValue = valueNow();
				_frames = null;
			}
		}

		/** Loops the envelope's written frames, replacing any queued loop, starting now. */
		public void queueLoop( SynthEnvelope envelope )
		{
			synchronized( EnvelopePlayer.this )
			{
				_heldValue = valueNow();
				_startValue = _heldValue;
				_frames = envelope.getFrames();
				_loopStartNanos = System.nanoTime();
			}
		}
	}

	public class OutputPort
	{
		public double get()
		{
			synchronized( EnvelopePlayer.this )
			{
				return valueNow();
			}
		}
	}
}
