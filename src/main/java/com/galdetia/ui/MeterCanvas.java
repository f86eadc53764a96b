package com.galdetia.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class MeterCanvas 
	extends JComponent
{

	public static final int HORIZONTAL				= 1;
	public static final int VERTICAL				= 2;
	
	protected Color _color;
	protected Color _disabledColor = new Color(230, 230, 230);
	protected int _xscale;
	protected int _yscale;
	protected boolean _state;
	protected int _orientation = HORIZONTAL;
	protected int _width;
	protected int _height;
	
	protected String _toolTipText = "";
	
	public MeterCanvas(Color color)
	{
		this(color, true);
	}
	
	public MeterCanvas(Color color, boolean state)
	{
		this(color, state, HORIZONTAL);
	}
	
	public MeterCanvas(Color color, boolean state, int orientation)
	{
		_color = color;
		_state = state;
		_orientation = orientation;
		this.setOpaque(true);
		this.setBackground(Color.white);
	}

	public void setToolTipText(String text)
	{
		// registers the meter with the tooltip manager, which then asks getToolTipText; called
		// first, as it registers only when getToolTipText still gives null
		super.setToolTipText(text);
		_toolTipText = text;
	}
	
	public String getToolTipText()
	{
		return _toolTipText;
	}
	
	
	/** Overide of JComponent.setBounds to account for size of canvas. */
	public void setBounds(int x, int y, int width, int height)
	{
		_width = width;
		_height = height;		
		super.setBounds(x, y, width, height);
	}
	
	/** Overide of JComponent.setSize; only records the size. */
	public void setSize(int width, int height)
	{
		_width = width;
		_height = height;
	}
	
	/** Overide of JComponent.getWidth returning the recorded width. */
	public int getWidth()
	{
		return _width;		
	}
	
	/** Overide of JComponent.getHeight returning the recorded height. */
	public int getHeight()
	{
		return _height;
	}
	
	public void setScale(double xScale, double yScale)
	{
		
		// Scales come from the recorded _width/_height, so setBounds or setSize must run first.
		// Fractions truncate: width 200 with xScale 0.25 gives a 50-pixel bar.
		_xscale = (int)(_width * xScale);
		_yscale = (int)(_height * yScale);
		repaint();
	}
	
	public void setColor(Color color)
	{
		_color = color;
	}
	
	
	public void setState(boolean state)
	{
		_state = state;
		repaint();
	}	

	// paint the component
	public void paint(Graphics g)
	{
		// When disabled, the whole recorded area is filled with _disabledColor and the bar is not
		// drawn.
		if (_state == true) {
			
			int w = this.getSize().width;
			int h = this.getSize().height;

			g.setColor(this.getBackground());
			g.fillRect(0, 0, w, h);
			
			g.setColor(_color);
			// A vertical bar grows upward from the bottom edge. An orientation other than the two
			// constants draws only the background.
			if (_orientation == MeterCanvas.HORIZONTAL)
				g.fillRect(0, 0, _xscale, _yscale);
			else if (_orientation == MeterCanvas.VERTICAL)
				g.fillRect(0, _height - _yscale, _xscale, _height);
				
		}
		else {
			g.setColor(_disabledColor);
			g.fillRect(0, 0, _width, _height);
		}
	}
}
