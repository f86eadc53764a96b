/*
 * Stand-in for JSyn's view11x PortFader (JSyn is not served by any registry). A plain Panel with
 * the name and a Scrollbar set to the initial value; it drives no port.
 */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.SynthVariable;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

public class PortFader extends Panel
{
	public Fader fader;

	public PortFader( SynthVariable data, String name, double minValue, double maxValue, double initialValue )
	{
		int position = (int) Math.round( 1000 * (initialValue - minValue) / (maxValue - minValue) );
		fader = new Fader( position );
		setLayout( new BorderLayout() );
		add( new Label( name ), BorderLayout.WEST );
		add( fader, BorderLayout.CENTER );
	}

	/** A horizontal Scrollbar from 0 to 1000. */
	public static class Fader extends Scrollbar
	{
		Fader( int position )
		{
			super( Scrollbar.HORIZONTAL, position, 1, 0, 1001 );
		}

		/** 0 linear, 1 exponential; the position is not remapped. */
		public void setTaper( int taper )
		{
		}
	}
}
