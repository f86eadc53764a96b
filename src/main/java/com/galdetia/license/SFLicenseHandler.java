/*
 * Loads a key/value license file from the preferences folder. It checks the file's registration
 * number through a Serial against a validation version, and its stored user name against the
 * current system user. It can also write new registration data back. The constructor reads the
 * file into the static map shared by every instance; validateFile reads from that map, save adds
 * to it and rewrites the whole file, and validate delegates to the Serial. Whichever of validate
 * or validateFile ran last decides the licensed flag.
 */
package com.galdetia.license;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.app.Preferences;
import com.galdetia.app.SFDocument;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class SFLicenseHandler implements LicenseConstants{
	  private Serial _serial;
	  private boolean _licensed;
	  
	  private File _prefsFolder;
	  private File _licenseFile;
	  private String _userName;
	  private String _regNumber;
	  private String _regName;
	  private String _licenseURL;
	  private String _licenseFileName;
	  private int _validationVersion;
	  
	  /**
	   * Static, so every handler reads and writes the same parsed entries, and save writes back
	   * all of them, including keys this class never sets.
	   */
	  protected static Map _map;
	  
	  public SFLicenseHandler(String licenseFileName, Serial serial, int validationVersion) {
		_licensed = false;
	    _serial = serial;
	    _licenseFileName = licenseFileName;
	    _licenseURL = Resources.getString("APP.LicenseURL");
	    _validationVersion = validationVersion;
	    try {      
	      _prefsFolder = Preferences.getPrefsFolder();
	      // Built by joining strings, so a folder of /home/u and the name .mf give /home/u/.mf;
	      // any exception in this block is only traced and printed.
	      _licenseFile = new File(_prefsFolder.toString() + "/" + _licenseFileName);
	      _map = SFUtilities.getMapFromResourceFile(_licenseFile);
	    }
	    catch (Exception e) {
	      Debug.trace("SFLicenseHandler: " + e.toString());
	      e.printStackTrace();
	    }
	    _userName = System.getProperty("user.name");
	  }
	  
	  public boolean getLicensed() {
	    return _licensed;
	  }
	  
	  /**
	   * Returns true if license parameters represent a valid key in the license file
	   */
	  public boolean validateFile() {
	    boolean isValid = false;
	    boolean validKey = false;
	    boolean validLicense = false;
	    
	    try {
	      if (_licenseFile.exists() && _map != null) {
	        Debug.trace("* license found");
	        Debug.trace("* current user is " + _userName);
	        String key = "LKEY_NUMBER";
	        
	        if (_map.containsKey(key)) {
	          _regNumber = (String)_map.get(key);
	          validKey = validate(_regNumber);
	          Debug.trace("* validating registration number = " + validKey);
	        }
	        
	        key = "LKEY_USER_NAME";
	        String userName;
	        if (_map.containsKey(key)) {
	          userName = (String)_map.get(key);
	          
	          /* 
	           * compares current user name to license user name
	           */
	          validLicense = (userName.equals(_userName)) ? true : false;
	          Debug.trace("* validating " + userName + " = " + validLicense);
	        }
	        
	        key = "LKEY_REG_NAME";
	        if (_map.containsKey(key)) {
	          _regName = (String)_map.get(key);
	        }
	        // Both flags start false, so a file missing either LKEY_NUMBER or LKEY_USER_NAME never
	        // validates; LKEY_REG_NAME is loaded but not required.
	        isValid = validKey && validLicense;
	      }
	      else {
	        Debug.trace("* no license found");
	      }
	    }
	    catch (Exception e) {
	    }
	    
	    // Overwrites the flag that validate set, so a good number with the wrong user still ends
	    // unlicensed; an exception above leaves isValid false.
	    _licensed = isValid;
	    return isValid;
	  }
	  
	  /**
	   * Validates the registration number
	   */
	  public boolean validate(String num) {
	    boolean licensed = _serial.validate(num, _validationVersion);
	    _licensed = licensed;
	    return licensed;
	  }
	  
	  /**
	   * Returns licensed registration name
	   */
	  public String getRegName() { return _regName; }
	  
	  /**
	   * Returns the current user name
	   */
	  public String getUserName() { return _userName; }
	  
	  /**
	   * Returns licensed number
	   */
	  public String getRegNumber() { return _regNumber; }
	  
	  /**
	   * Saves registration data to the license file
	   */
	  public void save(String username, String num) throws IOException {
	    String contents = "";
	    Object key;
	    Object value;
	    Date currDate = new Date();
	    _map.put("LKEY_REG_DATE", currDate.toString());
	    // The system user, not the username argument, goes under LKEY_USER_NAME, which is what
	    // validateFile compares later; the argument is stored as LKEY_REG_NAME.
	    _map.put("LKEY_USER_NAME", _userName);
	    _map.put("LKEY_REG_NAME", username);
	    _map.put("LKEY_NUMBER", num);
	    
	    _prefsFolder.mkdirs();
	    if (!_licenseFile.exists())
	      _licenseFile.createNewFile();
	    
	    // Each map entry becomes one "key = value" line in key-set iteration order.
	    Iterator iter = _map.keySet().iterator();
	    while (iter.hasNext()) {
	      key = iter.next();
	      value = _map.get(key);
	      contents += key + " = " + value + "\n";
	    }
	    
	    Debug.trace("SFLicenseHandler writing " + _licenseFile.toString());
	    SFDocument.writeFile(_licenseFile, contents);
	    _regNumber = num;
	    _regName = username;
	  }
	  
	  /**
	   * Opens the licensing URL
	   */
	  public void purchase() {
	    Debug.trace("purchase...");
	    SFUtilities.getURL(_licenseURL);
	  }
	}
