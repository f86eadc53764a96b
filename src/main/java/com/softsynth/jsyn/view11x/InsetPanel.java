/*
 * Wraps a component in the view102 InsetPanel, forwarding the optional colour and inset arguments
 * to the matching superclass constructor.
 */
package com.softsynth.jsyn.view11x;

import java.awt.Color;
import java.awt.Component;

public class InsetPanel extends com.softsynth.jsyn.view102.InsetPanel
{
	public InsetPanel( Component component )
	{
		super( component );
	}

	public InsetPanel( Component component, Color color )
	{
		super(component, color);
	}

	public InsetPanel( Component component, int inset )
	{
		super(component, inset);
	}

	public InsetPanel( Component component, Color color, int inset )
	{
		super(component, color, inset);
	}

}
