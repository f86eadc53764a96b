/*
 * Stand-in for JSyn's SynthException (SoftSynth's native synthesis engine is not served by any
 * registry). Unchecked, as callers use it.
 */
package com.softsynth.jsyn;

public class SynthException extends RuntimeException
{
	public SynthException( String message )
	{
		super( message );
	}
}
