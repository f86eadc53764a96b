/*
 * Keeps a trial expiration date in a file in the main preferences folder, stored as the single
 * entry LKEY_T=<date> in MM.dd.yyyy form. The constructor only resolves the path. init must run
 * before isExpired: it reads the stored date, or on first run computes one trialPeriod months
 * ahead and writes it. isExpired turns that string into an Expiration, and getExpiration returns
 * null until isExpired has built one from a non-null date. The parsed map is static and shared by
 * all instances.
 */
package com.galdetia.app;

import com.alletro.util.Debug;
import com.galdetia.license.Expiration;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Description:<br>
 * Tracks the trial period through a trial file in the main preferences folder
 * that holds the expiration date.
 */
public class TrialHandler
{
    
    int _trialPeriod;
    private boolean _trialState = true;
    private boolean _useEncryption = true;

    private String _expiresOn;
    private Expiration _expiration;
    private File _trialFile;
    private SimpleDateFormat _formatter;
    private String _formatString = new String( "MM.dd.yyyy" );
    protected static Map _map;

    public TrialHandler( String trialFileName )
    {
        // The period counts calendar months, because init adds it with Calendar.MONTH.
        this( trialFileName, 2 ); // two months
    }
    
    public TrialHandler( String trialFileName, int trialPeriod )
    {
        _trialPeriod = trialPeriod;
        
        // the trial file lives in the main preferences folder
        File f;
        try
        {
            f = Preferences.getMainPrefsFolder();
            // If the preferences folder lookup throws, _trialFile stays null and init takes the
            // first-run branch.
            _trialFile = new File( f.toString() + "/" + trialFileName );
        } catch (IOException e)
        {
            Debug.trace( e.toString() );
        }
    }
    
    public void init()
    {
        try
        {
            if( _trialFile != null && _trialFile.exists() )
            {
                // The file is parsed by the same key-value reader used for documents, then the
                // date is taken from its LKEY_T entry.
                _map = SFUtilities.getMapFromResourceFile( _trialFile );
                _expiresOn = getExpirationDate();
            }else{
                // first run: expire _trialPeriod months from today
                _formatter = new SimpleDateFormat( _formatString );
                Calendar cal = new GregorianCalendar();
                // Calendar.add advances by whole months, so a period of 2 gives the same day of
                // the month two months later, then formatted as month.day.four-digit-year.
                cal.add(Calendar.MONTH, _trialPeriod);
                Date date = cal.getTime();
                _expiresOn = _formatter.format( date );
                
                createFile( _expiresOn, _useEncryption );
            }
            Debug.trace( "* trial will expire on " + _expiresOn );
        }catch(Exception e)
        {
            Debug.trace( "TrialHandler: " + e.toString() );
        }
    }
    
    public Expiration getExpiration()
    {
        return _expiration;
    }

    public String getExpirationDateString()
    {
        return _expiresOn;
    }
    
    public boolean isExpired()
    {
        // While the trial state is false, or no date is known, this always reports not expired.
        if( _trialState )
        {
            if( _expiresOn != null )
            {
                // A new Expiration replaces the previous one on every call, parsed with the same
                // pattern used when the date was written.
                _expiration = new Expiration( _expiresOn, _formatString );
                if( _expiration.expired() ) return true;
            }
        }
        return false;
    }

    public boolean getTrialState()
    {
        return _trialState;
    }
    
    public void setTrialState(boolean state)
    {
        _trialState = state;
    }

    private String getExpirationDate()
    {
        String trialDate = null;
        try
        {
            // Returns null when the file or map is missing or the key is absent, and also when any
            // exception is swallowed here.
            if( _trialFile.exists() && _map != null )
            {
                Debug.trace( "* trial file found" );
                String key = "LKEY_T";
                if( _map.containsKey(key) )
                {
                    trialDate = (String) _map.get(key);
                }
            }
        }catch (Exception e)
        {
        }
        return trialDate;
    }

    public void createFile(String trialDate) throws IOException
    {
        createFile( trialDate, false ); // default
    }

    public void createFile(String trialDate, boolean useEncryption) throws IOException
    {
        // Writes one line with no spaces around '=' and no trailing newline. An existing file is
        // overwritten.
        String doc = "LKEY_T" + "=" + trialDate;
        if( !_trialFile.exists() )
        {
            _trialFile.createNewFile();
        }
        SFDocument.writeFile( _trialFile, doc );
    }
    
    public boolean removeFile()
    {
        boolean result = false;
        try
        {
            if( _trialFile.exists() )
            {
                // Returns false when the file is absent, when deletion fails, or when an exception
                // occurs.
                result = _trialFile.delete();
            }
        }catch(Exception e)
        {
            
        }
        return result;
    }
}
