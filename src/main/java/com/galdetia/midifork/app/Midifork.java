/*
 * Starts the application by loading resources, showing a splash, and building the license handler
 * and the registration and message frames. If the license file validates it runs init straight
 * away; otherwise the splash waits for the user, and its buttons call init on a separate thread.
 * init opens the first MIDI output if one exists, starts the synthesis engine, builds the UI,
 * swaps the splash for the main window and shows a demo message when unlicensed. Closing the
 * window stops the engine and exits. The license flag kept here is read by the UI and set to true
 * by a successful registration.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.softsynth.jsyn.Synth;
import com.galdetia.app.Preferences;
import com.galdetia.ca.midi.MidiOutputHandler;
import com.galdetia.ca.midi.MidiSetup;
import com.galdetia.license.Expiration;
import com.galdetia.license.SFLicenseHandler;
import com.galdetia.license.Serial;
import com.galdetia.ui.SFMessageFrame;
import com.galdetia.ui.SFMessageListener;
import com.galdetia.util.SFUtilities;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Main window. At startup it either calls init() at once when the license file validates, or
 * leaves the splash in BUTTON_STATE so the user can try, register or purchase.
 */
public class Midifork extends JFrame implements WindowListener, SFMessageListener{
  /*
   * false = normal mode with demo/registration
   * true = time-limited beta
   */
  private static final boolean BETA = false;
  private final String EXPIRES_ON = "09.07.2004";
  
  public final String SEED = "SERIAL_SEED_PLACEHOLDER";
  public final String LICENSE_FILE_NAME = ".mf";
  public final String TRIAL_FILE_NAME = ".tmfk25_";
  public final String FORMAT = "xxxx-xxxx-xxxx-xxxx";
  int VALIDATION_VERSION = 2;
  public static final String MAIN_CLASS = "Midifork";
  
  protected MidiSetup _midiSetup;
  protected MidiOutputHandler _outputHandler;
  
  protected UI _ui;
  protected Serial _serial;
  protected SFLicenseHandler _licenseHandler;
  protected UIMacAppHandler _macAppHandler;
  protected Preferences _preferences;
  protected SplashFrame _splashFrame;
  protected RegistrationFrame _regFrame;
  protected SFMessageFrame _messageFrame;
  
  private boolean _validLicense;

  JPanel _redrawHackP;
  
  public Midifork() {
    super("");
    
    _validLicense = false;
    
    // Must come first, since the splash and every later Resources lookup depend on the bundle,
    // locale and jar set there.
    initResources();
    
    Debug.trace("creating splash frame...");
    _splashFrame = new SplashFrame(this);
    
    _splashFrame.setInfo(Resources.getString("APP.StartUp1"));
    
    _splashFrame.setVisible(true);
    
    Debug.trace("creating preferences...");
    /* 
     * Instantiate the preferences singleton so it will be ready when needed
     */
    _preferences = Preferences.getInstance();
    
    Debug.trace("creating license handler...");
    _serial = new Serial(SEED, FORMAT);
    _licenseHandler = new SFLicenseHandler(LICENSE_FILE_NAME, _serial, VALIDATION_VERSION);
    
    Debug.trace("creating reg frame...");
    // Created after the license handler because the registration frame's constructor fetches it
    // through getLicenseHandler.
    _regFrame = new RegistrationFrame(this);
    
    Debug.trace("creating trial handler...");
    
    Debug.trace("creating message frame...");
    _messageFrame = new SFMessageFrame(this, this);
    
    // With BETA false the expiry path is never taken; otherwise checkBeta either quits or calls
    // init itself.
    if (BETA)
      checkBeta();
    else {
      _validLicense = _licenseHandler.validateFile();
      if (_validLicense)
        init();
      else
        _splashFrame.setState(SplashFrame.BUTTON_STATE);
    }
    
  }
  
  public void handleMessage(int type) {
  }
  
