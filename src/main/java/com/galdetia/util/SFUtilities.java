/*
 * Static helpers shared across the application: platform flags read from system properties, paths
 * and jar: URLs built from the working directory, AWT file dialogs, whole-file and stream reading
 * and writing, and small formatters for HTML labels, colours and timecodes. Beyond the constants
 * set when the class loads, the methods keep no state, so they can be called in any order. getFile
 * and putFile share handleFileDialog, getAppJarURL wraps getAppJarPath, removeStringFromVector
 * applies strRemove to each element, and convertSecondsToTimecode uses roundDouble.
 */
package com.galdetia.util;

import com.apple.eio.FileManager;
import com.alletro.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/*
GALDETIA UTILITIES
*/

public class SFUtilities {
	
	public final static String OS = System.getProperty("os.name");  
	public final static String OS_VERSION = System.getProperty("os.version"); 
	public final static boolean MAC = isMac();
	/**
	 * Must stay below OS, because static fields are initialised in textual order and isWin reads
	 * OS; placed above it, OS would still be null there.
	 */
	public final static boolean WIN = isWin();
	
	/* BOOLEAN METHODS
	   --------------------------------------------- */
	
	// a Mac runtime is detected by the presence of the "mrj.version" property
	public static boolean isMac(){
		if(System.getProperty("mrj.version")!=null) return true;
		return false;
	}
	
	public static boolean isWin(){
		if(OS.indexOf("Win")!=-1) return true;
		return false;
	}

    public static URL getAppJarURL(String inJarName) {
		return getAppJarURL(inJarName, null);
	}

	public static URL getAppJarURL(String inJarName, String inResourcePath) {
		try {
			// A jar URL needs the "!/" separator, so the jar alone is its root entry "".
			return new URL("jar:file://" + getAppJarPath(inJarName, inResourcePath == null ? "" : inResourcePath));
		} catch(Exception e) {
		}
		return null;
	}

	public static String getAppJarPath(String inJarName) {
		return getAppJarPath(inJarName, null);
	}

	public static String getAppJarPath(String inJarName, String inResourcePath) {
		String jarFileName = inJarName + ".jar";
                // Resolved against the working directory, so jar "app" with resource "img/a.png"
                // gives the working directory path followed by "/app.jar!/img/a.png".
                String jarPath = new File(jarFileName).getAbsolutePath();
		if (inResourcePath != null) {
			jarPath += "!/" + inResourcePath;
		}
		Debug.trace("getAppJarPath() " + jarPath);
		return jarPath;
	}

