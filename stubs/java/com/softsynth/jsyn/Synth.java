/*
 * Stand-in for JSyn's Synth (SoftSynth's native synthesis engine is not served by any registry).
 * No engine: it only records whether the engine was started.
 */
package com.softsynth.jsyn;

public class Synth
{
	private static final SynthContext _sharedContext = new SynthContext();
	private static boolean _running;

	public static void startEngine( int flags )
	{
		_running = true;
	}

	public static void stopEngine()
	{
		_running = false;
	}

	public static SynthContext getSharedContext()
	{
		return _sharedContext;
	}
}
