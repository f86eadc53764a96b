/*
 * Detects whether the JSyn library is usable and reports the result as a status code and a
 * message. getStatus probes by loading classes and instantiating a synthesis context, and
 * getStatusText maps the code to text. main prints the text to standard output when the library is
 * available and to standard error otherwise. setupGUI shows the text in a panel and, when the
 * library is unavailable, adds a button that opens the plugin page through the applet.
 */
package com.softsynth.tools.jsyn;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

public class CheckForJSyn extends Panel
{
	public static final int AVAILABLE = 0;
	public static final int CLASSES_MISSING = -1;
	public static final int NATIVE_LIBRARY_MISSING = -2;
	public static final int OBSOLETE = -3;

	final Applet applet;

	public static void main( String[] args )
	{
		int status = getStatus();
		if( status == AVAILABLE )
			System.out.println( getStatusText(status) );
		else
			System.err.println( getStatusText(status) );
	}

	public CheckForJSyn( Applet applet )
	{
		this.applet = applet;
	}

	public CheckForJSyn setupGUI( int status )
	{
		// Clearing the panel first means repeated calls replace the previous message instead of
		// stacking components.
		removeAll();
		setLayout( new BorderLayout() );
		add( "Center", new TextArea( getStatusText(status) ) );
		if( status != AVAILABLE )
		{
			Button button = new Button( "Get JSyn Plugin" );
			button.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
                        	// Opening the page needs the applet's context. A malformed address is
                        	// silently ignored.
                        	AppletContext ac = applet.getAppletContext();
                        	try {
                        	        ac.showDocument( new URL("http://www.softsynth.com/jsyn/plugins/" ) );
                        	} catch(MalformedURLException me) {
                        	}
                	}
                	});
			add( "South", button );
			validate();
		}
		return this;
	}

	public static String getStatusText( int status )
	{
		String message = null;
		switch( status )
		{
		case CLASSES_MISSING:
			message = "JSyn classes missing. Plugin not installed. Please download the JSyn plugin from \"http://www.softsynth.com/jsyn/\".";
			break;
		case NATIVE_LIBRARY_MISSING:
			message = "JSyn native library missing. Plugin partially installed.\nPlease reinstall the JSyn plugin from \"http://www.softsynth.com/jsyn/\".\nIf installation is unsuccessful visit \"http://www.softsynth.com/jsyn/support/\".";
			break;
		case OBSOLETE:
			message = "A very old version of JSyn is installed and needs to be upgraded.\nPlease reinstall the JSyn plugin from \"http://www.softsynth.com/jsyn/\".";
			break;
		case AVAILABLE:
			message = "JSyn is installed.";
			break;
		// Any code other than the four constants produces a message that includes the raw value.
		default:
			message = "CheckForJSyn.getStatus() returned unrecognized result = "+status;
			break;
		}
		return message;
	}

	public static int getStatus()
	{
		// The checks are nested. A missing CuePoint class gives CLASSES_MISSING, a missing
		// SynthContext gives OBSOLETE, and a failed instantiation gives NATIVE_LIBRARY_MISSING.
		// Throwable is caught because linkage failures such as UnsatisfiedLinkError are Errors,
		// not Exceptions.
		int result = AVAILABLE;

		// Detect presence of JSyn classes.
		try
		{
			Class.forName("com.softsynth.jsyn.CuePoint");
			try
			{
				Class testSynth = Class.forName("com.softsynth.jsyn.SynthContext");
				try
				{
					// Instantiating the context needs the native library.
					testSynth.newInstance();
				}
				catch(Throwable tc)
				{
					result = NATIVE_LIBRARY_MISSING;
				}
			}
			catch(Throwable t)
			{
				// Very old version of the JSyn class library.
				result = OBSOLETE;
			}
		}
		catch(Throwable tt)
		{
			// Classes not installed.
			result = CLASSES_MISSING;
		}

		return result;
	}
}
