package com.galdetia.ui;

import com.alletro.util.Resources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * A generic popup window for entering a String or number.
 */

public class SFInputFrame 
	extends JWindow
{
	
	protected JTextField _field;
	
	
	public SFInputFrame(JFrame owner, ActionListener l)
    {    		
    	// Owned by the frame and shown without a title bar.
    	super(owner);
    	
		_field = Resources.getTextField("SF.InputFrameField");
		// If the resource yields no field, setVisible(true), setText and getText will throw.
		if (_field != null) {	
			this.getContentPane().add(_field, BorderLayout.CENTER);
			_field.addActionListener(l);
		}
    	
	   	// Enter and Escape typed in the field, which has the keys, both just hide the window. Enter
	   	// also reaches the listener l through the field's own action event.
	   	_field.addKeyListener(new KeyAdapter() {
  			public void keyPressed(KeyEvent e) {
  				int keyCode = e.getKeyCode();	
		        if (keyCode == KeyEvent.VK_ENTER) {
				    SFInputFrame.this.setVisible(false);
		        } else if (keyCode == KeyEvent.VK_ESCAPE) {
		        	SFInputFrame.this.setVisible(false);
				}
    		}
    	});
	   	
		this.pack();			
    }
    
    
    public void actionPerformed(ActionEvent e) 
    {    
    	this.setVisible(false);
    }            
    
    
    public void setVisible(boolean show)
    {
    	if (show == true) {
        	// Focus goes to the window first, then to the field. The text is selected so that
        	// typing replaces the previous entry.
        	this.requestFocus();
        	_field.requestFocus();
        	_field.selectAll();
        }
       	super.setVisible(show);
    }
    
  	
    public void setText(String s)
    {
    	_field.setText(s);
    }
    
    
    public JTextField getTextField()
    {
    	return _field;
    }
    
    
    public String getText()
    {
    	return _field.getText();
    } 

}
