/*
 * Starts the full Swing front end. main shows a splash image when one is found on the classpath,
 * sets the FlatLaf look and feel and then builds the application through the constructor. The
 * constructor parses arguments, checks that any named config file exists, logs operating-system
 * details and creates a SwingBenchFrame from the file and the argument map. The banner is printed
 * and the splash is disposed only after the constructor returns. Closing the frame exits with
 * status 0, and headless and other startup errors are printed from main.
 */
package com.ixnora.benchmarking.swingbench;

import com.ixnora.benchmarking.swingbench.frontend.CommandLineProcessor;
import com.ixnora.benchmarking.swingbench.frontend.SwingBenchFrame;
import com.ixnora.benchmarking.swingbench.utilities.LogOSInfo;
import com.ixnora.benchmarking.swingbench.utilities.SplashWindow;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.UIManager;

public class SwingBench{
    
    private static final Logger logger = Logger.getLogger(SwingBench.class.getName());

    public SwingBench(String[] args){
        HashMap commandLineParameters = null;
        try {
            // A parse failure exits with status -1 without printing anything here.
            commandLineParameters = CommandLineProcessor.parseCommandLine(this, args);
        } catch (Exception e) {
            System.exit(-1);
        }  
        File file = null;
        // The config file is optional, and null is passed on when the key is absent. A named but
        // missing file exits with status -1.
        if (commandLineParameters.get("swingConfigFile") != null) {
            file = new File((String) commandLineParameters.get("swingConfigFile"));
            if(!file.exists()){
                System.err.printf("SwingBench config file : %s does not exist. Exiting, please try again",commandLineParameters.get("swingConfigFile"));
                System.exit(-1);
            }
        } 
        init(file, commandLineParameters);
    }
    
    private void init(File file, HashMap commandLineParameters){
        // OS details are logged before the frame is built, so they are recorded even if frame
        // construction fails.
        LogOSInfo.logOSInfo();
        SwingBenchFrame tclf = new SwingBenchFrame(file, commandLineParameters);
        // Closing the main frame terminates the JVM with status 0.
        tclf.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                logger.fine("Finished Swingbench");
                System.exit(0);
            }
        });
        tclf.setSizeAndLocation();       
    }
    
    /**
     * The method declares Exception but handles look-and-feel failures itself, printing them and
     * carrying on with the current look and feel.
     */
    private static void configureUI() throws Exception {        
        if (System.getProperties().getProperty("os.name").equals("Mac OS X")){
            System.setProperty("com.apple.mrj.application.apple.menu.about.name","Swingbench");
        }        
        try {
            FlatLightLaf.setup();
            UIManager.setLookAndFeel( new FlatIntelliJLaf() );
            FlatLaf.updateUI();
        }
        catch (Exception e){
            System.err.println("Can't set look & feel:" + e);
        }
    }


    
    public static void main(String[] args){
        try{
            Frame splashFrame = null;
                // The path is resolved from the classpath root through the class loader. A missing
                // image only prints a note, and startup continues without a splash.
                URL imageURL = SwingBench.class.getClassLoader().getResource("images/splash.png");
                if(imageURL != null){
                    splashFrame = SplashWindow.splash(Toolkit.getDefaultToolkit().createImage(imageURL));
                } else 
                    System.err.println("Splash image not found");
                
            configureUI();
            new SwingBench(args);
            System.out.println("Application :\t Swingbench");
            System.out.println("Author      :\t Sam Taylor");
            System.out.println("Version     :\t 2.7.0." + VersionInfo.getBuildNumber() + "\n\n");
            // The splash stays up for the whole of frame construction and closes once the
            // constructor has returned.
            if (splashFrame != null) {
                splashFrame.dispose();
            }
        } catch (HeadlessException e) {
            System.err.println("Error : You're trying to start swingbench on a server without a graphical frontend. Try using charbench instead.");
        } catch (Exception e) {
            System.err.println(String.format("Error : Unexpected Exception. Please see the following error message : %s\nPlease try running it again with the -debug command line option to try and diagnose the issue.",e.getMessage()));
        }
    }
}
