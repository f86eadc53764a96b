/*
 * Stand-in for JSyn's EnvelopePoints (SoftSynth's native synthesis engine is not served by any
 * registry). Only what Midifork calls: a named list of (duration, value) points.
 */
package com.softsynth.jsyn;

import java.util.Vector;

public class EnvelopePoints extends Vector<double[]>
{
	String _name;
	double _maximumValue = 1.0;

	public void add( double duration, double value )
	{
		addElement( new double[] { duration, value } );
	}

	/** The live point: changing it changes the envelope. */
	public double[] getPoint( int index )
	{
		return elementAt( index );
	}

	public void setName( String name ) { _name = name; }
	public String getName() { return _name; }

	public void setMaximumValue( double value ) { _maximumValue = value; }
	public double getMaximumValue() { return _maximumValue; }

	/** Sum of the durations of all points. */
	public double getTotalDuration()
	{
		double total = 0.0;
		for( int i = 0; i < size(); i++ ) total += getPoint( i )[0];
		return total;
	}
}
