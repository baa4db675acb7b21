/*
 * Reports the version: a fixed major.minor constant plus a build number read from
 * build.properties. main prints the two joined with a dot, so build 1234 gives "Swingbench Version
 * 2.7.1234".
 */
package com.ixnora.benchmarking.swingbench;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VersionInfo {
    public final static String VERSION="2.7";
    public final static String DATE="5th June 2022";
    
    private static final Logger logger = Logger.getLogger(VersionInfo.class.getName());
    
    /**
     * The file is read again on every call, first from the system class path and otherwise from
     * the working directory. The result is "Unknown" when neither can be read and "0" when the
     * file has no build.number key.
     */
    public static String getBuildNumber(){
        String result = "Unknown";
        try{
            Properties properties = new Properties();
            URL url = ClassLoader.getSystemClassLoader().getResource("build.properties");
            if (url != null) {
                properties.load(url.openStream());
            } else {
                properties.load(new FileInputStream(new File("build.properties")));
            }
            result = properties.getProperty("build.number", "0");
        } catch (IOException e){
            logger.log(Level.INFO,"Unable to obtain build number from build.properties");
        }
        return result;
    }
    
    public static void main(String[] args){
        System.out.println("Swingbench Version "+VERSION+"."+VersionInfo.getBuildNumber());
    }

}
