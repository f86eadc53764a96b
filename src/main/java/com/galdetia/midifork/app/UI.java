/*
 * Builds the main window's content as an absolutely positioned panel that becomes the frame's
 * content pane. It holds a MIDI output selector, an active toggle, a presets panel, and arrays of
 * XY groups and envelope control groups whose counts and positions come from Resources keys.
 * Selecting an output re-targets the MidiSetup and the host's output handler, and the toggle
 * pushes its state to every group. The group-command methods broadcast play, reset, info and
 * input-frame commands across all groups. Moving or clicking the host window hides the control
 * groups' input frames and clears the key handler's last event, and the save button follows the
 * host's license flag.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.ca.midi.MidiSetup;
import com.galdetia.ui.SFEnvelopePanel;
import com.galdetia.util.GlobalKeyFilter;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UI extends JPanel implements ActionListener, ChangeListener, ItemListener{
  protected Midifork _mf;
  protected MidiSetup _midiSetup;
  
  protected JToggleButton _outActiveTB;
  protected JComboBox _outputDeviceComboB;
  
  protected UIXYGroup[] _xyGroup;
  protected UIEnvControlGroup[] _ctrlGroup;
  protected UIPresetsPanel _presetsP;
  
  protected UIMouseHandler _mouseHandler;
  protected UIKeyHandler _keyHandler;
  
  protected int _currChannel = 0;
  /**
   * Replaced from GUI.EnvCtrlCount in addPanelItems; the initial 1 holds only before that.
   */
  protected int _ctrlCount = 1;
  
  public UI(Midifork host) {
    _mf = host;
    _midiSetup = _mf.getMidiSetup();
    _keyHandler = new UIKeyHandler(this);
    
    GlobalKeyFilter.getInstance().addKeyListener(_keyHandler);
    // initInterface needs _midiSetup set above, and it creates _presetsP, which setLicenseState
    // below relies on.
    initInterface();
    
    // hide the input frames if the window moves or is clicked...
    _mf.addComponentListener(
      new ComponentAdapter() {
        public void componentMoved(ComponentEvent e) {
          handleGroupControlCommand(SFEnvelopePanel.INPUT_FIELD_CMD, false);
          getKeyHandler().setLastEvent(null);
        }
      }
    );
    _mf.addMouseListener(
      new MouseAdapter() {
        public void mousePressed(MouseEvent me) {
          handleGroupControlCommand(SFEnvelopePanel.INPUT_FIELD_CMD, false);
          getKeyHandler().setLastEvent(null);
        }
      }
    );
    
    // In beta builds the save button keeps its default state; otherwise it is enabled only when
    // the host holds a valid license.
    if(!_mf.isBeta())
      setLicenseState(_mf.getLicenseState());
  }
  
  public UIKeyHandler getKeyHandler(){ return _keyHandler; }
  
  protected void setLicenseState(boolean isValid){
    _presetsP.getSaveButton().setEnabled(isValid);
  }
  
  private void initInterface() {
    Debug.trace("UI.initInterface()");
      
    _mf.setSize(Resources.getDimension("APP.Size"));
    _mf.setResizable(Resources.getBoolean("APP.Resizable"));
    
    // empty menu bar
    JMenuBar menuBar = new JMenuBar();
    _mf.setJMenuBar(menuBar);
    
    // dis we're doin it ourself, no layout managers
    setLayout(null);
    
    // size panel to frame
    setBounds(0, 0, _mf.getBounds().width, _mf.getBounds().height);
    
    // use this panel as the content pane
    _mf.setContentPane(this);
    
    // use heavyweight tool tip popups
    ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    
    // MIDI output:
    JLabel midiOutLabel = Resources.getLabel("GUI.MidiOutputLabel");
    if (midiOutLabel != null) add(midiOutLabel);
    
    _outputDeviceComboB = Resources.getComboBox("GUI.MidiOutputDeviceComboB");
    if (_outputDeviceComboB != null) {
      add(_outputDeviceComboB);
      // The listener is attached before items are added, so adding the first entry to the empty
      // box selects it and fires itemStateChanged. That calls applyChanges with index 0, and its
      // resetFocus does nothing yet because _outActiveTB is still null.
      _outputDeviceComboB.addItemListener(this);
      //add output combo items
      if (_outputDeviceComboB.getItemCount() > 0)
        _outputDeviceComboB.removeAllItems();
      
      int numOuts = _midiSetup.getNumOuts();
      
      try {
        // With no outputs, one message entry is shown and the box disabled; applyChanges ignores
        // that selection because getNumOuts is not positive.
        if (numOuts <= 0) {
          _outputDeviceComboB.addItem(Resources.getString("PREF.MidiNoDeviceFoundMessage"));
          _outputDeviceComboB.setEnabled(false);
        } 
        else {
          // Names are added in device order, so a combo index equals the output index that
          // applyChanges passes to setOutput.
          for (int n = 0; n < numOuts; n++) {
            String name = _midiSetup.getOutputNameAt(n);
            _outputDeviceComboB.addItem(name);
          }
        }
      }
      catch (Exception e) {
        Debug.trace("UI: " + e.toString());
      }
    }
    
    // The groups must exist before the toggle below is clicked, because its action loops over both
    // arrays.
    addPanelItems();
    
    // Active.
    _outActiveTB = Resources.getToggleButton("GUI.ActiveButton", this);
    if (_outActiveTB != null) {
      add(_outActiveTB);
      // doClick selects the toggle and fires actionPerformed, which sets every group active at
      // startup.
      _outActiveTB.doClick(); //force ON on startup
    }
    
    // Presets
    _presetsP = new UIPresetsPanel(this);
    if (_presetsP != null) {
      Rectangle rect = new Rectangle(Resources.getPoint("GUI.PresetsPanelLoc"), 
          Resources.getDimension("GUI.PresetsPanelSize"));
      _presetsP.setBounds(rect);
      add(_presetsP);
    }
    }
    
    public void addPanelItems() {
      // Each XY group n reads GUI.Group{n+1}Loc and GUI.Group{n+1}Size, so n = 0 uses
      // GUI.Group1Loc and GUI.Group1Size; a failure is printed and the loop moves on to the next
      // group.
      int xyCount = Resources.getInteger("GUI.XYCount", 4);
      _xyGroup = new UIXYGroup[xyCount];
      for (int n = 0; n < xyCount; n++) {
        try {
          _xyGroup[n] = new UIXYGroup(this);
          String propStr = "GUI.Group" + (n + 1);
          
          Rectangle rect = new Rectangle(Resources.getPoint(propStr + "Loc"), 
              Resources.getDimension(propStr + "Size"));
          _xyGroup[n].setBounds(rect);
          add(_xyGroup[n]);
        } 
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      
      _ctrlCount = Resources.getInteger("GUI.EnvCtrlCount", 4);
      _ctrlGroup = new UIEnvControlGroup[_ctrlCount];
      for (int n = 0; n < _ctrlCount; n++) {
        try {
          _ctrlGroup[n] = new UIEnvControlGroup(this);
          String propStr = "GUI.CtrlGroup" + (n + 1);
          
          // Control groups take their own location key but share one GUI.CtrlGroupSize, and each
          // gets its index through setControlNum before updateField runs.
          Rectangle rect = new Rectangle(Resources.getPoint(propStr + "Loc"), Resources
              .getDimension("GUI.CtrlGroupSize"));
          _ctrlGroup[n].setBounds(rect);
          _ctrlGroup[n].setControlNum(n);
          _ctrlGroup[n].updateField();
          add(_ctrlGroup[n]);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    /**
     * Apply changes to midi device
     */
  public void applyChanges() {
    try {
      if (_midiSetup.getNumOuts() > 0) {
        // Relies on the combo index matching the output index; the host's handler is then pointed
        // at the newly selected output.
        _midiSetup.setOutput(_outputDeviceComboB.getSelectedIndex());
        _mf.getMidiOutputHandler().setOutput(_midiSetup.getOutput());
      }
    }
    catch (Exception e) {
      Debug.trace("applyChanges() " + e.toString());
    }
  }

  public void resetFocus(){
    // set the focus to the output active button         
    if (_outActiveTB != null)
        _outActiveTB.requestFocus();
    }
    
    /**
     * ItemListener implementation
     */
    public void itemStateChanged(ItemEvent e) {
      if (e.getSource() == _outputDeviceComboB && e.getStateChange() == ItemEvent.SELECTED) {
        applyChanges();
      }
      // Focus returns to the active toggle after any item change, deselection events included.
      resetFocus();
    }
    
    /**
     * ChangeListener implementation
     */
    public void stateChanged(ChangeEvent event) {
    }
    
    /**
     * ActionListener implementation
     */
    public void actionPerformed(java.awt.event.ActionEvent e){
      if (e.getSource() == _outActiveTB) {
        // The toggle's selected state becomes every group's active state.
        for (int n = 0; n < _xyGroup.length; n++) {
          _xyGroup[n].setActive(_outActiveTB.isSelected());
        }
        for (int n = 0; n < _ctrlGroup.length; n++) {
          _ctrlGroup[n].setActive(_outActiveTB.isSelected());
        }
      }
    }
    
    public void setGroupControlChannel(int ch) {
      for (int n = 0; n < _ctrlGroup.length; n++) {
        _ctrlGroup[n].setChannel(ch);
        // Each group's channel combo is moved to match; ch must be a valid index in that box, or
        // JComboBox throws IllegalArgumentException.
        _ctrlGroup[n]._ctrlChannelComboB.setSelectedIndex(ch);
      }
    }

  public void setGroupXYChannel(int ch) {
    for (int n = 0; n < _xyGroup.length; n++) {
      _xyGroup[n].setChannel(ch);
      _xyGroup[n].getChannelComboBox().setSelectedIndex(ch);
    }
  }
  
  
  public void setGroupXYOutputType(int out) {
    for (int n = 0; n < _xyGroup.length; n++) {
      _xyGroup[n].setOutputType(out);
      // out serves as both the output type and the type combo's index.
      _xyGroup[n].getXYTypeComboBox().setSelectedIndex(out);
    }
  }
  
  /**
   * Commands: PLAY_CMD active, RESET_CMD flat, INFO_CMD info, INPUT_FIELD_CMD input frame
   * visibility; other values do nothing. For PLAY_CMD, only groups whose envelope button differs
   * from on are changed, so repeated calls do not restart players.
   */
  public void handleGroupControlCommand(int command, boolean on) {
    for (int n = 0; n < _ctrlGroup.length; n++) {
      
      switch(command) {
        
        case SFEnvelopePanel.PLAY_CMD: // active
          if(on != _ctrlGroup[n].getEnvelopePanel().getEnvelopeButton().isSelected()) {
            if(on)
              _ctrlGroup[n].getEnvelopePlayer().start();
            else
              _ctrlGroup[n].getEnvelopePlayer().stop();
              
            // Only control groups have a meter, so handleGroupXYCommand has no matching step.
            _ctrlGroup[n].getMeter().setState(on);
            _ctrlGroup[n].getEnvelopePanel().getEnvelopeButton().setSelected(on);
            _ctrlGroup[n].getEnvelopePanel().setEnabled(on);
          }
          break;
        
        case SFEnvelopePanel.RESET_CMD: // flat
          _ctrlGroup[n].getEnvelopePanel().getResetButton().setSelected(on);
          _ctrlGroup[n].getEnvelopePanel().setPointsFlat();
          break;
        
        case SFEnvelopePanel.INFO_CMD: // info
          _ctrlGroup[n].getEnvelopePanel().getInfoButton().setSelected(on);
          _ctrlGroup[n].getEnvelopePanel().getEnvelopeEditor().setTextEnabled(on);
          break;
        
        case SFEnvelopePanel.INPUT_FIELD_CMD: // input
          // The window move and click listeners send this with false, which hides every input
          // frame.
          _ctrlGroup[n].getInputFrame().setVisible(on);
          break;
      }
    }
  }
  
  /**
   * Same commands for both axes (0 and 1) of every XY group. There is no INPUT_FIELD_CMD case, so
   * input-frame commands do nothing here.
   */
  public void handleGroupXYCommand(int command, boolean on) {
    int axis = 0;
    for (int n = 0; n < _xyGroup.length; n++) {
      for (axis = 0; axis < 2; axis++) {
        
        switch(command) {
          
          case SFEnvelopePanel.PLAY_CMD: // active
            if(on != _xyGroup[n].getEnvelopePanel(axis).getEnvelopeButton().isSelected()) {
              if(on)
                _xyGroup[n].getEnvelopePlayer(axis).start();
              else
                _xyGroup[n].getEnvelopePlayer(axis).stop();
              
              _xyGroup[n].getEnvelopePanel(axis).getEnvelopeButton().setSelected(on);
              _xyGroup[n].getEnvelopePanel(axis).setEnabled(on);
            }
            break;
          
          case SFEnvelopePanel.RESET_CMD: // flat
            _xyGroup[n].getEnvelopePanel(axis).getResetButton().setSelected(on);
            _xyGroup[n].getEnvelopePanel(axis).setPointsFlat();
            break;
          
          case SFEnvelopePanel.INFO_CMD: // info
            _xyGroup[n].getEnvelopePanel(axis).getInfoButton().setSelected(on);
            _xyGroup[n].getEnvelopePanel(axis).getEnvelopeEditor().setTextEnabled(on);
            break;
        }
      }
    }
  }
}
