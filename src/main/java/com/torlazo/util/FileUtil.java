package com.torlazo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * helper functions for files
 */
public class FileUtil {

	/**
	 * static class
	 */
	private FileUtil() {
		super();
	}

	/**
	 * move files
	 * @param srcpath
	 * @param dstpath
	 * @return
	 * @throws Exception
	 */
	public static boolean moveFile(String srcpath, String dstpath) throws Exception{
		File src = new File(srcpath);
		File dst = new File(dstpath);
		return moveFile(src, dst);
	}

	/**
	 * move files
	 * @param src
	 * @param dst
	 * @return
	 * @throws Exception
	 */
	public static boolean moveFile(File src, File dst) throws Exception{
		
		// The source is deleted only after a complete copy; if the delete fails, false is returned
		// and both files exist.
		if (copyFile(src, dst)){
			// delete source file
			if (src.delete()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * copy files
	 * @param srcpath
	 * @param dstpath
	 * @return
	 * @throws Exception
	 */
	public static boolean copyFile(String srcpath, String dstpath) throws Exception{
		File src = new File(srcpath);
		File dst = new File(dstpath);
		return copyFile(src, dst);
	}
	
	/**
	 * copy with buffer depending on size
	 * @param src
	 * @param dst
	 * @return
	 * @throws Exception
	 */
	public static boolean copyFile(File src, File dst) throws Exception{
		FileInputStream is = new FileInputStream(src);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(dst);
			byte[] buf = null;
			// Buffer size is picked from the source length: above 100000 bytes 16384, above 10000
			// bytes 4096, otherwise 512.
			if (src.length() > 100000){
				// large files are copied in bigger chunks
				buf = new byte[16384];
			} else if (src.length() > 10000){
				buf = new byte[4096];
			} else {
				// small files are copied with the smallest buffer
				buf = new byte[512];
			}
			// copy
			int count = 0;
			do {
				count = 0;
				// read returns -1 at end of stream, which ends the loop; the streams are closed on
				// every path.
				count = is.read(buf);
				if (count > 0){
					os.write(buf, 0, count);
				}
			} while (count > 0);
		} finally {
			is.close();
			if (os != null) os.close();
		}
		// Always true when no exception is thrown.
		return true;
	}

}
