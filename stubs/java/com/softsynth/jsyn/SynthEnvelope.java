/*
 * Stand-in for JSyn's SynthEnvelope (SoftSynth's native synthesis engine is not served by any
 * registry). Frames of (duration in seconds, value) kept in memory for EnvelopePlayer.
 */
package com.softsynth.jsyn;

public class SynthEnvelope
{
	private double[] _data;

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
	}

	/** All its frames, written or not (an unwritten frame is 0 s at 0), two doubles each. */
	synchronized double[] getFrames()
	{
		return _data.clone();
	}
}
