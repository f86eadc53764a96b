/*
 * Connects the scope controls inherited from InternalSynthScope to their handlers. Every button
 * routes its click to handleButtonAction with the clicked component, and changes to the auto box
 * go to handleAutoBox.
 */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.view102.InternalSynthScope;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SynthScope
	extends InternalSynthScope
	implements ActionListener
{

	public SynthScope( SynthContext synthesizer, int maxDuration )
	{
		super( synthesizer, maxDuration );

		captureButton.addActionListener(this);
		zoomInButton.addActionListener(this);
		zoomOutButton.addActionListener(this);
		panLeftButton.addActionListener(this);
		panRightButton.addActionListener(this);
		// A separate anonymous listener is used because this class implements only ActionListener,
		// not ItemListener.
		autoBox.addItemListener( new ItemListener() {
		    public void itemStateChanged( ItemEvent evt ) {
		        handleAutoBoxLocally();
		    }
		} );
	}

	public SynthScope( int maxDuration )
	{
		// Uses JSyn's shared synthesis context.
		this( Synth.getSharedContext(), maxDuration );
	}

	public SynthScope()
	{
		// The default maximum duration is 1024.
		this(1024);
	}

	void handleAutoBoxLocally()
	{
		handleAutoBox();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		handleButtonAction( (Component) e.getSource() );
	}

}
