/*
 * PortFader whose fader is switched to taper 1 after the superclass constructor runs. The shorter
 * constructors pass a null variable, or take the name from the variable's alias.
 */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.SynthVariable;

public class ExponentialPortFader extends PortFader
{
	public ExponentialPortFader(SynthVariable data, String name, double minValue, double maxValue, double initialValue)
	{
		super(data, name, minValue, maxValue, initialValue);
		// exponential taper
		fader.setTaper(1);
	}

	public ExponentialPortFader( String name, double minValue, double maxValue, double initialValue )
	{
		this(null, name, minValue, maxValue, initialValue);
	}

	public ExponentialPortFader( SynthVariable data, double minValue, double maxValue, double initialValue )
	{
		// data must be non-null here, because its alias is read before delegating.
		this(data, data.getAlias(), minValue, maxValue, initialValue);
	}
}
