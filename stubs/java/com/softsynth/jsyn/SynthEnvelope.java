/*
 * Stand-in for JSyn's SynthEnvelope (SoftSynth's native synthesis engine is not served by any
 * registry). Frames of (duration in seconds, value) kept in memory for EnvelopePlayer.
 */
package com.softsynth.jsyn;

public class SynthEnvelope
{
	private double[] _data;
	private int _numFrames;

	public SynthEnvelope( int maxFrames )
	{
		_data = new double[maxFrames * 2];
	}

	/** Copies numFrames frames (two doubles each) from data, starting at firstDataFrame, to startFrame. */
	public synchronized void write( int startFrame, double[] data, int firstDataFrame, int numFrames )
	{
		if( (startFrame + numFrames) * 2 > _data.length )
			throw new SynthException( "SynthEnvelope holds only " + (_data.length / 2) + " frames" );
		System.arraycopy( data, firstDataFrame * 2, _data, startFrame * 2, numFrames * 2 );
		_numFrames = Math.max( _numFrames, startFrame + numFrames );
	}

	/** The written frames, highest index written + 1 of them, two doubles each. */
	synchronized double[] getFrames()
	{
		double[] frames = new double[_numFrames * 2];
		System.arraycopy( _data, 0, frames, 0, frames.length );
		return frames;
	}
}
