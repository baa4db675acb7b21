package com.ixnora.cpumonitor.utilities;

import java.io.File;
import java.io.FilenameFilter;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;

/**
 * This class implements the FileFilter interface and allows for the implementation
 * of searching for specific file extension.  Can be used in a JFileChooser instance.
 * Also implements the FilenameFilter interface so it can be used to search by
 * extension for a file based on the list() method of the java.io.File class.
 */
public class ExtensionFilter extends FileFilter implements FilenameFilter {
    
    private String extension;
    
    private final static Logger logger = Logger.getLogger(ExtensionFilter.class.getName());
    
    /**
     * Adds a leading dot when missing, so "log" and ".log" both give ".log"; null is stored as an
     * empty string.
     */
    public ExtensionFilter(String ext) {
        super();
        if(ext != null) {
            if(!ext.isEmpty() && ext.charAt(0) != '.') {
                extension = "." + ext;
            } else {
                extension = ext;
            }
        } else
            extension = "";
    }

    /**
     * This method implements the accept(File dir, String name) method
     * defined in the FilenameFilter interface.  It allows the ExtensionFilter
     * class to be used as a filter for the File.list() method.
     */
    public boolean accept(File dir, String name) {
        logger.finest("accept(File dir, String name) called for file " + name);
        boolean result = false;
        File file = new File(dir, name);
        // Directories always pass, so File.list() results still include subdirectories.
        if(name.endsWith(extension) || file.isDirectory()) {
            result = true;
        }
        return result;
    }

    /**
     * This method implements the accept(File file) method
     * defined in the FileFilter class. It allows the ExtensionFilter
     * to be used to show only files with certain extension in a JFileChooser.
     */
    public boolean accept(File file) {
        logger.finest("accept(File file) called for file " + file);
        boolean result = false;
        // Directories are accepted so a JFileChooser can still navigate into folders while other
        // files are limited to the extension.
        if(file.getName().endsWith(extension) || file.isDirectory()) {
            result = true;
        }
        return result;
    }
    
    @Override
    public String getDescription() {
        // The label shows the normalized extension, e.g. ".log files".
        return extension + " files";
    }
}
