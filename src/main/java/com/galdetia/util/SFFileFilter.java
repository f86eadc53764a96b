/*
 * Filters directory listings by file extension, skipping names that start with a dot and accepting
 * every other name when no types are set; if reading the type fails, the type stays empty.
 */
package com.galdetia.util;

import java.io.File;
import java.io.FilenameFilter;

public class SFFileFilter implements FilenameFilter {
	
    private String[] _fileTypes = null;

    public SFFileFilter(){;}

    public SFFileFilter(String[] extension){
    	setFileTypes(extension);
    }

    public boolean accept(File pathname, String name) {
        String type = "";
        boolean b = false;
        if(name.charAt(0) != '.'){   // bypass invisible files
            try{
                type = SFUtilities.getFileType(new File(pathname + "/" + name)); 
            }catch(Exception e){}
            if(_fileTypes != null){
                for(int i = 0; i < _fileTypes.length; i++){
                    // Matching is a case-insensitive substring test, so a type "JP" accepts both
                    // "JPG" and "JPEG".
                    if(type.toUpperCase().indexOf(_fileTypes[i].toUpperCase()) != -1) b = true;
                }
            }else b = true;   // accept all file types
        }
        return b;
    }
    
    public void setFileTypes(String[] inTypes){
        _fileTypes = inTypes;
    }
}
