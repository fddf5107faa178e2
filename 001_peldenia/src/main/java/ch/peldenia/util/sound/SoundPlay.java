/*
 * Plays one of the bundled WAV clips through the Java Sound API, either once while blocking or
 * looping until stopped. The constructor loads the clip eagerly. prepare reloads it when unprepare
 * or a failed load has left fClip null, and isPrepared only tests fClip for null. start and stop
 * require a loaded clip, while playOnce loads, plays and always releases it.
 */
package ch.peldenia.util.sound;

import java.net.URL;
import java.util.concurrent.CountDownLatch;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public final class SoundPlay {
	private Clip fClip;
	private Sound fType;

	public static enum Sound {
		error("error.wav"), statusOk("statusOk.wav");

		private String fFileName;

		private Sound(final String pFile) {
			fFileName = pFile;
		}

		public URL getClipURL() {
			// The file name is resolved relative to this enum's package.
			return getClass().getResource(fFileName);
		}
	}

	public static void playback(final Sound pSound) {
		new SoundPlay(pSound).playOnce();
	}

	public SoundPlay(final Sound pClipType) {
		setSoundType(pClipType);

		try {
			loadSound();
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public Sound getSoundType() {
		return fType;
	}

	public boolean isBuzzing() {
		if (isPrepared() && fClip.isRunning()) {
			return true;
		}
		return false;
	}

	public boolean isPrepared() {
		if (fClip != null) {
			return true;
		}
		return false;
	}

	/**
	 * Plays the sound once, blocks until playback has stopped and releases the
	 * clip afterwards.
	 */
	public void playOnce() {
		try {
			prepare();

			// If the clip is already running nothing is played, but finally still closes it.
			if (!fClip.isRunning()) {
				fClip.setLoopPoints(0, -1);
				// The STOP event releases the latch, which lets this thread block until playback
				// ends.
				final CountDownLatch latch = new CountDownLatch(1);
				fClip.addLineListener(new LineListener() {
					@Override
					public void update(final LineEvent pEvent) {
						if (pEvent.getType() == LineEvent.Type.STOP) {
							latch.countDown();
						}
					}
				});

				fClip.start();
				fClip.loop(0);

				latch.await(); // Wait until loop (and playback) is finished
			}
		}
		catch (final Exception pe) {
			pe.printStackTrace();
			return;
		}
		finally {
			// Closing here means the next playOnce reloads the clip from its resource.
			unprepare();
		}
	}

	public void prepare() throws Exception {
		if (!isPrepared()) {
			loadSound();
		}
	}

	public void start() {
		assertPrepared();

		if (!fClip.isRunning()) {
			// Loops until stop() is called.
			fClip.loop(Clip.LOOP_CONTINUOUSLY);
		}
	}

	public void stop() {
		assertPrepared();
		fClip.stop();
	}

	public void unprepare() {
		if (isPrepared()) {
			fClip.close();
			fClip = null;
		}
	}

	private void assertPrepared() {
		if (!isPrepared()) {
			throw new IllegalStateException("SoundPlay is not prepared");
		}
	}

	private void loadSound() throws Exception {
		final URL clipUrl = fType.getClipURL();
		AudioInputStream ais = null;

		try {
			ais = AudioSystem.getAudioInputStream(clipUrl);
			final AudioFormat format = ais.getFormat();
			final DataLine.Info info = new DataLine.Info(Clip.class, format, AudioSystem.NOT_SPECIFIED);
			fClip = (Clip) AudioSystem.getLine(info);
			fClip.open(ais);
		}
		catch (final Exception e) {
			// Reset so that a half-opened line never counts as prepared.
			fClip = null;
			throw e;
		}
		finally {
			// The clip holds its own copy of the data once opened.
			if (ais != null) {
				ais.close();
			}
		}
	}

	private void setSoundType(final Sound pSound) {
		fType = pSound;
	}
}
