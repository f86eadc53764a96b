/*
 * Stand-in for JSyn's view102 InsetPanel (JSyn is not served by any registry). A plain Panel
 * holding one component with a margin around it, on an optional background colour.
 */
package com.softsynth.jsyn.view102;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Panel;

public class InsetPanel extends Panel
{
	private Insets _insets;

	public InsetPanel( Component component )
	{
		this( component, null, 5 );
	}

	public InsetPanel( Component component, Color color )
	{
		this( component, color, 5 );
	}

	public InsetPanel( Component component, int inset )
	{
		this( component, null, inset );
	}

	public InsetPanel( Component component, Color color, int inset )
	{
		_insets = new Insets( inset, inset, inset, inset );
		setLayout( new BorderLayout() );
		if( color != null ) setBackground( color );
		add( component, BorderLayout.CENTER );
	}

	public Insets getInsets()
	{
		return _insets;
	}
}
