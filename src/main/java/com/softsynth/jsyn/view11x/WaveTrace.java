/*
 * Forwards the wave samples, colour and scale to the view102 WaveTrace.
 */
package com.softsynth.jsyn.view11x;

import java.awt.Color;

public class WaveTrace extends com.softsynth.jsyn.view102.WaveTrace
{
	public WaveTrace( short wave[], Color color, double scale )
	{
		super(wave, color, scale);
	}
}
