package com.galdetia.midifork.app;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Plays a group's XY pad: press and drag send the pointer's position, release stops the note.
 */
public class UIMouseHandler implements MouseListener, MouseMotionListener {
	UIXYGroup _group;
	
	public UIMouseHandler(UIXYGroup group) {
		_group=group;
	}
	
	public void mousePressed(MouseEvent e) {
		sendXY(e);
	}
	
	public void mouseDragged(MouseEvent e) {
		sendXY(e);
	}
	
	public void mouseReleased(MouseEvent e) {
		_group.sendNoteOff();
	}
	
	// the position is kept within the pad
	private void sendXY(MouseEvent e) {
		Component pad=e.getComponent();
		int x=Math.max(0, Math.min(e.getX(), pad.getWidth()-1));
		int y=Math.max(0, Math.min(e.getY(), pad.getHeight()-1));
		_group.setXY(x, y);
	}
	
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
}
