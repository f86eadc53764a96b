package com.galdetia.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * An XY pad: a crosshair through the current XY and the coordinates as text. A pixel (x, y) of
 * the pad is the value (x, y).
 */
public class XYCanvas extends JComponent
	implements MouseMotionListener
{

	protected Color _frameColor = Color.black;
	protected boolean _crosshairVisible;
	protected boolean _coordinatesVisible;
	protected boolean _coordinateTracking;
	protected int _x;
	protected int _y;
	protected int _coordX;
	protected int _coordY;


	public XYCanvas()
	{
		setOpaque(true);
		addMouseMotionListener(this);
	}

	public void setFrameColor(Color c)
	{
		_frameColor = c;
	}

	public void setCrosshairVisible(boolean b)
	{
		_crosshairVisible = b;
	}

	public void setCoordinatesVisible(boolean b)
	{
		_coordinatesVisible = b;
	}

	/** True makes the coordinates shown follow the mouse over the pad. */
	public void setCoordinateTracking(boolean b)
	{
		_coordinateTracking = b;
	}

	/** Moves the crosshair. */
	public void setXY(int x, int y)
	{
		_x = x;
		_y = y;
	}

	/** Sets the numbers shown. */
	public void setCoordinates(int x, int y)
	{
		_coordX = x;
		_coordY = y;
	}


	protected void paintComponent(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		g.setColor(_frameColor);
		g.drawRect(0, 0, w - 1, h - 1);

		g.setColor(getForeground());
		if (_crosshairVisible) {
			g.drawLine(_x, 0, _x, h - 1);
			g.drawLine(0, _y, w - 1, _y);
		}
		if (_coordinatesVisible) {
			g.setFont(getFont());
			g.drawString(_coordX + ", " + _coordY, 3, g.getFontMetrics().getAscent() + 1);
		}
	}


	public void mouseMoved(MouseEvent e)
	{
		if (_coordinateTracking) {
			setCoordinates(e.getX(), e.getY());
			repaint();
		}
	}

	public void mouseDragged(MouseEvent e)
	{
		mouseMoved(e);
	}
}
