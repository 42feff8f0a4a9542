package com.pelviza.android.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class FileUtils {
	
	/**
	 * Size of the bulk read in makeSingleCopy. It is a mutable static shared by every caller.
	 */
	public static int BUFFER_SIZE = 10240;
	
	/**
	 * Returns true if file was succesfully copied
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public static boolean makeSingleCopy(File from, File to) {
		return makeSingleCopy(from, to, null, true);
	}
	
	/**
	 * Returns true if file was succesfully copied
	 * 
	 * @param from
	 * @param to
	 * @param monitor
	 * @param overwrite
	 * @return
	 */
	public static boolean makeSingleCopy(File from, File to, IProgressMonitor monitor, boolean overwrite) {
		boolean copied = false;
		if (!from.exists()) {
			return false;
		}
		if (monitor != null) {
			monitor.subTask("Copying... " + to.getName()); //$NON-NLS-1$
		}
		BufferedInputStream bufIn = null;
		BufferedOutputStream out = null;
		try {
			// With overwrite false, an existing target is left untouched and the copy reports
			// false.
			if (to.exists()) {
				if (overwrite) {
					to.delete();
				} else {
					return false;
				}
			} 
			bufIn = new BufferedInputStream(new FileInputStream(from));
			out = new BufferedOutputStream(new FileOutputStream(to));

			byte[] b = new byte[BUFFER_SIZE];
			int i = 0;
			// Each pass copies one byte, then up to BUFFER_SIZE more. For example, 10241 bytes
			// copy in one pass. An empty source still leaves an empty target, since the output was
			// already opened.
			while ((i = bufIn.read()) != -1) {
				out.write(i);
				i = bufIn.read(b);
				if(i >= 0) {
					out.write(b, 0, i);
				} else {
					break;
				}
			}
			// copied becomes true only after both streams close. Any IOException returns false and
			// may leave a partial target.
			out.flush();
			
			bufIn.close();
			out.close();
			if (monitor != null) {
				monitor.worked(1);
			}
			// set copied to true
			copied = true;
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// Streams are closed again in case the try exited early, and close errors are ignored.
			try {
				if (bufIn != null) {
					bufIn.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				
			}
		}
		return copied;
	}
	
	/**
	 * 
	 * @param from
	 * @param to
	 * @return true if copy op succesfully completed
	 */
	public static boolean copyFolder(File from, File to) {
		return copyFolder(from, to, null, true);
	}

	/**
	 * Returns true if copy op succesfully completed
	 * 
	 * @param monitor
	 * @param from
	 * @param to
	 * @return
	 */
	public static boolean copyFolder(File from, File to, IProgressMonitor monitor, boolean overwrite) {
		if (!from.exists()) {
			return false;
		}
		
		File[] subFiles = from.listFiles();
		
		// from must be a directory. The first failed entry stops the copy, and entries already
		// copied stay in place.
		for (File subFile : subFiles) {
			if (subFile.isFile()) {
				// Only subdirectories are created here, so the caller must make sure the top-level
				// target exists.
				File toFile = new File(to.toString() + File.separator + subFile.getName());
				if (!makeSingleCopy(subFile, toFile, monitor, overwrite)) {
					return false;
				}
			} else {
				File toDir = new File (to.toString() + File.separator + subFile.getName());
				if (!toDir.exists()) {
					toDir.mkdirs();
				}
				if (!copyFolder(subFile, toDir, monitor, overwrite)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/** Recursively Count files in a folder
    * @param startFolder The folder to search
    * @param recursive Recursively search
	 */
	public static int countFiles(File startFolder, boolean recursive) {
		int fileCount = 0;
		// A plain file or a missing path counts as zero.
		if (startFolder.isFile() || !startFolder.exists()) {
			return 0;
		}
		File[] files = startFolder.listFiles();
		
		for (File file : files) {
			//if file is file ->> else its dir
			if (file.isFile()) {
				fileCount++;
			} else if (recursive) {
				// Directories themselves are never counted; without recursive, only direct files
				// count.
				fileCount += countFiles(file, recursive);
			}
		}
		return fileCount;
	}
	
	/**
	 * Deletes a directory and all the contained contents
	 * @param dir
	 * @return
	 */
	public static boolean deleteCompleteDir(File dir) 
	{
    if(dir != null && dir.exists())
    {
	   	if(dir.isDirectory())
    	{
      	File[] children = dir.listFiles();
    
      	for(File child : children){
        	if(child.isDirectory())
        	{
        	  // Child results are ignored; a child that stays makes the final dir.delete() fail.
        	  deleteCompleteDir(child);
        	}else{
       	  	child.delete();
      	  }
    	}
    }
    // A plain file passed in is deleted too.
    return dir.delete();
	}
	return false;
	}
	
	/**
	 * Returns a StringBuffer with the contents of the input file
	 * @param f
	 * @return
	 * @throws IOException
	 */
	public static StringBuffer getFileContents(File f) throws IOException {
		StringBuffer sb = new StringBuffer();
		BufferedReader br = new BufferedReader(new FileReader(f));
		String line = br.readLine();
		while(line != null) {
			// Every line, including the last, is rejoined with CRLF whatever the original line
			// endings were.
			sb.append(line + "\r\n");
			line = br.readLine();
		}
		br.close();
		return sb;
    }
}
