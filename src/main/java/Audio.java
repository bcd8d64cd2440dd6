/*
 * Plays a continuous sine tone through the Java Sound API. generateSineWave computes a single
 * period of 16-bit mono PCM and tiles it into one second of audio. main opens a line in the
 * matching format and writes that one-second buffer over and over.
 */
import com.torlazo.util.ValueParser;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class Audio {

	/**
	 * Both the line format and the waveform math use this value, so they must stay in agreement or
	 * the pitch and duration shift.
	 */
	private static int sampleRate = 192000;

	public static void main(String[] args) {

		int seconds = 300;
		int freq = 1000;

		// The format is signed 16-bit, one channel, 2-byte frames, a frame rate equal to the
		// sample rate, and big-endian byte order.
		AudioFormat af = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, sampleRate, 16, 1, 2, sampleRate, true);

		try {
			SourceDataLine line = AudioSystem.getSourceDataLine(af);
			line.open(af);
			line.start();

			byte[] wave = generateSineWave(freq, 1);

			System.out.println("Playing...");
			// Each write queues one second of audio, so 300 writes give five minutes; write blocks
			// while the line's buffer is full.
			for (int i = 0; i < seconds; ++i) {
				line.write(wave, 0, wave.length);
			}
			// Waits until the queued audio has played, so closing does not cut off the tail.
			line.drain();
			line.close();
			System.out.println("End.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static byte[] generateSineWave(int frequencyOfSignal, int seconds) {

		double samplesInWave = sampleRate / frequencyOfSignal;

		System.out.println("Sampling Frequency  : " + sampleRate);
		System.out.println("Frequency of Signal : " + frequencyOfSignal);
		System.out.println("Samples in wave  : " + samplesInWave);

		NumberFormat nf = new DecimalFormat("0.00");

		// This is integer division: 192000 / 1000 gives 192 samples per period, but 440 Hz would
		// give 436, so the tiled tone would run slightly above the requested pitch.
		int sl = sampleRate / frequencyOfSignal;

		short[] onewave = new short[sl];
		for (int i = 0; i < onewave.length; i++) {
			double time = i * 1.0 / sampleRate;
			double angle = 2.0 * Math.PI * frequencyOfSignal * time;
			double sinValue = Math.sin(angle);
			// 16384 is half of the 16-bit range.
			onewave[i] = (short) (sinValue * 16384.0);

			System.out.println(i + " deg " + nf.format(Math.toDegrees(angle)) + " lev " + onewave[i]);

		}

		byte[] onewavebytes = new byte[onewave.length * 2];
		for (int i = 0; i < onewavebytes.length; i += 2) {
			byte[] w2b = ValueParser.toBytes(onewave[i / 2]);
			onewavebytes[i] = w2b[0];
			onewavebytes[i + 1] = w2b[1];
		}

		// The size is period bytes times frequency times seconds, so 1 * 384 * 1000 = 384000
		// bytes, which is 192000 frames, or one second.
		byte[] sin = new byte[seconds * onewavebytes.length * frequencyOfSignal];

		for (int i = 0; i < sin.length; i += onewavebytes.length) {
			System.arraycopy(onewavebytes, 0, sin, i, onewavebytes.length);
		}
		return sin;
	}

	private static void play(SourceDataLine line, byte[] array) {
		line.write(array, 0, array.length);
	}
}
