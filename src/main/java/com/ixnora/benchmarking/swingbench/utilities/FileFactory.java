package com.ixnora.benchmarking.swingbench.utilities;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileFactory {

	/**
	 * Returns a later version of the file passed to it. If the file exists, a file in the same
	 * directory named name + (highest number found among files with the same extension + 1, five digits)
	 * + extension is returned; otherwise a file with the unchanged name is returned.
	 * @param file The file to increment
	 * @return The incremented file name
	 */

	public static File laterVerisonOfFile(File file) {
		// Resolving to an absolute path first keeps getParent non-null for a bare relative name
		// such as "out.txt".
		File dir = new File(new File(file.getAbsolutePath()).getParent());
		String fileName = file.getName();
		String fileNameNoExt = null;
		String extension = null;
		// A directory or a missing file skips numbering and is returned under its unchanged name.
		if (file.isFile()) {
			Pattern pDot = Pattern.compile("\\.");
			Matcher m = pDot.matcher(fileName);
			// The extension starts at the first dot, so "run.log.txt" gives extension ".log.txt"
			// and base "run".
			if (m.find()) {
				extension = fileName.substring(m.start(),fileName.length());
				fileNameNoExt = fileName.substring(0,m.start());
			} else {
				extension = "";
				fileNameNoExt = fileName;
			}

			Pattern pNum = Pattern.compile("[0-9]");
			// The extension is compiled as a regex, so its dot matches any character; a file
			// without a dot has an empty extension here.
			Pattern pExt = Pattern.compile(extension);
			Pattern.compile(fileNameNoExt);
			ExtensionFilter ef = new ExtensionFilter(extension);

			// Every file with the extension is scanned, whatever its base name, so the highest
			// number across the whole directory wins.
			String[] fileNames =  dir.list(ef);
			int num = 0;
			for (String newfileName : fileNames) {
				m = pNum.matcher(newfileName);
				if (m.find()) {
					int numStart = m.start();
					int extStart = 0;
					m = pExt.matcher(newfileName);
					if (m.find())
						extStart = m.start();
					int newNum = 0;
					try {
						// The number runs from the first digit to the extension match, e.g.
						// "run00007.txt" gives 7; unparsable text counts as 0.
						newNum  = Integer.parseInt(newfileName.substring(numStart,extStart));
					}
					catch (Exception e) {

					}
					num = num > newNum ? num : newNum;
				}
			}
			// Numbers are zero-padded to five digits: highest 7 gives "run00008.txt"; past 99999
			// the width just grows.
			DecimalFormat form = new DecimalFormat("00000");
			num++;
			fileName = fileNameNoExt + form.format(num) + extension;
		}
		return new File(dir,fileName);
	}

}
