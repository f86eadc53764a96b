/*
 * Stand-in for JSyn's view102 WaveTrace (JSyn is not served by any registry). A plain Canvas in
 * the trace's colour; the wave is not drawn.
 */
package com.softsynth.jsyn.view102;

import java.awt.Canvas;
import java.awt.Color;

public class WaveTrace extends Canvas
{
	public WaveTrace( short[] wave, Color color, double scale )
	{
		setForeground( color );
	}
}