  public void init() {
    Debug.trace("Midifork.init()");
    addWindowListener(this);
    
    Debug.trace("creating UIMacAppHandler");
    _macAppHandler = new UIMacAppHandler(this);
    
    _splashFrame.setInfo(Resources.getString("APP.StartUp2"));
    
    // set up the MIDI output
    try {
      _midiSetup = new MidiSetup("Tinmill", "Tinmill");
      // Only output 0 is opened at start; with no outputs _outputHandler stays null and the UI
      // shows a no-device entry instead.
      if (_midiSetup.getNumOuts() > 0) {
        _midiSetup.setOutput(0);
        _outputHandler = new MidiOutputHandler(_midiSetup.getOutput());
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    
    // Start synthesis engine.
    _splashFrame.setInfo(Resources.getString("APP.StartUp3"));
    try {  
      Synth.startEngine(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    // create the ui
    _splashFrame.setInfo(Resources.getString("APP.StartUp4"));
    // The UI reads getMidiSetup in its constructor, so the MIDI setup above has to be attempted
    // first.
    _ui = new UI(this);
    _splashFrame.setVisible(false);
    // show the ui
    setVisible(true);
    // Focus is requested only after setVisible, since Swing gives focus only to components that
    // are showing.
    _ui.resetFocus();
    
    // Show demo message when unlicensed
    if (!_validLicense){
      _messageFrame.setInfo(Resources.getString("TRIAL.DemoMessageText"));
      _messageFrame.setVisible(true);
    }
  }
  
  public SFLicenseHandler getLicenseHandler(){ return _licenseHandler; }
  public void setLicenseState(boolean valid){ _validLicense = valid; }
  public boolean getLicenseState(){ return _validLicense; }
  
  public boolean isBeta(){ return BETA; }
  
  public MidiSetup getMidiSetup(){ return _midiSetup; }
  public MidiOutputHandler getMidiOutputHandler(){ return _outputHandler; }
  public SplashFrame getSplashFrame() { return _splashFrame; }
  public RegistrationFrame getRegFrame() { return _regFrame; }
  
  public void initResources() {
    Resources.setBundleName(MAIN_CLASS);
    Resources.setLocale(Locale.getDefault());
    Debug.trace(Resources.getString("APP.VERSION"));
    // Only traces after this line follow the DEBUG resource setting.
    Debug.setEnabled(Resources.getBoolean("DEBUG"));
    Debug.trace("java.version " + System.getProperty("java.vm.version"));
    
    String jarName = SFUtilities.getAppJarPath(MAIN_CLASS);
    Resources.setJar(jarName);
    
    //set the global font
    Resources.setGlobalFont(Resources.getFont("GUI.Font"));
  }
  
  public static void main(String[] args) {
    new Midifork();
  }
  
  public void windowClosing(WindowEvent e) {
    handleQuit();
  }
  public void windowIconified(WindowEvent e) {
  }
  public void windowDeiconified(WindowEvent e) {
  }
      
  public void windowClosed(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  
  /**
   * A failure to stop the engine is printed and the exit still happens.
   */
  public void handleQuit() {
    // Stop synthesis engine.
    try {  
      Synth.stopEngine();
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.exit(0);
  }
  
  public UI getUI() { return _ui; }
  
  /**
   * An expired build shows two messages for four seconds each and quits; otherwise a one-second
   * notice precedes init.
   */
  public void checkBeta(){
    Expiration expiry = new Expiration(EXPIRES_ON, "MM.dd.yyyy");
    if (expiry.expired()){
      _splashFrame.setInfo("Sorry, this beta version expired on " + EXPIRES_ON);
      SFUtilities.sleep(4000);
      _splashFrame.setInfo("Go to www.software-vendor.example for a recent release...");
      SFUtilities.sleep(4000);
      handleQuit();
    }else{
      _splashFrame.setInfo("This beta version will expire on " + EXPIRES_ON);
      SFUtilities.sleep(1000);
      init();
    }
  }
}
