/*
 * Shows a message in a fixed-size, non-resizable frame whose text area and OK button come from
 * Resources. setVisible places the frame with SFUtilities.setAlertLocation before showing it. OK
 * hides the frame and, when setFatal(true) was called, sends MESSAGE_QUIT to the listener.
 */
package com.galdetia.ui;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.util.SFUtilities;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * SFMessageFrame is intended to be used for application alerts, warnings and
 * errors, but may be used for any message display.
 */

public class SFMessageFrame 
	extends JFrame
	implements ActionListener 
{

	/**
	 * Code passed to the listener's handleMessage when a fatal message is dismissed.
	 */
	public static final int MESSAGE_QUIT = 1;

	private JTextArea	_infoTA;
	private JButton 	_okB;
	private boolean		_fatalFlag;
	
	private SFMessageListener _messageListener;
	
	
	public SFMessageFrame(Frame parent, SFMessageListener listener)
	{
		super("");
		
		_messageListener = listener;
		
    	Dimension d = Resources.getDimension("APP.MessageFrameSize");

    	this.setSize(d.width, d.height);
    	this.setResizable(false);
    	
    	JPanel panel = new JPanel();
    	this.setContentPane(panel);
    	panel.setLayout(null);	

		_infoTA = Resources.getTextArea("APP.MessageFrameInfo");
		if (_infoTA != null) {
			_infoTA.setOpaque(false);
			panel.add(_infoTA);
		}	
		
		_okB = Resources.getButton("APP.MessageOKButton", this);
		if (_okB != null) {
			panel.add(_okB);
		}
	}
	
	
	public void setFatal(boolean state)
	{
		_fatalFlag = state;
	}
	
	
	public void setVisible(boolean t)
	{
		if (t == true) {
			SFUtilities.setAlertLocation(this);
		}
		super.setVisible(t);
	}
	
		
	public void setInfo(String text)
	{
		if (_infoTA != null) {
			_infoTA.setText(text);
			Debug.trace("SFMessageFrame.setInfo: " + text);
		}
	}
	
	
	/**
	 * The listener is used only here, so it may be null as long as the frame is never marked
	 * fatal.
	 */
	public void actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
		if (_fatalFlag == true) {
			_messageListener.handleMessage(MESSAGE_QUIT);
		}
	}
	
}
