/*
 * Stand-in for JSyn's SynthVariable (SoftSynth's native synthesis engine is not served by any
 * registry). Only its alias (name).
 */
package com.softsynth.jsyn;

public class SynthVariable
{
	private String _alias;

	public SynthVariable( String alias )
	{
		_alias = alias;
	}

	public String getAlias()
	{
		return _alias;
	}
}
