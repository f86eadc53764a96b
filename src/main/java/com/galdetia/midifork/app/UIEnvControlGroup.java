/*
 * Builds one control-change group: an envelope editor feeds an envelope player, and each change
 * event from the player, while output is active, is clamped to 0-127 and sent as a MIDI control
 * change with the group's controller number on its current channel. The controller number is set
 * through a pop-up input frame and the channel through a combo box. When Meta is held during a
 * channel choice, the new channel is handed to UI instead of being set here. When Meta is held
 * during an envelope button action, the command also goes to UI.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;
import com.galdetia.ca.midi.MidiOutputHandler;
import com.galdetia.jsyn.SFEnvelopePlayer;
import com.galdetia.ui.MeterCanvas;
import com.galdetia.ui.SFEnvelopePanel;
import com.galdetia.ui.SFInputFrame;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.sound.midi.ShortMessage;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One MIDI controller driven by one envelope: the player's values go out as control changes on
 * the group's channel, and the meter shows the last value sent.
 */
public class UIEnvControlGroup extends JPanel implements
	ItemListener, EditListener, ActionListener, ChangeListener {
	
	UI _ui;
	JComboBox _ctrlChannelComboB;
	JTextField _ctrlNumField;
	SFInputFrame _inputFrame;
	SFEnvelopePanel _env;
	SFEnvelopePlayer _envPlayer;
	MeterCanvas _meter;
	int _controlNum;
	int _currChannel=0;
	MidiOutputHandler _out;
	boolean _outputActive;
	
	public UIEnvControlGroup(UI ui) {
		super();
		// With a null layout each child shows only where it is placed, which is why the meter and
		// envelope panel take their bounds from resource points and sizes.
		setLayout(null);
		
		_ui=ui;
		// Fetched once here; stateChanged sends every control change through this handler.
		_out=_ui._mf.getMidiOutputHandler();
		
		_ctrlNumField=Resources.getTextField("GUI.CtrlNumField");
		add(_ctrlNumField);
		// a click on the number opens the input window over it
		_ctrlNumField.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				_inputFrame.setText(String.valueOf(_controlNum));
				_inputFrame.setLocation(_ctrlNumField.getLocationOnScreen());
				_inputFrame.setVisible(true);
			}
		});
		// Created after the mouse listener above is registered, which works because the listener
		// reads _inputFrame only on a press; actionPerformed recognises the frame's text field as
		// an event source.
		_inputFrame=new SFInputFrame(_ui._mf, this);
		
		_ctrlChannelComboB=Resources.getComboBox("GUI.CtrlChannelComboB");
		// Sixteen rows let all channel items show without scrolling.
		_ctrlChannelComboB.setMaximumRowCount(16);
		// Items are "1" to "16"; the selected index is the MIDI channel, as in UIXYGroup.
		for (int i=1;i<=16;i++) _ctrlChannelComboB.addItem(String.valueOf(i));
		add(_ctrlChannelComboB);
		_ctrlChannelComboB.addItemListener(this);
		
		_meter=new MeterCanvas(Resources.getColor("GUI.FColor"), false);
		_meter.setBounds(new Rectangle(Resources.getPoint("GUI.CtrlMeterLoc"), Resources.getDimension("GUI.CtrlMeterSize")));
		add(_meter);
		
		_env=new SFEnvelopePanel(this, this);
		_env.setBounds(new Rectangle(Resources.getPoint("GUI.CtrlEnvelopePanelLoc"), Resources.getDimension("GUI.EnvelopePanelSize")));
		_env.setMaximumValue(Resources.getInteger("GUI.CtrlEnvelopeMaxYRange", 127));
		add(_env);
		_envPlayer=new SFEnvelopePlayer();
		_envPlayer.addChangeListener(this);
		// The player starts with the editor's current points, so playing before any edit still has
		// an envelope.
		_envPlayer.updateEnvelope(_env.getPoints());
	}
	
	public SFEnvelopePanel getEnvelopePanel() { return _env; }
	public SFEnvelopePlayer getEnvelopePlayer() { return _envPlayer; }
	public MeterCanvas getMeter() { return _meter; }
	public SFInputFrame getInputFrame() { return _inputFrame; }
	
	public int getControlNum() { return _controlNum; }
	/**
	 * Does not refresh the text field; call updateField afterwards to show the new number.
	 */
	public void setControlNum(int num) { _controlNum=num; }
	
	public void updateField() {
		_ctrlNumField.setText(String.valueOf(_controlNum));
	}
	
	public void setChannel(int channel) {
		// Expected to be 0-15, because stateChanged adds it to the control change status: channel
		// 2 gives 176 + 2 = 178.
		_currChannel=channel;
	}
	
	public void setEnvelopeName(String name) {
		_env.setName(name);
	}
	
	/**
	 * Set true to activate, false to de-activate; nothing is sent while off.
	 */
	public void setActive(boolean state) {
		// Only gates sending in stateChanged; a running player keeps producing change events while
		// inactive.
		_outputActive=state;
	}
	
	public void objectEdited(Object src, Object item) {
		// _env is null while its own constructor reports the first points
		if (_env != null && src==_env.getEnvelopeEditor()) {
			// The edited points replace the player's envelope before queueLoop is called on it.
			_envPlayer.updateEnvelope((EnvelopePoints)item);
			_envPlayer.queueLoop();
		}
	}
	
	public void stateChanged(ChangeEvent event) {
		// Events from any other source, and all events while inactive, are dropped.
		if (event.getSource() != _envPlayer || !_outputActive) return;
		// The player value is cut to an int and then clamped: 130.6 becomes 130 and then 127, and
		// -3.2 becomes -3 and then 0.
		int value=Math.max(0, Math.min(127, (int)_envPlayer.getValue()));
		_out.sendMessage(ShortMessage.CONTROL_CHANGE+_currChannel, _controlNum, value);
		_meter.setScale(value/_env.getMaximumValue(), 1.0);
	}
	
	public void actionPerformed(ActionEvent event) {
		Object object=event.getSource();
		KeyEvent keyEvent=_ui.getKeyHandler().getLastEvent();
		// UIKeyHandler keeps the last pressed key until a release clears it, so this tests whether
		// Meta is held right now.
		boolean allGroups=keyEvent != null && keyEvent.isMetaDown();
		
		if (object==_inputFrame.getTextField()) {
			// a number 0-127 sets the controller, any other text leaves it
			try {
				// Input " 74 " is trimmed and sets controller 74, while "200" or "abc" leaves it
				// unchanged; the frame is hidden in every case.
				int num=Integer.parseInt(_inputFrame.getText().trim());
				if (num >= 0 && num <= 127) {
					setControlNum(num);
					updateField();
				}
			} catch(NumberFormatException e) {}
			_inputFrame.setVisible(false);
		} else if (object==_env.getEnvelopeButton()) {
			boolean status=_env.getEnvelopeButton().isSelected();
			// The group command goes to UI first, and this group still starts or stops its own
			// player. The reset and info buttons act here only through UI.
			if (allGroups) _ui.handleGroupControlCommand(SFEnvelopePanel.PLAY_CMD, status);
			if (status) _envPlayer.start();
			else _envPlayer.stop();
			_meter.setState(status);
		} else if (object==_env.getResetButton()) {
			if (allGroups) _ui.handleGroupControlCommand(SFEnvelopePanel.RESET_CMD, _env.getResetButton().isSelected());
		} else if (object==_env.getInfoButton()) {
			if (allGroups) _ui.handleGroupControlCommand(SFEnvelopePanel.INFO_CMD, _env.getInfoButton().isSelected());
		}
	}
	
	public void itemStateChanged(ItemEvent event) {
		// A combo box change fires DESELECTED for the old item and SELECTED for the new one, so
		// only the latter is handled, once per choice.
		if (event.getStateChange() != ItemEvent.SELECTED) return;
		int chan=_ctrlChannelComboB.getSelectedIndex();
		KeyEvent keyEvent=_ui.getKeyHandler().getLastEvent();
		if (keyEvent != null && keyEvent.isMetaDown()) {
			_ui.setGroupControlChannel(chan);
		} else {
			setChannel(chan);
		}
		_ui.resetFocus();
	}
}
