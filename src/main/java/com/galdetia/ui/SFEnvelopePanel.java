/*
 * Wraps an envelope editor with optional buttons and a zoom slider on a null-layout panel, and
 * adds each widget only when Resources supplies one. The constructor builds the editor through
 * getEditorInstance, gives it an initial two-point envelope, and registers the panel as a
 * listener. Button clicks reach actionPerformed, which toggles the editor's enabled state,
 * flattens the points or toggles point text. Slider moves reach stateChanged, which maps the
 * slider value onto the editor's visible world range. Most accessors read or change the editor's
 * current EnvelopePoints rather than state kept in the panel.
 */
package com.galdetia.ui;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;
import com.galdetia.jsyn.ui.SFEnvelopeEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A GUI envelope panel containing the envelope editor and toggle buttons.
 */

public class SFEnvelopePanel extends JPanel 
	implements ActionListener, ChangeListener, MouseListener
{

	/**
	 * Point limit handed to the editor by every constructor that takes no maxPoints argument.
	 */
	public static final int DEFAULT_MAX_POINTS	= 128;
	public static final int PLAY_CMD			= 1;
	public static final int RESET_CMD			= 2;
	public static final int INFO_CMD			= 3;
	public static final int INPUT_FIELD_CMD		= 4;
	
    protected SFEnvelopeEditor _envEditor;
    JPanel _envP;
    String _name;
    EnvelopePoints _flatPoints; 
	protected JToggleButton _envelopeTB;
	protected JButton _envelopeResetB;
    protected JToggleButton _envelopeBarsTB;
    protected SFSlider _zoomXS;
    protected SFSlider _zoomYS;


	/**
	 * Constructs a new envelope panel using default values.
	 *
	 * @see com.galdetia.jsyn.ui.SFEnvelopeEditor
	 */
	
    public SFEnvelopePanel()
    {
		this(null);
    }

    public SFEnvelopePanel(EditListener listener)
    {
		this(listener, null, DEFAULT_MAX_POINTS);
    }

    
	/**
	 * Constructs a new envelope panel using specified edit and button listeners.
	 *
	 * @see com.galdetia.jsyn.ui.SFEnvelopeEditor
	 * @see com.softsynth.jsyn.view11x.EditListener
	 */

	public SFEnvelopePanel(EditListener l1, ActionListener l2)
    {
		this(l1, l2, DEFAULT_MAX_POINTS);
    }

    
	/**
	 * l1 receives the editor's edit events, and l2 receives the button clicks in addition to this
	 * panel; a null l1 is skipped.
	 */
	public SFEnvelopePanel(EditListener l1, ActionListener l2, int maxPoints)
    {
		setLayout(null);

		_flatPoints = new EnvelopePoints();
        _flatPoints.add(0.02, .5);
        _flatPoints.add(5.0, .5);
        
		_name = Resources.getString("GUI.EnvelopeName");
		
        // Called from the constructor, so a subclass override runs before the buttons and slider
        // exist and must not touch them.
        _envEditor = getEditorInstance();
        _envEditor.setMaxPoints(maxPoints);
        // Upper limit for the editor's x range, with 30 passed as the default.
        int maxRange = Resources.getInteger("GUI.EnvelopeMaxRange", 30);
        _envEditor.setMaximumXRange(maxRange);
        
        if (l1 != null) {
        	_envEditor.addEditListener(l1);
        }
        
        // Initial envelope is flat at 0.5 from time 0 to 5.0 on a 0 to 1.0 value scale, named from
        // the GUI.EnvelopeName resource.
        EnvelopePoints pp = new EnvelopePoints();
        pp.setName(_name);
        pp.setMaximumValue(1.0);
        pp.add(0, .5);
        pp.add(5.0, .5);
        
		this.setPoints(pp);
		this.add(_envEditor);
		
		_envelopeTB = Resources.getToggleButton("GUI.EnvelopeButton", this);
		if (_envelopeTB != null) {
			this.add(_envelopeTB);
			_envelopeTB.addActionListener(l2);
		}
		
		_envelopeResetB = Resources.getButton("GUI.EnvelopeResetButton", this);
		if (_envelopeResetB != null) {
			this.add(_envelopeResetB);
			_envelopeResetB.addActionListener(l2);
		}
		
		_envelopeBarsTB = Resources.getToggleButton("GUI.EnvelopeBarsButton", this);
		if (_envelopeBarsTB != null) {
			this.add(_envelopeBarsTB);
			_envelopeBarsTB.addActionListener(l2);
		}
		
		_zoomXS = Resources.getSFSlider("GUI.EnvelopeRangeSlider");
		if (_zoomXS != null) {
			_zoomXS.addChangeListener(this);
			_zoomXS.addMouseListener(this);
			this.add(_zoomXS);
		}
    }
    

	public JToggleButton getEnvelopeButton()
	{
		return _envelopeTB;
	}

	public JToggleButton getInfoButton()
	{
		return _envelopeBarsTB;
	}
	
	
	public JButton getResetButton()
	{
		return _envelopeResetB;
	}

	
	public SFSlider getZoomSlider()
	{
		return _zoomXS;
	}
	
	
	/**
	 * Builds and styles the editor from Resources. The editor starts disabled, and only the
	 * envelope toggle in actionPerformed enables it; the text point color is set only when its
	 * resource is present.
	 */
	public SFEnvelopeEditor getEditorInstance()
	{
		SFEnvelopeEditor e = new SFEnvelopeEditor();
		
        Point pt = Resources.getPoint("GUI.EnvelopeLoc");
        Dimension d = Resources.getDimension("GUI.EnvelopeSize");
        e.setBounds(new Rectangle(pt, d));
        
        e.setForeground(Resources.getColor("GUI.FColor"));
        e.setBackground(Resources.getColor("GUI.EnvelopeBGColor"));
        e.setBackgroundDisabled(Resources.getColor("GUI.EnvelopeBGOffColor"));
        e.setFrameColor(Resources.getColor("GUI.FrameColor"));
        
        Font font = Resources.getFont("GUI.EnvelopeFont");
        e.setFont(font);
        e.setTextColor(Resources.getColor("GUI.EnvelopeFontColor"));
        Color c = Resources.getColor("GUI.EnvelopeFontPointColor");
        if (c != null) {
        	e.setTextPointColor(c);
        }
        e.setTextMode(Resources.getInteger("GUI.EnvelopeTextMode", 0));
        boolean b = Resources.getBoolean("GUI.EnvelopeRounding");
        e.setRounding(b);
        e.setEnabled(false);
        
		return e;
	}
	
	      
	/** Set the absolute maximum value of the envelope.  All points in the envelope are adjusted. */
	public void setMaximumValue(double value)
    {
        // Scales every point value by the ratio of the new maximum to the current one: with a
        // maximum of 1.0 and a new value of 2.0, a point at 0.5 becomes 1.0.
        EnvelopePoints pp = _envEditor.getPoints();
        double percentChange = value / pp.getMaximumValue();
        pp.setMaximumValue(value);
         
        double adjust;
        for (int i = 0; i < pp.size(); i++) {
        	adjust = pp.getPoint(i)[1] * percentChange;
        	pp.getPoint(i)[1] = adjust;
        }
        
        _envEditor.setPoints(pp, false);  // don't alter the size		
    }   
    
    public double getMaximumValue()
    {
    	EnvelopePoints pp = getPoints();
    	return pp.getMaximumValue();
    }     
    
	
	/**
	 * Forwards to the editor only; the panel's own enabled state is left unchanged.
	 */
	public void setEnabled(boolean t)
    {
        _envEditor.setEnabled(t);
    } 
    

    /**
     * Renames the editor's envelope points rather than this component, unlike Component.setName,
     * then repaints so the new name shows.
     */
    public void setName(String name)
    {
		EnvelopePoints pp = this._envEditor.getPoints();
		pp.setName(name);
		this._envEditor.repaint();
    }
    
    
    public String getPointsName()
    {
		EnvelopePoints pp = this._envEditor.getPoints();
		return pp.getName();
    }

    
    public EnvelopePoints getPoints()
    {
    	return _envEditor.getPoints();
    }
    
    
	public void setPoints(EnvelopePoints pp)
    {
		_envEditor.setPoints(pp);
    }
	
	
	public void removePoints()
    {
		EnvelopePoints theseP = this._envEditor.getPoints();
		theseP.removeAllElements();
    }
	
	
	public SFEnvelopeEditor getEnvelopeEditor()
    {
		return _envEditor;
    }
	
	
    public void setPointsFlat()
    {
    	EnvelopePoints pp = this._envEditor.getPoints();
    	
    	// Duration and midpoint are read before removePoints clears the editor's points. With a
    	// duration of 5.0 and a maximum of 1.0, the result is two points at 0.02 and 4.98, both at
    	// 0.5.
    	double max = pp.getTotalDuration();
    	double adjustment = 0.02;
        double midPoint = pp.getMaximumValue() / 2;  
               
        removePoints();       
       	pp.add(adjustment, midPoint);   
       	pp.add(max - adjustment, midPoint);
       	       	
        setPoints(pp); 
    }
    
		
	/**
	 * Sources are told apart by equals against the three buttons; any other source is ignored.
	 */
	public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if (obj.equals(_envelopeTB)) {
        	boolean state = this._envelopeTB.isSelected();
        	this.setEnabled(state);
        } 
        else if (obj.equals(_envelopeResetB)) {
        	setPointsFlat();
        }
        else if (obj.equals(_envelopeBarsTB)) {
        	boolean state = this._envelopeBarsTB.isSelected();
        	this._envEditor.setTextEnabled(state);
        }
    }
	
	
	public void stateChanged(ChangeEvent e)
	{
		Object obj = e.getSource();		
		
		if  (obj.equals(_zoomXS)) {	
			// The slider works in tenths of the x range: a value of 50 shows 5.0 along x.
			double max = _zoomXS.getValue() / 10.0;	
			_envEditor.setMaxWorldX(max);
        	_envEditor.repaint();
		} else if (obj.equals(_zoomYS)) {
			// The y slider value is the top of the range and the bottom lies 96 below it, so a
			// value of 0 shows -96 to 0.
			double max = _zoomYS.getValue();			
			_envEditor.setMaxWorldY(max);
			_envEditor.setMinWorldY(max - 96);
        	_envEditor.repaint();
		}
	}

	
	/**
	 * Reverse of the x mapping in stateChanged: a range of 5.0 sets the slider to 50. Does nothing
	 * when the editor or the slider is absent.
	 */
	public void updateZoomSlider(int x)
	{
		if ((_envEditor == null) || (_zoomXS == null)) {
			return;
		}
		
		double max = _envEditor.getMaxWorldX();
		_zoomXS.setValue((int)(max * 10.0));			
	}
	
		
	// turn off the editor's internal painting once the pointer enters the zoom slider
	public void mouseEntered(MouseEvent e)
	{
		Object obj = e.getSource();
		if ( obj.equals( _zoomXS ) ) {
			_envEditor.setInternalPaintState(false);
		}
	}
	
	
	public void mouseExited(MouseEvent e)
	{
	}

	
	public void mousePressed(MouseEvent e)
	{
	}

	
	public void mouseReleased(MouseEvent e)
	{

	}


	public void mouseClicked(MouseEvent e)
	{


	}
    
}
