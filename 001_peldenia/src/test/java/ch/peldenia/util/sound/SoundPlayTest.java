/*
 * Checks SoundPlay's one-shot playback and its looping between prepare and unprepare.
 */
package ch.peldenia.util.sound;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Plays on the null sound device of stubs/asound.conf, which the build selects.
 */
class SoundPlayTest {

	@Test
	void playsEachSoundOnce() {
		SoundPlay.playback(SoundPlay.Sound.statusOk);
		SoundPlay.playback(SoundPlay.Sound.error);
		final SoundPlay sound = new SoundPlay(SoundPlay.Sound.statusOk);
		assertTrue(sound.isPrepared());
		// playOnce leaves the sound unprepared afterwards.
		sound.playOnce();
		assertFalse(sound.isPrepared());
	}

	@Test
	void loopsUntilStoppedAndRefusesStopWhenUnprepared() throws Exception {
		final SoundPlay sound = new SoundPlay(SoundPlay.Sound.error);
		assertTrue(sound.isPrepared());
		sound.start();
		// The loop can begin after start returns, so isBuzzing is polled for up to 2 s (100 × 20
		// ms).
		for (int i = 0; i < 100 && !sound.isBuzzing(); i++) {
			Thread.sleep(20);
		}
		assertTrue(sound.isBuzzing());
		sound.stop();
		sound.unprepare();
		assertFalse(sound.isPrepared());
		// Once unprepared, stop is refused with IllegalStateException; prepare makes the sound
		// usable again.
		assertThrows(IllegalStateException.class, sound::stop);
		sound.prepare();
		assertTrue(sound.isPrepared());
		sound.unprepare();
	}

}
