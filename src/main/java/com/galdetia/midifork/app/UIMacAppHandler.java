package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.galdetia.util.SFUtilities;

/**
 * On a Mac, lets the application menu's Quit call Midifork.handleQuit(). Elsewhere it registers
 * nothing, and closing the main window quits.
 */
public class UIMacAppHandler {
	Midifork _mf;
	
	public UIMacAppHandler(Midifork mf) {
		_mf=mf;
		if (SFUtilities.MAC) {
			Debug.trace("UIMacAppHandler: registering with the application menu");
			Application.getApplication().addApplicationListener(new ApplicationAdapter() {
				public void handleQuit(ApplicationEvent e) {
					_mf.handleQuit();
				}
			});
		}
	}
}
