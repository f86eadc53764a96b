/*
 * Stand-in for JSyn's view102 InternalSynthScope (JSyn is not served by any registry). A plain
 * Panel with the scope's buttons and Auto checkbox; there is no engine, so nothing is traced.
 */
package com.softsynth.jsyn.view102;

import com.softsynth.jsyn.SynthContext;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Panel;

public class InternalSynthScope extends Panel
{
	public Button captureButton = new Button( "Capture" );
	public Button zoomInButton = new Button( "Zoom In" );
	public Button zoomOutButton = new Button( "Zoom Out" );
	public Button panLeftButton = new Button( "<" );
	public Button panRightButton = new Button( ">" );
	public Checkbox autoBox = new Checkbox( "Auto" );

	public InternalSynthScope( SynthContext synthContext, int maxDuration )
	{
		add( captureButton );
		add( zoomInButton );
		add( zoomOutButton );
		add( panLeftButton );
		add( panRightButton );
		add( autoBox );
	}

	public void handleAutoBox()
	{
		// nothing to capture without an engine
	}

	public void handleButtonAction( Component source )
	{
		// nothing to capture, zoom or pan without an engine
	}
}
