package com.galdetia.app;

import com.alletro.util.Debug;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Description:<br>
 * The <code>ApplicationSupport</code> class provides functionality
 * to use multiple application specific files of one document type, such as
 * presets files, playlist files and so on.  This class handles writing the
 * files to a folder in the user's home directory, as well as updating the
 * internal structures that hold such files and notifying listeners.
 * OSX users can access these files by using the <code>&#126/Library/Application Support</code>
 * file structure.
 */
public class ApplicationSupport
{

    private Vector _listeners;
    protected Vector _docVector;
    protected String _appName;
    protected String _folderName;
    protected File _appFile;
    protected String _docType;
    private File _folder;

    public ApplicationSupport(String appName, String folderName, String docType)
    {
        _appName = appName;
        _folderName = folderName;
        _docType = docType;
        _docVector = new Vector();
        _listeners = new Vector();
        // set directory to <user.home>[/Library/Application Support]/_appName/_folderName
        String presetFolderName;
        if (SFUtilities.MAC)
        {
            presetFolderName = "/Library/Application Support/";
        } else
        {
            presetFolderName = "/";
        }
        _appFile = new File(System.getProperty("user.home") + presetFolderName + _appName + "/" + _folderName);
        try
        {
            initFolders();
        } catch (Exception e)
        {
            Debug.trace(e.toString());
        }
    }

    public void setDocType(String docType)
    {
        _docType = docType;
    }

    private void initFolders() throws Exception
    {
        if( !_appFile.exists() )
        {
            if (!_appFile.mkdirs())
            {
                Debug.trace("ERROR, unable to create presets folder");
                _appFile = new File(_folderName);
                if( !_appFile.exists() )
                {
                    _appFile.mkdir(); // does not make subdirectories. . .
                    copyFolder( _appFile );
                }
            }else{
                copyFolder( _appFile );
            }
        }
    }

    private void copyFolder(File targetFolder) throws Exception
    {
        // copy default folder contents to target directory if this is the first time running the app
        File sourceFolder = SFUtilities.getAppResourceFile(_appName, _folderName);
        Debug.trace("ApplicationSupport.copyFolder, source:" + sourceFolder.getAbsolutePath());
        File[] list = sourceFolder.listFiles(SFDocument.getFileFilter());
        if (list != null)
        {
            for (int i = 0; i < list.length; i++)
            {
                if(list[i].getName().toLowerCase().endsWith(".sf"))
                {
                    Debug.trace("copyDefaultPresets: " + list[i].getName());
                    String targetPath = targetFolder.getAbsolutePath() + "/" + list[i].getName();
                    InputStream is = list[i].toURL().openStream();
                    try
                    {
                        FileOutputStream fos = new FileOutputStream(targetPath);
                        SFUtilities.copyStreamToFile(is, fos);
                    } finally
                    {
                        is.close(); // also when the target can't be created
                    }
                }
            }
        }
    }

    public void update() throws Exception
    {
        initPresets();
        presetsChanged();
    }

    protected void initPresets() throws Exception
    {
        if (_appFile != null)
        {
            Debug.trace("ApplicationSupport.initPresets() " + _appFile);
            File[] fileList = _appFile.listFiles(SFDocument.getFileFilter());
            // emptied first, so that presets deleted since are no longer listed
            _docVector.removeAllElements();
            // add to _presets, only accepting valid text files
            if (fileList != null && fileList.length > 0)
            {
                // os x hidden files with dot-prefix
                for (int i = 0; i < fileList.length; i++)
                {
                    // check extention
                    String name = fileList[i].getName();
                    if(name.charAt(0) != '.' && (name.endsWith( SFDocument.EXT ) || name.endsWith( SFDocument.EXT.toUpperCase() ))) 
                    {
                        appendPreset(fileList[i], false); // false = don't notify
                    }
                }
            }
        }
    }

    public void appendPreset(File f, boolean notify) throws Exception
    {
        try{
            // skip conflicts as well as irrelevant docTypes
            SFDocument sfDoc = new SFDocument(f);
            boolean insert = true;
            if(sfDoc.getDocType().equals(_docType))
            {
                for (int j = 0; j < _docVector.size(); j++)
                {
                    SFDocument d = (SFDocument) _docVector.get(j);
                    if (d.getName().equalsIgnoreCase(f.getName()))
                    {
                        Debug.trace("* already in presets, updating file map...");
                        _docVector.setElementAt(sfDoc, j);
                        insert = false;
                    }
                }
                if (insert)
                {
                    _docVector.addElement(sfDoc);
                }
                if( notify )
                {
                    presetAdded( sfDoc );
                }
            }
        }catch(Exception e)
        {
            // fail quietly on non-SF files
        }
    }

    public void handleSavePreset(String preset)
    {
        handleSavePreset(preset, "Save file as...");
    }
    
    public void handleSavePreset(String preset, String dialogText)
    {
        try
        {
            String defaultName = SFUtilities.getFileNameFromTime("", SFDocument.EXT);
            String defaultDir = getDirectory().getAbsolutePath();
            File f = SFUtilities.putFile(dialogText, SFDocument.getFileFilter(), defaultName, defaultDir);
            if (f != null)
            {
                String fileName = f.getName();
                if (preset != null)
                {
                    save(fileName, preset);
                }
            }
        } catch (Exception e)
        {
            Debug.trace(e.toString());
        }
    }
    
    public void save(String fileName, String preset) throws Exception
    {
        if (!fileName.toLowerCase().endsWith(".sf"))
        {
            fileName = fileName + ".sf";
        }
        File f = new File(_appFile.getAbsolutePath() + "/" + fileName);
        // write out
        String preset2 = preset + SFDocument.DKEY_NAME + " = " + fileName + "\n";
        SFDocument.writeFile(f, preset2);
        // init new preset, add to list and notify listeners
        appendPreset(f, true);
    }

    public File getDirectory()
    {
        return _appFile;
    }
    
    public void addPresetsListener( PresetsListener l )
    {
        _listeners.addElement( l );
    }

    public void removePresetsListener( PresetsListener l )
    {
        _listeners.removeElement( l );
    }
    
    public void presetsChanged()
    {
        Enumeration e = _listeners.elements();
        while( e.hasMoreElements() )
        {
            PresetsListener p = (PresetsListener) e.nextElement();
            p.presetsChanged( this, _docVector );
        }
    }
    
    public void presetAdded( SFDocument doc )
    {
        Enumeration e = _listeners.elements();
        while( e.hasMoreElements() )
        {
            PresetsListener p = (PresetsListener) e.nextElement();
            p.presetAdded( this, doc );
        }
    }
    
}
