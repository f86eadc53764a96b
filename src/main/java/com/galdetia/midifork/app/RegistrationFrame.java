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
   * Close action 1 is set by the splash Register button. Closing then returns the splash to state
   * 0 and starts init() on a new thread. The action is reset to 0 afterwards, so a later close
   * does nothing extra.
   */
  public void setVisible(boolean vis){
    if (vis) {
      super.setVisible(vis);
    } else {
      super.setVisible(vis);
      int action = getCloseAction();
      switch (action) {
        case 1: // opened from the splash screen
          _mf.getSplashFrame().setState(0);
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
      setCloseAction(0);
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
