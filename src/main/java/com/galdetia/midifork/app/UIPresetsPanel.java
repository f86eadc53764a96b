/*
 * Saves the XY and control groups held by UI as named presets, and loads them back, through a
 * Presets store of documents. On save, getUIData writes each group's output type, channel,
 * envelope toggles and envelope points as "key = value" lines and passes the text to
 * Presets.handleSavePreset. The panel is registered as a PresetsListener, so presetAdded and
 * presetsChanged keep the combo box and _docs in step with what Presets reports. Choosing a combo
 * box entry finds the document in _docs by name and pushes its map into the groups through
 * setPreset. Saving and loading use the same key constants, so a key renamed on one side stops
 * matching on the other.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.galdetia.app.Presets;
import com.galdetia.app.PresetsListener;
import com.galdetia.app.SFDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class UIPresetsPanel extends JPanel
	implements ItemListener, ActionListener, PresetsListener {
	/**
	 * Separates the envelope name, its maximum value and its point data inside one value. It is
	 * passed to both pointsToString and parseEnvelopePoints, so writing and reading split the same
	 * way.
	 */
	public final String ENVELOPE_TOKEN = "|";
	/**
	 * XY group keys get "_" and the group index, so group 2's type is "MIDI_OUT_TYPE_2". Envelope
	 * keys get group and panel, so group 1's first panel is active under "ENVELOPE_ACTIVE_1_0".
	 */
	public final String MIDI_OUT_TYPE = "MIDI_OUT_TYPE";
	public final String MIDI_OUT_CHANNEL = "MIDI_OUT_CHANNEL";
	public final String ENVELOPE_PREFIX = "ENVELOPE_";
	public final String ENVELOPE_ACTIVE = "ENVELOPE_ACTIVE_";
	public final String ENVELOPE_INFO = "ENVELOPE_INFO_";
	//control group presets
	public final String CTRL_GROUP_CHANNEL = "CTRL_GROUP_CHANNEL_";
	/**
	 * Control group keys add only the group index, so group 3's controller number is under
	 * "CTRL_GROUP_NUM_3".
	 */
	public final String CTRL_GROUP_NUM = "CTRL_GROUP_NUM_";
	public final String CTRL_ENVELOPE_PREFIX = "CTRL_ENVELOPE_";
	public final String CTRL_ENVELOPE_ACTIVE = "CTRL_ENVELOPE_ACTIVE_";
	public final String CTRL_ENVELOPE_INFO = "CTRL_ENVELOPE_INFO_";
	private UI _ui;
	/**
	 * Document list from the last non-null presetsChanged. While it is null, selectPreset does
	 * nothing.
	 */
	protected Vector _docs;
	protected Presets _presets;
	/**
	 * Name that selectPreset last applied. itemStateChanged skips it, so selecting the same entry
	 * again does not reload it.
	 */
	protected String _currentPreset;
	JComboBox _presetsCB;
	JButton _presetsSaveB;

	public UIPresetsPanel(UI ui) {
		super();
		setLayout(null);
		_ui=ui;
		_presets=new Presets("Midifork"); 
		// The listener is added before update(), so list changes that update reports already reach
		// presetsChanged.
		_presets.addPresetsListener(this);
		_presets.setDocType(SFDocument.MIDIFORK_PRESET_DOCTYPE); 
		_presetsCB=Resources.getComboBox("GUI.PresetsComboB");
		if (_presetsCB != null) {
			_presetsCB.setMaximumRowCount(40); 
			add(_presetsCB);
			
			try {
				// A failing update is only printed. Construction goes on with whatever the combo
				// box holds.
				_presets.update();
			} catch(Exception e) { e.printStackTrace(); }
			// The item listener is added only after update(), so filling the box does not load
			// presets one by one.
			_presetsCB.addItemListener(this);			
			// put def text at top
			_presetsCB.insertItemAt(Resources.getString("GUI.PresetsComboBItem0Text"), 0);
			_presetsCB.setSelectedIndex(0);
			// Applies the default preset straight from _docs without changing the selection, so
			// the box keeps showing its first entry.
			selectPreset(Resources.getString("APP.PresetDefaultFileName"));
		}
		_presetsSaveB=Resources.getButton("GUI.PresetsSaveButton", this);
		if (_presetsSaveB != null) add(_presetsSaveB);
	}

	public JButton getSaveButton() {
		return _presetsSaveB;
	}

	public void actionPerformed(ActionEvent event) {
		
		if (event.getSource().equals(_presetsSaveB)) {
			String data=getUIData();
			_presets.handleSavePreset(data);
		}
	}
	
	/**
	 * Builds the save text: a version and doctype header, then XY groups, then control groups.
	 * Both envelope panels (j = 0, 1) are written for each XY group. An envelope value is
	 * name|maximum|points.
	 */
	private String getUIData() {
		StringBuffer buf=new StringBuffer();
		buf.append(SFDocument.DKEY_VERSION); buf.append(" = "); buf.append(Resources.getString("APP.VERSION")); buf.append("\n");
		buf.append(SFDocument.DKEY_DOCTYPE); buf.append(" = "); buf.append(SFDocument.MIDIFORK_PRESET_DOCTYPE); buf.append("\n");
		int groups=_ui._xyGroup.length;
		for (int i=0;i<groups;i++) {
			// per group
			buf.append(MIDI_OUT_TYPE+"_"+i); buf.append(" = "); buf.append(_ui._xyGroup[i]._xyComboB.getSelectedItem()); buf.append("\n");
			buf.append(MIDI_OUT_CHANNEL+"_"+i); buf.append(" = "); buf.append(_ui._xyGroup[i]._xyChannelComboB.getSelectedItem()); buf.append("\n");
			// envelope panels
			for (int j=0;j<2;j++) {
				buf.append(ENVELOPE_ACTIVE); buf.append(String.valueOf(i)); buf.append("_"); buf.append(String.valueOf(j)); buf.append(" = "); 
				buf.append(String.valueOf(_ui._xyGroup[i].getEnvelopePanel(j).getEnvelopeButton().isSelected())); buf.append("\n");
				buf.append(ENVELOPE_INFO); buf.append(String.valueOf(i)); buf.append("_"); buf.append(String.valueOf(j)); buf.append(" = "); 
				buf.append(String.valueOf(_ui._xyGroup[i].getEnvelopePanel(j).getInfoButton().isSelected())); buf.append("\n");		
				// envelope points
				EnvelopePoints points=_ui._xyGroup[i].getEnvelopePanel(j).getPoints();
				buf.append(ENVELOPE_PREFIX); buf.append(String.valueOf(i)); buf.append("_"); buf.append(String.valueOf(j)); buf.append(" = "); 
				buf.append(points.getName()); buf.append(ENVELOPE_TOKEN);
				buf.append(points.getMaximumValue());buf.append(ENVELOPE_TOKEN);
				buf.append(Presets.pointsToString(points, ENVELOPE_TOKEN));
				buf.append("\n");
			}	
		} // each group
		groups=_ui._ctrlGroup.length;
		//control group presets
		for (int i=0;i<groups;i++) {
			// Control group lines use "=" with no spaces around it.
			buf.append(CTRL_GROUP_NUM+i+"="+_ui._ctrlGroup[i].getControlNum()+"\n");
			buf.append(CTRL_GROUP_CHANNEL+i+"="+_ui._ctrlGroup[i]._ctrlChannelComboB.getSelectedItem()+"\n");
			boolean active=_ui._ctrlGroup[i].getEnvelopePanel().getEnvelopeButton().isSelected();
			buf.append(CTRL_ENVELOPE_ACTIVE+i+"="+active+"\n");
			active=_ui._ctrlGroup[i].getEnvelopePanel().getInfoButton().isSelected();
			buf.append(CTRL_ENVELOPE_INFO+i+"="+active+"\n");
			EnvelopePoints points=_ui._ctrlGroup[i].getEnvelopePanel().getPoints();
			buf.append(CTRL_ENVELOPE_PREFIX+i+"=");
			buf.append(points.getName()); buf.append(ENVELOPE_TOKEN);
			buf.append(points.getMaximumValue());buf.append(ENVELOPE_TOKEN);
			String pointsAsString=Presets.pointsToString(points, ENVELOPE_TOKEN);
			buf.append(pointsAsString+"\n");
		}
		return buf.toString();	
	}

	/**
	 * If the name is already listed, it is only traced and not added again. Either way it is then
	 * selected, which loads it through itemStateChanged if it differs from _currentPreset.
	 */
	public void presetAdded(Object src, SFDocument doc) {
		String presetName=doc.getName();
		// make sure preset with same name doesnt exist already
		boolean nameFound=false;
		for (int i=0;i<_presetsCB.getItemCount();i++) {
			if (presetName.equals(_presetsCB.getItemAt(i))) {
				nameFound=true; 
				Debug.trace(presetName+" is already in presets...");
			}
		}
		if (!nameFound) _presetsCB.addItem(presetName);
		_presetsCB.setSelectedItem(presetName);
	}

	/**
	 * A null list is ignored and the previous _docs is kept. _docs is assigned before the box is
	 * refilled, so the item events raised by removeAllItems and addItem find the new documents in
	 * selectPreset. The entry inserted at index 0 by the constructor is removed with the rest.
	 */
	public void presetsChanged(Object src, Vector docs) {
		if (docs != null) {			
			_docs=docs;
			if (_presetsCB != null) {
				_presetsCB.removeAllItems();				
				for (int i=0;i<docs.size();i++) {					
					String docName=((SFDocument)docs.get(i)).getName();
					_presetsCB.addItem(docName);
				}
			}
		}
	}

	public void itemStateChanged(ItemEvent event) {
		Object object=event.getSource();
		if (_presetsCB != null) {
			// handle preset
			if (object == _presetsCB) {
				// DESELECTED events are ignored, so a change of selection is handled once.
				if (event.getStateChange() != ItemEvent.SELECTED) return;
				String item=(String)_presetsCB.getSelectedItem();
				Debug.trace("UIPresetsPanel.itemStateChanged : "+item);
				// Skips a null selection, the preset already applied, and the literal "- presets"
				// entry.
				if (item != null && !item.equals(_currentPreset) && !item.equals("- presets")) {
					selectPreset(item);
				}
				_ui.resetFocus();
			}
		}
	}

	public void setPresetsIndex(int index) {
		// An index at or beyond the item count is ignored.
		if (index < _presetsCB.getItemCount()) _presetsCB.setSelectedIndex(index);
	}

	public void selectPreset(String name) {
		if (_docs != null) {
			// find doc
			for (int i=0;i<_docs.size();i++) {
				SFDocument doc=(SFDocument)_docs.get(i);
				// The loop does not stop at a match, so if several documents share a name, each is
				// applied and the last one wins.
				if (doc != null && name.equals(doc.getName())) {
					_currentPreset=name;
					Debug.trace("selectPreset: "+name);
					setPreset(doc.getMap()); 
				}
			}
			
		}
	}

	/**
	 * Each key is optional; missing keys leave their controls as they are, so a partial map
	 * changes only what it names. setSelectedItem on these non-editable boxes ignores values that
	 * are not listed. A match fires the group's own item listener, so type and channel take effect
	 * as if the user had chosen them.
	 */
	public void setPreset(Map map) {
		if (map != null) {
			int groups=_ui._xyGroup.length;
			for (int i=0;i<groups;i++) {
				// per group
				String key=MIDI_OUT_TYPE+"_"+i; 
				if (map.containsKey(key)) {
					_ui._xyGroup[i]._xyComboB.setSelectedItem(map.get(key));
				}
				key=MIDI_OUT_CHANNEL+"_"+i; 
				if (map.containsKey(key)) {
					_ui._xyGroup[i]._xyChannelComboB.setSelectedItem(map.get(key));
				}
				// envelope panel
				for (int j=0;j<2;j++) {
					// envelope is active?
					key=ENVELOPE_ACTIVE+i+"_"+j;
					if (map.containsKey(key)) {
						// Boolean.valueOf gives true only for "true", ignoring case. Any other
						// text, or null, gives false.
						boolean active=Boolean.valueOf((String)map.get(key)).booleanValue();
						setButtonPreset(_ui._xyGroup[i].getEnvelopePanel(j).getEnvelopeButton(), active);
					}
					key=ENVELOPE_INFO+i+"_"+j;
					if (map.containsKey(key)) {
						boolean active=Boolean.valueOf((String)map.get(key)).booleanValue();
						setButtonPreset(_ui._xyGroup[i].getEnvelopePanel(j).getInfoButton(), active);												
					}
					// envelope points
					key=ENVELOPE_PREFIX+i+"_"+j; 
					if (map.containsKey(key)) {
						try {
							EnvelopePoints points=Presets.parseEnvelopePoints((String)map.get(key), ENVELOPE_TOKEN);
							_ui._xyGroup[i].getEnvelopePanel(j).setPoints(points);
						} catch(Exception e) {
							Debug.trace("ERROR: setting "+key);
							e.printStackTrace();							
						}
					}
				} //envelope panel
			} // group
			groups=_ui._ctrlGroup.length;
			for (int i=0;i<groups;i++) {
				//control group presets
				String key=CTRL_GROUP_NUM+i; 
				if (map.containsKey(key)) {
					// Integer.valueOf throws NumberFormatException on non-numeric text. It is not
					// caught here, so the remaining keys are not applied.
					int num=Integer.valueOf((String)map.get(key)).intValue();
					_ui._ctrlGroup[i].setControlNum(num);
					_ui._ctrlGroup[i].updateField();
				}
				key=CTRL_GROUP_CHANNEL+i; 
				if (map.containsKey(key)) {
					_ui._ctrlGroup[i]._ctrlChannelComboB.setSelectedItem(map.get(key));				
				}
				key=CTRL_ENVELOPE_ACTIVE+i; 
				if (map.containsKey(key)) {
					boolean active=Boolean.valueOf((String)map.get(key)).booleanValue();
					setButtonPreset(_ui._ctrlGroup[i].getEnvelopePanel().getEnvelopeButton(), active);					
				}
				key=CTRL_ENVELOPE_INFO+i; 
				if (map.containsKey(key)) {
					boolean active=Boolean.valueOf((String)map.get(key)).booleanValue();
					setButtonPreset(_ui._ctrlGroup[i].getEnvelopePanel().getInfoButton(), active);					
				}
				key=CTRL_ENVELOPE_PREFIX+i; 
				if (map.containsKey(key)) {
					try {
						EnvelopePoints points=Presets.parseEnvelopePoints((String)map.get(key), ENVELOPE_TOKEN);
						_ui._ctrlGroup[i].getEnvelopePanel().setPoints(points);
						// The group's envelope name is refreshed from the panel after the new
						// points are set.
						_ui._ctrlGroup[i].setEnvelopeName(_ui._ctrlGroup[i].getEnvelopePanel().getPointsName());						
					} catch(Exception e) {
						Debug.trace("ERROR: setting "+key);
						e.printStackTrace();
					}
				}
			} //ctrl group
		}		
	}
	
	/**
	 * Uses doClick rather than setSelected so that the button's listeners run as for a user click.
	 * It clicks only when the state differs, so the button ends in the requested state.
	 */
	public void setButtonPreset(JToggleButton b, boolean active) {
		if (active==true && b.isSelected() == false) 
			b.doClick();
		else if (active==false && b.isSelected()==true) 
			b.doClick();		
	}
}
