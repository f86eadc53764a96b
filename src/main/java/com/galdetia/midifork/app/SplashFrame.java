package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.galdetia.ui.SFSplashFrame;

import java.awt.Frame;
import java.awt.event.ActionEvent;

public class SplashFrame extends SFSplashFrame {
  Midifork _mf;
  
  public SplashFrame(Frame parent) {
    super(parent);
    _mf = (Midifork)parent;
  }
  
  /**
   * Try starts the app unlicensed; init() runs on a new thread so this handler returns at once.
   * Register sets SPLASH_CLOSE_ACTION so closing that frame also starts init().
   */
  public void actionPerformed(ActionEvent ae){
    Object source = ae.getSource();
    
    if (source == getTryButton()) {
      Debug.trace("SplashFrame.actionPerformed() try button pressed");
      // set state, runs init on another thread
      setState(INFO_STATE);
      Thread thread = new Thread() {
 		 public void run() {
 		   _mf.init();
 		 }
      };
      Debug.trace("SplashFrame.actionPerformed() starting init() thread");
      thread.start();
    } else if (source == getRegistrationButton()) {
      _mf.getRegFrame().setCloseAction(RegistrationFrame.SPLASH_CLOSE_ACTION);
      _mf.getRegFrame().setVisible(true);
    } else if (source == getPurchaseButton()) {
      _mf.getLicenseHandler().purchase();
    }
  }
}
