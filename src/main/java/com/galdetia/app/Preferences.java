/*
 * Loads a key-value preferences file into a map, writes it back, and finds or creates that file.
 * getInstance picks the path: on macOS it is
 * home/Library/Preferences/<APP.MainClass>/<APP.PreferencesFile>, and elsewhere it is the
 * APP.PreferencesFile string used as a path. If the file is absent, createFile copies the default
 * from the application jar before the constructor parses it. The map is static, so getMap and save
 * see whatever map the most recently constructed instance loaded.
 */
package com.galdetia.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Preferences
{

    protected static Map _map;
    private File _prefFile;
    private File _prefFolder;

    /**
     * Sets no file and loads nothing, so getFile returns null and the shared map keeps its earlier
     * value.
     */
    public Preferences()
    {
        // dummy
    }

    public Preferences(File f)
    {
        // init with file
        try
        {
            _prefFile = f;
            // Replaces the shared static map. If parsing throws, the failure is only traced:
            // _prefFile is already set, and _map keeps its previous value, which is null before
            // any load.
            _map = SFUtilities.getMapFromResourceFile( f );
        } catch (Exception e)
        {
            Debug.trace("Preferences: " + e.toString());
        }
    }

    /**
     * Creates a preferences file by copying the default one from the application jar,
     * into the preferences folder on OSX or to the configured path elsewhere.
     */
    public static File createFile() throws Exception
    {
        File pf = null;
        String pfName = Resources.getString( "APP.PreferencesDefaultFile" );
        // A null or empty default name skips the copy entirely, and the method returns null.
        if( pfName != null && !pfName.equals( "" ) )
        {
            // The default file is found inside the jar that holds the class named by
            // APP.MainClass.
            URL sourceURL = SFUtilities.getAppJarURL( Resources.getString( "APP.MainClass" ), pfName );
            Debug.trace( "Preferences.createFile() source: " + sourceURL.toString() );
            if( SFUtilities.MAC )
            {
                File prefFolder = getPrefsFolder();
                if( !prefFolder.exists() )
                {
                    prefFolder.mkdir();
                }
                pf = getPrefsFile();
            } else
            {
                pf = new File( Resources.getString( "APP.PreferencesFile" ) );
            }
            
            Debug.trace( "Preferences.createFile() copying to " + pf.toString() );
            InputStream in = sourceURL.openStream();
            try
            {
                SFUtilities.copyStreamToFile( in, new FileOutputStream( pf ) );
            } finally
            {
                // The input stream is closed in finally, so it is released even when creating the
                // target file throws.
                in.close(); // also when pf can't be created
            }
            Debug.trace( "Wrote new preference file..." );
        } else
        {
            Debug.trace( "APP.PreferencesDefaultFile is " + pfName );
        }
        return pf;
    }
    
    public static Map getMap()
    {
        return _map;
    }

    public File getFile()
    {
        return _prefFile;
    }

    /**
     * Rebuilds the whole file from the map, one "key = value" line per entry, in the map's key-set
     * order. For example, {A=1} becomes "A = 1\n". The result overwrites the previous contents.
     */
    public void save() throws IOException
    {
        String s = "";
        Set set = _map.keySet();
        for (Iterator iter = set.iterator(); iter.hasNext();)
        {
            Object key = iter.next();
            Object value = _map.get(key);
            s += key + " = " + value + "\n";
        }
        SFDocument.writeFile(_prefFile, s);
    }
    
    public static File getMainPrefsFolder() throws IOException
    {
        File f = null;
        String dir = System.getProperty( "user.home" );
        String prefsDir = dir + "/Library/Preferences";
        // If home/Library/Preferences does not exist, as on systems without that layout, the home
        // folder itself is returned instead.
        f = new File( prefsDir );
        if( !f.exists() )
        {
            Debug.trace( "getMainPrefsFolder() doesn't exist! " + prefsDir );
            f = new File( dir );  // back off to home
        }
        return f;
    }

    public static File getPrefsFolder() throws IOException
    {
        return new File( getMainPrefsFolder().getAbsolutePath() + "/" + Resources.getString( "APP.MainClass" ) );
    }

    public static File getPrefsFile() throws Exception
    {
        File f = new File( getPrefsFolder().toString() + "/" + Resources.getString( "APP.PreferencesFile" ) );
        Debug.trace( "getPrefsFile() " + f.toString() );
        return f;
    }
    
    public static Preferences getInstance()
    {
        // Each call builds a new instance, and it returns null if any step throws.
        Preferences instance = null;
        try
        {
            File f = null;
            if( SFUtilities.MAC )
            {
                f = getPrefsFile();
            } else
            {
                f = new File( Resources.getString( "APP.PreferencesFile" ) );
            }
            // f is always assigned on both branches, so in practice only the existence test
            // decides whether the default is copied.
            if( f == null || !f.exists() )
            {
                f = createFile();
            }
            instance = new Preferences( f );
        } catch (Exception e)
        {
            Debug.trace( "createPrefs() " + e.toString() );
            e.printStackTrace();
        }
        return instance;
    }

}
