/*
 * Reads a build number from a build.properties file, looking first on the system classpath and
 * then in the current working directory. It falls back to "0" when neither file can be read or the
 * build.number key is missing.
 */
package com.ixnora.datagen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

public class VersionInfo {

	private static final Logger logger = Logger.getLogger(VersionInfo.class.getName());
	
    public static final String VERSION = "0.4";
    public static final String DATE = "13th August 2009";
    
    public static String getBuildNumber() {
        Properties properties = new Properties();
        try {
            // Uses the system class loader, so the file must be on the application classpath.
            URL url = ClassLoader.getSystemClassLoader().getResource("build.properties");
            if (url != null) {
                // Found on the classpath
                properties.load(url.openStream());
            } else {
                // Fall back to the working directory
                properties.load(new FileInputStream(new File("build.properties")));
            }
        } catch (IOException e) {
        	// A missing or unreadable file is only logged at fine level. properties stays empty,
        	// so the default on the next line applies.
        	logger.fine("Unable to obtain build number from build.properties");
        }
        return properties.getProperty("build.number", "0");
    }    
}
