/*
 * Stand-in for JSyn's Synth (SoftSynth's native synthesis engine is not served by any registry).
 * No engine: nothing starts or stops, and no sound is made.
 */
package com.softsynth.jsyn;

public class Synth
{
	private static final SynthContext _sharedContext = new SynthContext();

	/** Nothing to start: the stand-in makes no sound. */
	public static void startEngine( int flags )
	{
	}

	public static void stopEngine()
	{
	}

	public static SynthContext getSharedContext()
	{
		return _sharedContext;
	}
}
