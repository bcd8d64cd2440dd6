/*
 * Copies one file to another in 4 MiB chunks and keeps going past read errors. On an error it
 * waits a second, reopens the source and resumes a little further on, moving one more byte past
 * the copied data for each failure.
 */
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class Copier {
	public static void main(String[] args) throws Exception {
		String inn = "i:/DCIM/Camera/VID_20150628_222816.mp4";
		RandomAccessFile inf = new RandomAccessFile(inn, "r");
		FileOutputStream fos = new FileOutputStream("d:/misc/GalaxyA5/backup/card/VID_20150628_222816.mp4");
		byte[] buf = new byte[0x400000];
		long read = 0;
		long size = inf.length();
		boolean seek = false;
		int skip = 0;
		// The loop ends once the copied bytes plus the bytes passed over reach the source length.
		while (read + skip < size)
			try {
				if (seek) {
					System.out.println("Reopen and Continue from "+(read+skip));
					inf = new RandomAccessFile(inn, "r");
					inf.seek(size - 1L);
					inf.seek(read+skip);
				}
				seek = false;
				int rd = inf.read(buf);
				read += rd;
				fos.write(buf, 0, rd);
				fos.flush();
				System.out.println("Copied " + (read * 100 / size)+"%");
			} catch (Exception e) {
				System.out.println("Read error "+e+" at "+read);
				if(inf != null)inf.close();
				inf = null;
				Thread.sleep(1000);
				seek = true;
				// Each failure moves the resume offset one more byte forward, and those
				// passed-over bytes are never written to the target.
				skip++;
			}
		inf.close();
		fos.close();
	}
}
