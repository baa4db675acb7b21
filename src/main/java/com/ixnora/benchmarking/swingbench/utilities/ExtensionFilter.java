package com.ixnora.benchmarking.swingbench.utilities;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * A hybrid filter used for both filtering file names and files via the
 * java.io.File.listFiles method and Swing's JFileChooser.setFileFilter()
 * method. Filters on file extensions - only displays directories and files
 * matching the extension.
 */
public class ExtensionFilter extends FileFilter implements FilenameFilter {
	
	private String extension;
	
	/**
	 * An empty string for ext throws StringIndexOutOfBoundsException at charAt(0); null gives an
	 * empty extension, which matches every name.
	 */
	public ExtensionFilter (String ext) {
		if (ext != null) {
			// Prepend with a . if not already there
			if (ext.charAt(0) != '.')
				extension = "." + ext;
			else
				extension = ext;
		} else {
			extension = "";
		}
	}
	
	/**
	 * Directories are always accepted so they stay navigable; matching is case-sensitive and a
	 * name equal to the extension alone also passes.
	 */
	public boolean accept(File dir, String name) {
		boolean result = false;
		File file = new File(dir, name);
		if (name.endsWith(extension) || file.isDirectory()) {
			result = true;
		}
		return result;
	}
	
	public boolean accept(File file) {
		boolean result = false;
		if (file.getName().endsWith(extension) || file.isDirectory()) {
			result = true;
		}
		return result;
	}
	
	public String getDescription() {
		return (extension + " files");
	}
	
}