	public static File getAppResourceFile(String inJarName, String inResourcePath) {
		// The path is taken relative to the parent of the working directory.
		return new File("../" + inResourcePath);
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public static File getFile(String caption, FilenameFilter filter) throws Exception{
		return getFile(caption, filter, "");
	}
		
	public static File getFile(String caption, FilenameFilter filter, String defaultName) throws Exception{
		FileDialog fd = new FileDialog(new Frame(), caption, FileDialog.LOAD);
		fd.setFile(defaultName);
		return handleFileDialog(fd, filter);
	}
	
	public static File putFile(String caption, FilenameFilter filter, String defaultName) throws Exception{
		return putFile(caption, filter, defaultName, null);
	}
		
	public static File putFile(String caption, FilenameFilter filter, String defaultName, String defaultFolder) throws Exception{
		FileDialog fd = new FileDialog(new Frame(), caption, FileDialog.SAVE);
		if(defaultName != null) fd.setFile(defaultName);
		if(defaultFolder!= null) fd.setDirectory(defaultFolder);
		return handleFileDialog(fd, filter);
	}
	
	private static File handleFileDialog(FileDialog fd, FilenameFilter filter){
		fd.setFilenameFilter(filter);
		// For a modal dialog this call blocks until the user confirms or cancels; on cancel
		// getFile returns null, which is passed on as a null result.
		fd.setVisible(true);
		fd.getOwner().dispose();
		if(fd.getFile()!=null) return new File(fd.getDirectory()+fd.getFile());
		return null;
	}
	
	public static void writeFile(File f, String s) throws IOException{
		FileWriter log = new FileWriter(f);
		log.write(s, 0, s.length());
		log.close();
	}

	public static String getFileNameFromTime(String name, String type){
		// HH is the 24-hour clock, so times twelve hours apart give different names.
		SimpleDateFormat simpleDateformatter = new SimpleDateFormat("MMddyy-HHmmss");
		Date date = new Date();
		// The stamp follows the pattern above, so two calls within the same second yield the same
		// name.
		return name + simpleDateformatter.format(date) + "." + type;
	}

	// Returns the file type (the upper-cased extension)
	public static String getFileType(File f) throws IOException{
		String fileType = "";
		if(fileType.trim().length()==0){ // use file extension ie: 'txt" or "jpg"
			// Only the text after the last dot counts: "photo.Jpg" gives "JPG", "a.tar.gz" gives
			// "GZ", and a name without a dot gives an empty string.
			int extStart = f.getName().lastIndexOf(".");
			if(extStart != -1) fileType = f.getName().substring(extStart + 1).toUpperCase();
		}
		return fileType;
	}
  
    public static File findFileFromCWD(String filePath) {
        if((new File(filePath)).exists() == false) {
            String CWD = System.getProperty("user.dir");
            // A missing filePath is resolved against the fourth ancestor of the working directory,
            // so "/a/b/c/d/e" yields "/a/" + filePath; this needs at least four ancestors, and the
            // rebuilt path is returned whether or not it exists.
            File parentPath = new File(CWD).getParentFile().getParentFile().getParentFile().getParentFile();
            filePath = parentPath + "/" + filePath;
        }
        return new File(filePath);
    }

    public static void copyStreamToFile(InputStream in, FileOutputStream out) throws IOException {
        int bytesRead = -1;
        // Data is copied in chunks of at most 1 KB until read reports end of stream with -1.
        byte[] buf = new byte[1024];
        try {
            while((bytesRead = in.read(buf, 0, buf.length)) != -1) out.write(buf, 0, bytesRead);
        } finally {
            // Both streams are closed here, even when the copy fails, so callers must not reuse them.
            in.close();
            out.close();
        }
    }

	public static String getStringFromFile(String inFileURL) throws FileNotFoundException, IOException {
		RandomAccessFile f = new RandomAccessFile(inFileURL, "r");
		try {
			// The whole file is read into one array sized from its length, with the argument
			// opened as a local path; the bytes become text in the platform default charset.
			byte[] b = new byte[(int)f.length()];
			f.readFully(b);
			return new String(b);
		} finally {
			f.close();
		}
	}

	public static byte[] getURLBytes(URL url) throws Exception {
		InputStream in = url.openStream();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] block = new byte[1024 * 4];
		int bytesRead = in.read(block);
		while(bytesRead > 0){
			bout.write(block, 0, bytesRead);
			bytesRead = in.read(block);
		}
		byte[] bytes = bout.toByteArray();
		bout.close();
		in.close();
		return bytes;
	}
	
	public static void setAlertLocation(Component c){
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		int w = c.getSize().width;
		int h = c.getSize().height;
		// Example: on a 1280 by 800 screen, a 400 by 200 component goes to (440, 260).
		c.setLocation((screenDimension.width - w) / 2, (screenDimension.height - h) / 2 - 40);	// centered, adjusted up 40 pixels
	}

	/**
	 * Each String element loses the first occurrence of inStr and is written back in place, other
	 * elements stay, and the same vector is returned, so ["abcabc", 5] with "bc" becomes ["aabc",
	 * 5].
	 */
	public static Vector removeStringFromVector(Vector inV, String inStr){
		Enumeration e = inV.elements();
		while(e.hasMoreElements()){
			Object o = e.nextElement();
			String testStr = inStr.getClass().getName();
			if (o.getClass().getName().equals(testStr)){
				String newStr = strRemove(inStr, (String)o);
				if(newStr != null) inV.set(inV.indexOf(o), newStr);
			}
		}
		return inV;
	}
	
	public static double roundDouble(double inDouble){
		return Math.round(inDouble * 1000) / 1000.0;
	}
	
	public static String strRemove(String substr, String str){
		String outStr = str;
		int start = 0;
		int end = 0;
		// Only the first occurrence is removed: taking "an" from "banana" gives "bana", and a
		// missing substring returns str unchanged.
		start = str.indexOf(substr);
		if(start != -1){
			end = start + substr.length();
			outStr = str.substring(0, start) + str.substring(end);
		}
		return outStr;
	}
	
	public static String setHTMLString(String text, String fontName, String fontSize, String hexColor){
		// The arguments are inserted without escaping, and hexColor is expected without its
		// leading '#', as colorToHexString produces it.
		return "<html><font face=\"" + fontName + "\" size=" + fontSize + " color=\"#" + hexColor + "\">" + text + "</font></html>";
	}
	
