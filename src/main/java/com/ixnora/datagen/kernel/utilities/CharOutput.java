/*
 * Writes progress text either to a file or to the console, serializing each write on the instance
 * lock. Once a file writer has been opened, all printing goes to it whatever the mode. Otherwise
 * console output is suppressed in SILENT mode. Call close once output is finished to release the
 * file writer.
 */
package com.ixnora.datagen.kernel.utilities;

import com.ixnora.datagen.constants.Constants;

import java.io.File;
import java.io.PrintWriter;

public class CharOutput 
{
    /**
     * Defaults to VERBOSE, and the file-name constructor keeps that default.
     */
    private Constants.Output outputMode = Constants.Output.VERBOSE;
    private PrintWriter voutput = null;
    
    public void println(String text)
    {
        // Locking on this instance keeps text from concurrent callers from interleaving within a
        // single call.
        synchronized (this)
        {
            if (voutput != null)
            {
                voutput.println(text);
            }
            else
            {
                if (outputMode.equals(Constants.Output.SILENT) == false)
                    System.out.println(text);
            }
        }
    }
    
    public void print(String text)
    {
        synchronized (this)
        {
            if (voutput != null)
            {
                voutput.print(text);
            }
            else
            {
                if (outputMode.equals(Constants.Output.SILENT) == false)
                    System.out.print(text);
            }
        }
    }
    
    public void clearandprint(String text)
    {
        synchronized (this)
        {
            if (voutput != null)
            {
                voutput.print(text);
            }
            else
            {
                if (outputMode.equals(Constants.Output.SILENT) == false)
                {
                    // Blanks the current console line with spaces and returns the cursor to its
                    // start with a carriage return, so the new text replaces the old line. The
                    // file branch above writes only the text.
                    System.out.print("                                                \r");
                    System.out.print(text);
                }
            }
        }
    }
    
    public void setOutputMode(Constants.Output om)
    {    
        outputMode = om;
    }
    
    /**
     * A null name leaves the current writer, or console output, in place.
     */
    public void setVoutputFile(String verboseOutputFileName) throws Exception
    {
        if (verboseOutputFileName != null)
            voutput = new PrintWriter(new File(verboseOutputFileName));
    }
    
    public CharOutput(Constants.Output om)
    {
        outputMode = om;
    }
    
    public CharOutput(String verboseOutputFileName) throws Exception
    {
        if (verboseOutputFileName != null)
            voutput = new PrintWriter(new File(verboseOutputFileName));
    }
    
    /**
     * Closes the file writer if one was opened, flushing its buffered text; console output needs
     * no closing.
     */
    public void close()
    {
        if (voutput != null)
        {
            voutput.close();
        }
    }
}
