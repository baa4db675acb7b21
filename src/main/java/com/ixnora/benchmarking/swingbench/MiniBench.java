/*
 * Starts the compact Swing front end. main first sets the FlatLaf look and feel. The constructor
 * then parses arguments, prints a banner and checks that any named config file exists, and init
 * passes that file and the argument map to SwingBenchMiniFrame. Closing the window exits the JVM
 * with status 0, while headless and other startup exceptions are reported on standard error from
 * main.
 */
package com.ixnora.benchmarking.swingbench;

import com.ixnora.benchmarking.swingbench.frontend.CommandLineProcessor;
import com.ixnora.benchmarking.swingbench.frontend.SwingBenchMiniFrame;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;

import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.UIManager;

public class MiniBench{
    
    private static final Logger logger = Logger.getLogger(MiniBench.class.getName());
    private static LingualResource res =LingualResource.getInstance();

    public MiniBench(String[] args){
        HashMap commandLineParameters = null;
        try{
            // A parse failure ends the process with status -1 before the banner is printed, and
            // the exception itself is not reported here.
            commandLineParameters = CommandLineProcessor.parseCommandLine(this, args);
        } catch (Exception e) {
            System.exit(-1);
        }  
        System.out.println("Application :\t MiniBench");
        System.out.println("Author      :\t Sam Taylor");
        System.out.println("Version     :\t 2.7.0." + VersionInfo.getBuildNumber() + "\n\n");
        File file = null;
        // The config file is optional: without the key, file stays null and the frame receives
        // null. A named file that does not exist exits with status -1.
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
        // No line separator is printed, so the next console output continues on the same line.
        System.out.printf("Started Swingbench, Version %s.0.%s. %s","2.7", VersionInfo.getBuildNumber(), file == null ? "No config file specified" : "Config file is " + file.getName());
        SwingBenchMiniFrame tclf = new SwingBenchMiniFrame(file, commandLineParameters);
        tclf.addWindowListener( new WindowAdapter(){
            // Closing this frame ends the whole process, so nothing else needs to shut down first.
            public void windowClosing(WindowEvent e){
                logger.fine(res.getLocaleString("Finished Minibench"));
                System.exit(0);
            }
        });
        tclf.setVisible(true);
    }
    
    private static void configureUI(){
        // Only an exact os.name match sets the macOS menu name; any other value skips it.
        if (System.getProperties().getProperty("os.name").equals("Mac OS X")){
            System.setProperty("com.apple.mrj.application.apple.menu.about.name","Swingbench");
        }        
        // A look-and-feel failure is only printed, and startup continues with the look and feel
        // Swing already had.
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
            // configureUI runs before the constructor so the frame's components are created under
            // the new look and feel.
            configureUI();
            new MiniBench(args);
        } catch (HeadlessException e) {
            System.err.println("Error : You're trying to start minibench on a server without a graphical frontend. Try using charbench instead.");
        } catch (Exception e) {
            System.err.println(String.format("Error : Unexpected Exception. Please see the following error message : %s\nPlease try running it again with the -debug command line option to try and diagnose the issue.",e.getMessage()));        
        }
    }
}