	public static String fontSizeToHTMLSize(int inSize){
		String outStr = "3";

                // Mapping: up to 10 gives "-2", 11 gives "-1", 14 to 16 "+1", 17 to 19 "+2", 20 to
                // 23 "+3", 24 to 27 "+4"; 12, 13 and 28 or more keep "3".
                if (inSize <= 10) {
                    outStr = "-2";
                } else if ((inSize > 10) && (inSize < 12)) {
                    outStr = "-1";
                } else if ((inSize > 13) && (inSize < 17)) {
                    outStr = "+1";
                } else if ((inSize >= 17) && (inSize < 20)) {
                    outStr = "+2";
                } else if ((inSize >= 20) && (inSize < 24)) {
                    outStr = "+3";
                } else if ((inSize >= 24) && (inSize < 28)) {
                    outStr = "+4";
                }

        return outStr;
	}
	
	public static String colorToHexString(Color c){
		char digit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		int decimal = c.getRGB();		
		char hexadecimal[] = new char[6];
		for(int i = 0; i < 6; i++){
			// getRGB packs alpha, red, green and blue into one int; the six passes take the low
			// six nibbles from the right and drop alpha, so (255, 128, 0) gives "FF8000".
			hexadecimal[5 - i] = digit[decimal & 0xF];		
			decimal = decimal >> 4;
		}
		return new String(hexadecimal);		
	}

        public static double memoryUsed(){
            Runtime r = Runtime.getRuntime();
            double free = r.freeMemory();
            double total = r.totalMemory();
            // The used share of the currently allocated heap, between 0 and 1: 150 MB used of 200
            // MB total gives 0.75.
            return (total - free)/total;
        }

	public static void sleep(int inMSec){
		try{
			// An interruption ends the sleep early and is swallowed, and the thread's interrupted
			// flag is not set again.
			Thread.sleep(inMSec);
		}catch(Exception e){}
	}
	
	public static void printByteArray(byte[] inByteArray){
		String str = "";
		for(int i=0; i < inByteArray.length; i++){
			str += i + " (" + inByteArray[i] + ")" + "  ";
		}
		Debug.trace(str);
	}


    public static Map getMapFromResourceFile(File inFile) throws Exception{
        PropertyResourceBundle prb = null;
        Map resourceMap = null;     // this map will hold the keys and values of the file
        String key;
        // A missing file yields an empty synchronized map instead of an exception.
        if(inFile.exists()){
            FileInputStream in = new FileInputStream(inFile);
            try {
                prb = new PropertyResourceBundle(in);
            } finally {
                in.close();
            }

            if(prb != null){
                Enumeration e = prb.getKeys();
                resourceMap = Collections.synchronizedMap(new HashMap());
                while(e.hasMoreElements()){
                    key = (String)e.nextElement();
                    resourceMap.put(key, prb.handleGetObject(key));
                }
            }
        }else resourceMap = Collections.synchronizedMap(new HashMap());
        return resourceMap;
    }

    // -----------------------------------------------------------------------------------------------------------------------------
	public static void getURL(String inStr){
		// Only a Mac runtime opens the URL; elsewhere the call does nothing, and an IOException is
		// only logged.
		if(MAC){
                                    try{
                                        FileManager.openURL(inStr);
                                    }catch(java.io.IOException io){
                                        Debug.trace("getURL: " + io.toString());
                                    }
		}
	}


// --- convenience functions -----------------------------------------------------------------------------------------------------------------------------
	public static String convertSecondsToTimecode(double inSec){
		double s0 = inSec;
		double h = Math.floor(s0/3600);
		double s1 = s0 - h*3600;
		double mi = Math.floor(Math.floor(s1)/60);
		// Seconds keep a fraction rounded to three decimals, so 3725.5 gives 1 hour, 2 minutes and
		// 5.5 seconds, formatted below as "01:02:05.5".
		double s2 = SFUtilities.roundDouble(s1 - mi*60);
		String hr = "" + ((int)h);
		String mi_str = "" + ((int)mi);
		String s2_str = "" + s2;
		if(mi < 10) mi_str = "0"+((int)mi);
		if(s2<10) s2_str = "0"+s2;

		String timecode = mi_str + ":" + s2_str;
		// Hours appear only when non-zero and are padded only below 10, so 65 seconds gives
		// "01:05.0".
		if(h > 0 ){
			if(h < 10) hr = "0" + hr;
			timecode = hr + ":" + timecode;
		}
		return timecode;
	}
}
