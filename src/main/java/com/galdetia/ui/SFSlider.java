package com.galdetia.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;

/**
 * A slider with its title painted at the left. It can snap back to its initial value after a
 * drag that ends near it, show its value while dragged, and ignore drags made with another
 * mouse button held.
 */
public class SFSlider extends JSlider
{

	// gap between the title and the track
	static final int TITLE_GAP		= 4;

	protected String _title;
	protected int _initialValue;
	protected boolean _dragDisabledOnOtherButtonDown;
	protected boolean _lockToInitialValue;
	protected int _lockToMinIncrement;
	protected boolean _showValueDuringDrag;
	protected String _dragValueSuffix;
	protected boolean _dragging;


	public SFSlider(int value, int min, int max, String title, boolean dragDisabledOnOtherButtonDown)
	{
		super(min, max, value);
		_initialValue = value;
		_title = title;
		_dragDisabledOnOtherButtonDown = dragDisabledOnOtherButtonDown;
	}

	/** True makes a drag that ends near the initial value snap back to it. */
	public void setLockToInitialValue(boolean b)
	{
		_lockToInitialValue = b;
	}

	/** How many steps from the initial value a drag must end within to snap back. */
	public void setLockToMinIncrement(int steps)
	{
		_lockToMinIncrement = steps;
	}

	public void setShowValueDuringDrag(boolean b)
	{
		_showValueDuringDrag = b;
	}

	/** Written after the value shown during a drag; null for none. */
	public void setDragValueSuffix(String suffix)
	{
		_dragValueSuffix = suffix;
	}

	/** Room at the left for the title, so the track starts after it. */
	public Insets getInsets()
	{
		Insets insets = super.getInsets();
		if (_title != null) {
			insets.left += getFontMetrics(getFont()).stringWidth(_title) + TITLE_GAP;
		}
		return insets;
	}


	protected void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			_dragging = true;
			repaint();
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			_dragging = false;
			if (_lockToInitialValue && Math.abs(getValue() - _initialValue) <= _lockToMinIncrement) {
				setValue(_initialValue);
			}
			repaint();
		}
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		// a drag with button 2 or 3 held is ignored
		int otherButtons = MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK;
		if (_dragDisabledOnOtherButtonDown && e.getID() == MouseEvent.MOUSE_DRAGGED
				&& (e.getModifiersEx() & otherButtons) != 0) {
			return;
		}
		super.processMouseMotionEvent(e);
		if (_dragging && _showValueDuringDrag) {
			repaint();	// the value shown moves with the thumb
		}
	}


	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		g.setFont(getFont());
		g.setColor(getForeground());
		FontMetrics fm = g.getFontMetrics();
		int y = (getHeight() + fm.getAscent() - fm.getDescent()) / 2;
		if (_title != null) {
			g.drawString(_title, super.getInsets().left, y);
		}
		if (_dragging && _showValueDuringDrag) {
			String s = String.valueOf(getValue());
			if (_dragValueSuffix != null) {
				s += _dragValueSuffix;
			}
			// in a box over the track end away from the thumb
			Insets insets = getInsets();
			int w = fm.stringWidth(s) + 4;
			int x = getWidth() - insets.right - w;
			if (getValue() - getMinimum() > (getMaximum() - getMinimum()) / 2) {
				x = insets.left;
			}
			g.setColor(getBackground());
			g.fillRect(x, 0, w, getHeight());
			g.setColor(getForeground());
			g.drawString(s, x + 2, y);
		}
	}
}
