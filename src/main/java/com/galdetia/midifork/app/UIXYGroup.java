/*
 * Turns an (x, y) position in one XY group into MIDI messages on a chosen channel; the index of
 * the type combo box picks the kind of message. Positions come from the mouse handler on the
 * canvas and from two envelope players. Player 0 drives x and player 1 drives y, both through
 * setXY, which does nothing unless output is active. Each envelope panel passes edits to its
 * player in objectEdited and starts or stops it with its play button. If Meta was down in the last
 * key event, combo and button changes are forwarded to UI for the whole set of groups.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;
import com.galdetia.ca.midi.MidiOutputHandler;
import com.galdetia.jsyn.SFEnvelopePlayer;
import com.galdetia.ui.SFEnvelopePanel;
import com.galdetia.ui.XYCanvas;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.sound.midi.ShortMessage;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UIXYGroup extends JPanel implements
	ItemListener, EditListener, ActionListener, ChangeListener {
	
	UIMouseHandler _mouseHandler;
	UI _ui;
	JComboBox _xyComboB;
	JComboBox _xyChannelComboB;
	XYCanvas _xy;
	SFEnvelopePanel[] _env;
	SFEnvelopePlayer[] _envPlayer;
	/**
	 * Index of the type combo box. setXY handles 0 to 4, and any other value sends nothing.
	 */
	int _currType;
	/**
	 * Zero-based channel that is added to each status byte.
	 */
	int _currChannel=0; 
	/**
	 * Last sent position. An envelope update replaces one axis and keeps the other.
	 */
	int _x=64;
	int _y=64;
	int _lastVelocity=64; // velocity reused by pitch bend output
	MidiOutputHandler _out;
	/**
	 * False by default, so nothing is sent until setActive(true).
	 */
	boolean _outputActive;
	Color _onColor=Resources.getColor("GUI.FColor");
	Color _offColor=Color.black;
	
	public UIXYGroup(UI ui) {
		super();
		setLayout(null);
		
		_ui=ui;
		_out=_ui._mf.getMidiOutputHandler();

		_xyComboB=Resources.getComboBox("GUI.XYPanelComboB");
		if (_xyComboB != null) {
			add(_xyComboB);
			_xyComboB.setMaximumRowCount(16);
			_xyComboB.addItemListener(this);
		}
		_xyChannelComboB=Resources.getComboBox("GUI.XYPanelChannelComboB");
		if (_xyChannelComboB != null) {
			_xyChannelComboB.setMaximumRowCount(16);
			// The selected index, not the text, becomes the channel, so index 0 ("1") is channel
			// 0. This holds only while these are the box's only items.
			for (int i=1;i<=16;i++) _xyChannelComboB.addItem(String.valueOf(i));
			add(_xyChannelComboB);
			_xyChannelComboB.addItemListener(this);
		}
		
		_xy=getXYInstance();
		
		if (_xy != null) add(_xy);
		_env=new SFEnvelopePanel[2];
		_envPlayer=new SFEnvelopePlayer[2];
		for (int i=0;i< 2;i++) {
			_env[i]=new SFEnvelopePanel(this, this);
			if (_env[i] != null) {
				Rectangle r=new Rectangle(Resources.getPoint("GUI.EnvelopePanel"+(i+1)+"Loc"), Resources.getDimension("GUI.EnvelopePanelSize"));
				_env[i].setBounds(r);
				_env[i].setMaximumValue(Resources.getInteger("GUI.EnvelopeMaxYRange", 128));
				add(_env[i]);
				// envelope player
				_envPlayer[i]=new SFEnvelopePlayer();
				_envPlayer[i].addChangeListener(this);
				// Seeds the player with the panel's starting points, so it has an envelope before
				// any edit.
				_envPlayer[i].updateEnvelope(_env[i].getPoints());
			}
		}	
		_mouseHandler=new UIMouseHandler(this);
		_xy.addMouseListener(_mouseHandler);
		_xy.addMouseMotionListener(_mouseHandler);
		
		setEnvelopeNames();
	}
	
	/**
	 * Splits the type label at its first comma and skips the following character. A label like
	 * "Note, Velocity" names panel 0 "Note" and panel 1 "Velocity". A label without a comma leaves
	 * the names as they are.
	 */
	public void setEnvelopeNames() {
		String name=(String)_xyComboB.getSelectedItem();
		int index=name.indexOf(",");
		if (index != -1) {
			_env[0].setName(name.substring(0, index));
			_env[1].setName(name.substring(index+2));
		}		
	}
	
	public SFEnvelopePanel getEnvelopePanel(int index) {
		return _env[index];
	}
	public SFEnvelopePlayer getEnvelopePlayer(int index) { 
		return _envPlayer[index]; 
	}
	
	public Color getOnColor() { return _onColor; }
	public Color getOffColor() { return _offColor; }
	public XYCanvas getXYPanel() { return _xy; }
	public JComboBox getXYTypeComboBox() { return _xyComboB; }
	public JComboBox getChannelComboBox() { return _xyChannelComboB; }
	
	public void sendNoteOff() {
		_out.sendNoteOff(_currChannel);
	}
	
	public void setChannel(int channel) { 
		_currChannel=channel; 
	}
	
	public void setXY(int x, int y) {
		// Returning early also skips the canvas update, so the crosshair does not move while
		// output is off.
		if (_outputActive==false) return;
		
		_x=x; // keep track
		_y=y;

		switch(_currType) {
		
			case 0: // midi note out
				_out.sendNoteOn(_currChannel, _x, _y);
				// Remembers y as the velocity that pitch bend mode reuses for its note on.
				_lastVelocity=_y;
				break;
				
			case 1: // pitch bend
 				_out.sendNoteOn(_currChannel, _x, _lastVelocity);
			 	// send pitch bend info
				int status = ShortMessage.PITCH_BEND + _currChannel; 
				_out.sendMessage(status, 0, _y);
				break;

			case 2: // after touch
				// send pitch bend info
				status = ShortMessage.PITCH_BEND + _currChannel; 
				_out.sendMessage(status, 0, _x);
				// send after touch
				status = ShortMessage.CHANNEL_PRESSURE + _currChannel; 
				_out.sendMessage(status, _y, 0);
				break;
				
			case 3: // control midi message
				// X is the controller number and Y the value.
				status = ShortMessage.CONTROL_CHANGE + _currChannel;
				_out.sendMessage(status, _x, _y);
				break;

			case 4: // program change
				// send program change message
				status = ShortMessage.PROGRAM_CHANGE + _currChannel; 
				_out.sendShortMessage(status, _x);
				break;
			default:
				break;
		}
		_xy.setXY(_x, _y);
		_xy.setCoordinates(_x, _y);		
		_xy.repaint();
	}

	/**
	 * The player is matched by editor identity, and the edited points replace its envelope.
	 */
	public void objectEdited(Object src, Object item) {
		for (int i=0;i< 2;i++) {
			if (_env[i] != null && src==_env[i].getEnvelopeEditor()) {
				_envPlayer[i].updateEnvelope((EnvelopePoints)item);
				_envPlayer[i].queueLoop(); // reset
			}
		}
	}

	public void actionPerformed(ActionEvent event) {
		Object object=event.getSource();
		// Meta is read from the key handler's last key event, not from this action event.
		KeyEvent keyEvent=_ui.getKeyHandler().getLastEvent();

		for (int i=0;i< 2;i++) {
			if (object.equals(_env[i].getEnvelopeButton())) {
				boolean status=_env[i].getEnvelopeButton().isSelected();
				// With Meta held, the change is applied to all groups.
				if (keyEvent != null && keyEvent.isMetaDown()) {
					_ui.handleGroupXYCommand(SFEnvelopePanel.PLAY_CMD, status);	
				}
				if (status==true) {
					_envPlayer[i].start();
				} else {
					_envPlayer[i].stop();					
					// Stopping playback also sends a note off on the current channel.
					sendNoteOff(); 
				}
			} else if (object==_env[i].getInfoButton()) {
				boolean state=_env[i].getInfoButton().isSelected();
				if (keyEvent != null && keyEvent.isMetaDown()) {
					_ui.handleGroupXYCommand(SFEnvelopePanel.INFO_CMD, state);					
				}
			} else if (object==_env[i].getResetButton()) {
				boolean state=_env[i].getResetButton().isSelected();
				if (keyEvent != null && keyEvent.isMetaDown()) {
					_ui.handleGroupXYCommand(SFEnvelopePanel.RESET_CMD, state);					
				}
			}
		}
	}
	
	public void stateChanged(ChangeEvent event) {
		Object source=event.getSource();
		
		for (int i=0;i< 2;i++) {
			if (source.equals(_envPlayer[i])) {
				// The cast truncates and 1 is added: a value of 63.7 becomes 64. Player 0 moves x
				// and player 1 moves y.
				int value=(int) _envPlayer[i].getValue();
				if (i==0) {
					setXY(value+1, _y);
				} else if (i== 1) {
					setXY(_x, value+1); 
				}
			}
		}
		
	}

	public void itemStateChanged(ItemEvent event) {
		Object object=event.getSource();
		if (event.getStateChange() != ItemEvent.SELECTED) return;
		KeyEvent keyEvent=_ui.getKeyHandler().getLastEvent();

		if (object == _xyComboB) {
			int type=_xyComboB.getSelectedIndex();

			if (keyEvent != null && keyEvent.isMetaDown()) {
				// copy all
				_ui.setGroupXYOutputType(type);
			} else {
				// copy one
				setOutputType(type);
			}
		} else if (object == _xyChannelComboB) {
			int chan=_xyChannelComboB.getSelectedIndex();
			if (keyEvent != null && keyEvent.isMetaDown()) {
				// copy all
				_ui.setGroupXYChannel(chan);
			} else {
				// copy one
				setChannel(chan);
			}		
		}
		_ui.resetFocus();
	}

	public void setOutputType(int type) {
		_currType=type; 
		// Panel names come from the combo box's current label, not from the type index.
		setEnvelopeNames();
	}
	
	/**
	 * Set true to activate, false to de-activate 
	 */
	public void setActive(boolean state) {
		_outputActive=state;
		if (_outputActive == false) {
			// Turning output off also sends a note off on the current channel.
			sendNoteOff();
		}
	}
	
	public boolean getActive() {
		return _outputActive;
	}
	
	/**
	 * Clicks the UI's shared output button only when its state differs, so its listeners run and
	 * the button ends in the requested state.
	 */
	public void setOutputState(boolean state) {
		if (state==true && _ui._outActiveTB.isSelected() == false) 
			_ui._outActiveTB.doClick();
		else if (state==false && _ui._outActiveTB.isSelected()==true) 
			_ui._outActiveTB.doClick();		
	}
	

	public XYCanvas getXYInstance() {
		XYCanvas sxy=new XYCanvas();
		String key="GUI.XYPanel";
		Rectangle r=new Rectangle(Resources.getPoint(key+"Loc"), Resources.getDimension(key+"Size"));
		// Bounds are set first so that getWidth and getHeight return the configured size, which
		// the centring below relies on.
		sxy.setBounds(r);
		sxy.setFont(Resources.getFont("GUI.Font"));
		sxy.setFrameColor(Resources.getColor("GUI.FrameColor"));
		sxy.setBackground(Resources.getColor("GUI.XYPanelBColor"));
		sxy.setCrosshairVisible(true);
		sxy.setCoordinatesVisible(true);
		sxy.setCoordinateTracking(false);
		sxy.setCoordinates(sxy.getWidth()/2, sxy.getHeight()/2);
		sxy.setXY(sxy.getWidth()/2, sxy.getHeight()/2);		
		return sxy;
	}
}
