package com.ixnora.cpumonitor.utilities;

import java.io.File;
import java.text.DecimalFormat;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to help with file I/O.  It is a factory that produces files
 * with benficial names.  For instance producing a file with the same name
 * as the file supplied by passing in a number into the name.  For instance,
 * producing the abc00003.log where the abc.log already exists. 
 *
 */
public class FileFactory {

    private static final Logger logger = Logger.getLogger(FileFactory.class.getName());
    /**
     * Method that returns a file
     * @param file -- the existing file whose directory is searched for numbered versions
     * @return -- a File 
     */
    public static File laterVerisonOfFile(File file) {
        // Returns a name in the same directory with a five-digit number one higher than any number
        // found among the directory's file names.
        File dir = file.getParentFile();
        String fileName = file.getName();
        String fileNameNoExt = fileName;
        String extension = "";
        if(file.isFile()) {
            Pattern pDot = Pattern.compile("\\.");
            Matcher m = pDot.matcher(fileName);
            // The extension starts at the first dot, so "abc.tar.gz" gives ".tar.gz" and the base
            // "abc".
            if(m.find()) {
                extension = fileName.substring(m.start(), fileName.length());
                fileNameNoExt = fileName.substring(0, m.start());
            }

            Pattern pNum = Pattern.compile("[0-9]");
            Pattern pExt = Pattern.compile(extension);
            logger.finest("Entering laterVerisonOfFile() extension = " + extension);
            Pattern.compile(fileNameNoExt);
            new ExtensionFilter(extension);
            logger.finest("Just before dir.list()");
            String[] fileNames = (dir != null ? dir : new File(".")).list();
            if(fileNames == null) {
                fileNames = new String[0];
            }
            int num = 0;
            logger.finest("Got a list of files to examine");
            for(int i = 0; i < fileNames.length; i++) {
                String newfileName = fileNames[i];
                // The number runs from the first digit up to the extension
                m = pNum.matcher(newfileName);
                if(m.find()) {
                    int numStart = m.start();
                    int extStart = 0;
                    m = pExt.matcher(newfileName);
                    if(m.find()) {
                        extStart = m.start();
                    }
                    int newNum = 0;
                    try {
                        // Names whose digits don't parse up to the extension count as 0 and do not
                        // affect the maximum.
                        newNum = Integer.parseInt(newfileName.substring(numStart, extStart));
                    } catch (Exception ignore) {
                    }
                    num = num > newNum ? num : newNum;
                }
            }

            DecimalFormat form = new DecimalFormat("00000");
            // With "abc00003.log" as the highest number present, num becomes 4 and the name
            // becomes "abc00004.log".
            num++;
            fileName = fileNameNoExt + form.format((double) num) + extension;
            logger.finest("New file name is " + fileName);
        }  // not a regular file - just use fileName
        return new File(dir, fileName);
    }

}
