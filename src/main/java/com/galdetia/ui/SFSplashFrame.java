/*
 * Shows an application's splash window, sized from resources, with the version string as its
 * title, an info line, and three buttons that report to the subclass's actionPerformed. The
 * constructor ends in INFO_STATE, so the buttons stay hidden until setState(BUTTON_STATE) is
 * called. Showing the window first places it through SFUtilities.setAlertLocation.
 */
package com.galdetia.ui;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.util.SFUtilities;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * The first window of an application: its title and a start-up line, and in state 1 the Try,
 * Register and Purchase buttons. Subclasses tell the buttons apart in actionPerformed.
 */

public abstract class SFSplashFrame 
	extends JWindow
	implements ActionListener 
{
	
	public static final int INFO_STATE		= 0;
	public static final int BUTTON_STATE	= 1;
	
	private JLabel		_infoL;
	private JButton		_tryB;
	private JButton		_registrationB;
	private JButton		_purchaseB;
	
	
	public SFSplashFrame(Frame parent)
	{
		super(parent);
		
		Dimension d = Resources.getDimension("APP.SplashFrameSize");
		this.setSize(d.width, d.height);
		
		JPanel panel = new JPanel();
		this.setContentPane(panel);
		// A null layout puts the labels and buttons where their own bounds place them.
		panel.setLayout(null);
		
		JLabel titleL = Resources.getLabel("APP.SplashTitleLabel");
		titleL.setText(Resources.getString("APP.VERSION"));
		panel.add(titleL);
		
		_infoL = Resources.getLabel("APP.SplashInfoLabel");
		panel.add(_infoL);
		
		_tryB = Resources.getButton("APP.SplashTryButton", this);
		panel.add(_tryB);
		_registrationB = Resources.getButton("APP.SplashRegisterButton", this);
		panel.add(_registrationB);
		_purchaseB = Resources.getButton("APP.SplashPurchaseButton", this);
		panel.add(_purchaseB);
		
		// The buttons start out visible, so this hides them until BUTTON_STATE is chosen.
		setState(INFO_STATE);
	}
	
	
	public JButton getTryButton() { return _tryB; }
	public JButton getRegistrationButton() { return _registrationB; }
	public JButton getPurchaseButton() { return _purchaseB; }
	
	
	/**
	 * INFO_STATE shows the start-up line alone, BUTTON_STATE the buttons beside it.
	 */
	public void setState(int state)
	{
		// Any value other than BUTTON_STATE, such as 0 or 2, hides all three buttons.
		boolean buttons = (state == BUTTON_STATE);
		_tryB.setVisible(buttons);
		_registrationB.setVisible(buttons);
		_purchaseB.setVisible(buttons);
	}
	
	
	public void setInfo(String text)
	{
		_infoL.setText(text);
		// Every info text is also traced, so start-up steps appear in the debug output.
		Debug.trace("SFSplashFrame.setInfo: " + text);
	}
	
	
	public void setVisible(boolean t)
	{
		if (t == true) {
			// The window is positioned before super.setVisible, so it appears at its place; hiding
			// leaves the location unchanged.
			SFUtilities.setAlertLocation(this);
		}
		super.setVisible(t);
	}
}
