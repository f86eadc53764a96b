package com.galdetia.app;

import com.alletro.util.Debug;
import com.galdetia.util.SFFileFilter;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Description:<br>
 * The <code>SFDocument</code> represents an on-disk ".sf" document made of
 * key-value pairs, delimited by '=' signs.  The pairs are read into a map
 * when the document is created, and the DKEY_DOCTYPE entry gives the
 * document type.
 * <br>
 * Syntax:<br>
 * <code>
 * KEY = value
 * </code>
 */
public class SFDocument extends File
{
    // file extension
    public final static String EXT = "sf";

    // reserved keys of the SF file format
    public final static String DKEY_DATE = "DKEY_DATE";
    public final static String DKEY_DOCTYPE = "DKEY_DOCTYPE";
    public final static String DKEY_PLAYLIST_COUNT = "DKEY_PLAYLIST_COUNT";
    public final static String DKEY_NAME = "DKEY_NAME";  // reserved, redundant
    public final static String DKEY_VERSION = "DKEY_VERSION";

    /** DKEY_DOCTYPE */
    public final static String PREFERENCES_DOCTYPE = "preferences";
    public final static String PRESET_DOCTYPE = "preset";
    public final static String MIDIFORK_PRESET_DOCTYPE = "midifork preset";
    public final static String PLAYLIST_DOCTYPE = "playlist";
    public static final String[] EXTS = new String[]{ EXT };

    private static SFFileFilter _fileFilter;
    private File _file;
    private Map _map;
    private String _docType;
    
    public SFDocument( File f ) throws Exception
    {
        this( f.toString() );
    }
    
    public SFDocument( String s ) throws Exception
    {
        super( s );
        _map = SFUtilities.getMapFromResourceFile( this );
        _docType = getDocTypeFromMap();
        _fileFilter = new SFFileFilter( EXTS );
    }
    
    public Map getMap()
    {
        return _map;
    }
    
    public String getDocType()
    {
        return _docType;
    }
    
    private String getDocTypeFromMap()
    {
        String value = null;
        if( _map != null )
        {
            String key = DKEY_DOCTYPE;
            if( _map.containsKey(key) ) value = (String) _map.get( key );
        }
        return value;
    }

    public static SFFileFilter getFileFilter()
    {
        return _fileFilter;
    }
    
    public static void writeFile( File file, String s ) throws IOException
    {
        Debug.trace( "SFDocument.writeFile: " + file.getName() );
        FileWriter fw = new FileWriter( file );
        try
        {
            fw.write( s, 0, s.length() );
        } finally
        {
            fw.close();
        }
    }

}
