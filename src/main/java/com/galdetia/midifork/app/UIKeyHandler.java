package com.galdetia.midifork.app;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keeps the key held down, so that the groups can tell when Meta is held and send a change to all
 * groups. A press is kept, a release clears it.
 */
public class UIKeyHandler implements KeyListener {
	KeyEvent _lastEvent;
	
	public UIKeyHandler(UI ui) {
	}
	
	public KeyEvent getLastEvent() { return _lastEvent; }
	public void setLastEvent(KeyEvent e) { _lastEvent=e; }
	
	public void keyPressed(KeyEvent e) {
		_lastEvent=e;
	}
	
	public void keyReleased(KeyEvent e) {
		_lastEvent=null;
	}
	
	public void keyTyped(KeyEvent e) {
	}
}
