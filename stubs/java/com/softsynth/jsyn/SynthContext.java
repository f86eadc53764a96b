/*
 * Stand-in for JSyn's SynthContext (SoftSynth's native synthesis engine is not served by any
 * registry). Holds nothing: there is no engine behind it.
 */
package com.softsynth.jsyn;

public class SynthContext
{
	public SynthContext()
	{
	}
}
