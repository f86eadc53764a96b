/*
 * Collects a registration name and number in a null-layout frame whose size, title, labels, fields
 * and buttons come from Resources. Enter and Escape pressed while the frame has focus click OK and
 * Cancel. OK calls validateRegistration, while Cancel resets the close action and hides the frame.
 * showThanks and showError show a message in the title bar for a timed pause and then restore the
 * saved title.
 */
package com.galdetia.ui;

import com.alletro.util.Resources;
import com.galdetia.license.Serial;
import com.galdetia.util.SFUtilities;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * Provides application registration services.
 * 
 * @see com.galdetia.license.Serial
 */

public class SFRegistrationFrame 
	extends JFrame
	implements ActionListener 
{
	
	public static final int DEFAULT_CLOSE_ACTION	= 0;
	public static final int SPLASH_CLOSE_ACTION		= 1;
	public static final int PREF_CLOSE_ACTION		= 2;

	JButton _okB;
	JButton _cancelB;
	
	Serial _serial;
	
	JLabel _regNameTitleL;
	JLabel _regNumberTitleL;
	JLabel _regVersionTitleL;
	JTextField _regNameTF;
	JTextField _regNumberTF;
	JLabel _regVersionL;
	
	/**
	 * Caller-set marker such as SPLASH_CLOSE_ACTION or PREF_CLOSE_ACTION, read back through
	 * getCloseAction; Cancel sets it back to DEFAULT_CLOSE_ACTION.
	 */
	int _closeAction = DEFAULT_CLOSE_ACTION;
	
	/**
	 * Kept so the title can be restored after showThanks or showError replaces it.
	 */
	String _title;
	
	public SFRegistrationFrame()
    {
    	Dimension d = Resources.getDimension("APP.RegFrameSize");
    	this.setSize(d.width, d.height);
    	this.setResizable(Resources.getBoolean("APP.RegFrameResizable"));
    	_title = Resources.getString("APP.RegFrameTitle");
    	this.setTitle(_title);
		
		JPanel panel = new JPanel();
		panel.setLayout(null);
		this.setContentPane(panel);
		
		init(panel);
		
	   	this.addKeyListener(new KeyAdapter() {
  			public void keyPressed(KeyEvent e) {
  				int keyCode = e.getKeyCode();	
		        if (keyCode == KeyEvent.VK_ENTER) {
				   _okB.doClick();
		        } else if (keyCode == KeyEvent.VK_ESCAPE) {
		        	_cancelB.doClick();
				}
    		}
    	});
    }
    
 
    public void setCloseAction(int action)
    {
    	_closeAction = action;
    } 

    public int getCloseAction()
    {    	
    	return _closeAction;
    }          
    
    
    /**
     * Returns false in this class; actionPerformed ignores the result, so OK neither hides the
     * frame nor shows a message by itself.
     */
    public boolean validateRegistration()
    {
    	return false;
    }
    
    
    public void setVisible(boolean t)
    {
    	if (t == true) {
    		SFUtilities.setAlertLocation(this);
    		super.setVisible(t);
    	} else {
    		super.setVisible(t);
    	}
    }
    
  	
    /**
     * Unlike Component.setName and getName, this pair writes and reads the name text field, not
     * the component's name.
     */
    public void setName(String name)
    {
    	_regNameTF.setText(name);
    }
    

    public void setNumber(String number)
    {
    	_regNumberTF.setText(number);
    }
    
    
	public String getName()
	{
		return _regNameTF.getText();
	}
	
	
	public String getNumber()
	{
		return _regNumberTF.getText();
	}
 
 		
    public void actionPerformed(ActionEvent e) 
    {    
    	
    	Object obj = e.getSource();
    	
    	if (obj == _okB) {
    		validateRegistration();
    	} else if (obj == _cancelB) {  
    		_closeAction = DEFAULT_CLOSE_ACTION;		
    		this.setVisible(false);
    	}
    }
    
    
    public void showThanks()
	{
		this.setTitle(Resources.getString("APP.RegThankyouMessage"));
		// Blocks the calling thread for the timeout in milliseconds, with 1000 passed as the
		// default, while the thank-you title is shown.
		SFUtilities.sleep(Resources.getInteger("APP.RegThankyouTimeout", 1000));
		this.setVisible(false);
		this.setTitle(_title);
	}
	
	
	public void showError()
	{
		this.setTitle(Resources.getString("APP.RegErrorMessage"));
		SFUtilities.sleep(Resources.getInteger("APP.RegErrorTimeout", 1000));
		this.setTitle(_title);
	}
	
	
	/**
	 * Each widget is added only if Resources returns one, and the version label's text is replaced
	 * by the APP.VERSION string. The accessors and the key handler assume the fields and buttons
	 * exist.
	 */
	public void init(JPanel p)
	{
    	_okB = Resources.getButton("APP.RegOKButton", this);
    	if (_okB != null) {
    		p.add(_okB);
    	}
    	
    	_cancelB = Resources.getButton("APP.RegCancelButton", this);
    	if (_cancelB != null) {
    		p.add(_cancelB);
    	}
    
    	_regNameTitleL = Resources.getLabel("APP.RegNameTitleLabel");
    	if (_regNameTitleL != null) {
    		p.add(_regNameTitleL);
    	}
    	
    	_regNameTF = Resources.getTextField("APP.RegNameTextField");
    	if (_regNameTF != null) {
    		_regNameTF.setBorder(new EtchedBorder());
    		p.add(_regNameTF);
    	}
    	
    	_regNumberTitleL = Resources.getLabel("APP.RegNumberTitleLabel");
    	if (_regNumberTitleL != null) {
    		p.add(_regNumberTitleL);
    	}
    	
    	_regNumberTF = Resources.getTextField("APP.RegNumberTextField");
    	if (_regNumberTF != null) {
    		_regNumberTF.setBorder(new EtchedBorder());
    		p.add(_regNumberTF);
    	}
    	
    	_regVersionTitleL = Resources.getLabel("APP.RegVersionTitleLabel");
    	if (_regVersionTitleL != null) {
    		p.add(_regVersionTitleL);
    	}
    	
		_regVersionL = Resources.getLabel("APP.RegVersionLabel");
		if (_regVersionL != null) {
			_regVersionL.setText(Resources.getString("APP.VERSION"));
			p.add(_regVersionL);
		}	
	}
}
