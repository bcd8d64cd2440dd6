/*
 * Runs four small console programs through their main methods and checks what they print or write:
 * Audio's raw sample file, Copier's copy of a random file, and Viiking's number draw and its
 * numbers-to-letters mode. Audio and Viiking run in this JVM, with their standard input given and
 * their output captured by Console.run. Copier runs in a separate JVM whose working directory is a
 * temporary folder.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.torlazo.Console;

public class ProgramsTest {

	@Test
	void audioPlaysTheToneIntoTheStandInCard() throws Exception {
		File raw = new File("target/audio.raw");
		// Removes any file left by an earlier run, so the length check sees only what this run
		// wrote.
		raw.delete();
		String out = Console.run("", () -> Audio.main(new String[0]));
		assertTrue(out.endsWith("End." + System.lineSeparator()), out);
		assertEquals(115200000L, raw.length());
		byte[] period = new byte[384];
		try (java.io.InputStream in = Files.newInputStream(raw.toPath())) {
			assertEquals(384, in.read(period));
		}
		for (int i = 0; i < 192; i++) {
			// Samples are 16-bit little-endian, and masking the low byte with 255 stops its sign
			// from spreading into the high bits.
			short sample = (short) ((period[2 * i] & 255) | (period[2 * i + 1] << 8));
			// Each of the 192 samples in one period must equal the sine at that point, scaled by
			// 16384 and cast to short.
			assertEquals((short) (Math.sin(2 * Math.PI * i / 192) * 16384.0), sample, "sample " + i);
		}
		// Sample 48 of 192 is a quarter period, where the sine is 1, so bytes 96 and 97 hold the
		// full amplitude of 16384.
		assertEquals(16384, (short) ((period[96] & 255) | (period[97] << 8)));
	}

	@Test
	void copierCopiesTheVideoToTheBackup(@TempDir File dir) throws Exception {
		// The test expects Copier, started with dir as its working directory, to read the source
		// and write the copy at these relative paths.
		File src = new File(dir, "i:/DCIM/Camera/VID_20150628_222816.mp4");
		File dst = new File(dir, "d:/misc/GalaxyA5/backup/card/VID_20150628_222816.mp4");
		src.getParentFile().mkdirs();
		dst.getParentFile().mkdirs();
		// The size is five mebibytes plus 123 bytes, and the fixed seed makes the content the same
		// on every run.
		byte[] data = new byte[5 * 1024 * 1024 + 123];
		new Random(7).nextBytes(data);
		Files.write(src.toPath(), data);
		File log = new File(dir, "copier.log");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "Copier")
				.directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		int exit = p.waitFor();
		String out = new String(Files.readAllBytes(log.toPath()));
		assertEquals(0, exit, out);
		assertTrue(out.contains("Copied 100%"), out);
		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
	}

	@Test
	void viikingDrawsSixDistinctNumbers() throws Exception {
		Pattern number = Pattern.compile("number (\\d+)");
		// The draw is random, so the test repeats it thirty times to make a passing result less
		// likely to be chance.
		for (int run = 0; run < 30; run++) {
			String out = Console.run("\n", () -> Viiking.main(new String[0]));
			Matcher m = number.matcher(out);
			Set<Integer> drawn = new HashSet<>();
			int lines = 0;
			while (m.find()) {
				int n = Integer.parseInt(m.group(1));
				assertTrue(n >= 1 && n <= 48, out);
				drawn.add(n);
				lines++;
			}
			assertEquals(6, lines, out);
			// Six lines with fewer distinct values would mean that a number was drawn twice.
			assertEquals(6, drawn.size(), out);
		}
	}

	@Test
	void viikingTurnsNumbersIntoLetters() throws Exception {
		// Numbers are 1-based alphabet positions (8 H, 5 E, 12 L, 15 O), and a field that is not a
		// number, such as x, is skipped. The expected output has no trailing line break.
		assertEquals("Result: HELLO", Console.run("8:5:12:12:15\n", () -> Viiking.main(new String[0])));
		assertEquals("Result: HI", Console.run("8:x:9\n", () -> Viiking.main(new String[0])));
	}
}
