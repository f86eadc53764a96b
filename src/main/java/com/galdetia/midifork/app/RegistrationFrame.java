package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.galdetia.license.SFLicenseHandler;
import com.galdetia.ui.SFRegistrationFrame;

import java.awt.Frame;
import java.io.IOException;

public class RegistrationFrame extends SFRegistrationFrame{
  int VALIDATION_VERSION = 2;
  Midifork _mf;
  SFLicenseHandler _licenseHandler;
  
  public RegistrationFrame(Frame parent){
    super();
    _mf = (Midifork)parent;
    _licenseHandler = _mf.getLicenseHandler();
  }
  
  /**
   * SPLASH_CLOSE_ACTION is set by the splash Register button. Closing then returns the splash to
   * INFO_STATE and starts init() on a new thread. The action is reset to DEFAULT_CLOSE_ACTION
   * afterwards, so a later close does nothing extra.
   */
  public void setVisible(boolean vis){
    if (vis) {
      super.setVisible(vis);
    } else {
      super.setVisible(vis);
      int action = getCloseAction();
      switch (action) {
        case SPLASH_CLOSE_ACTION: // opened from the splash screen
          _mf.getSplashFrame().setState(SplashFrame.INFO_STATE);
          Thread thread = new Thread() {
     		 public void run() {
     		   _mf.init();
     		 }
           };
           thread.start();
          break;
        default:
          break;
      }
      setCloseAction(DEFAULT_CLOSE_ACTION);
    }
  }
  
  public boolean validateRegistration(){
    boolean valid = false;
    // The number is upper-cased before validation and saved in that form.
    String num = getNumber().toUpperCase();
    int ver = 0;
    
    if (!(valid = _licenseHandler.validate(num))) {
      showError();
    }
    else {
      try {
        // If writing fails, the error is only logged and the license state stays unchanged, yet
        // true is still returned.
        _licenseHandler.save(getName(), num);
        _mf.setLicenseState(true);
        showThanks();
      }
      catch (IOException e) {
        Debug.trace("validateRegistration: " + e.toString());
      }
    }
    
    return valid;
  }
}
