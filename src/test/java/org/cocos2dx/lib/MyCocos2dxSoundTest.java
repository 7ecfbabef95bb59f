/*
 * Drives the engine sound wrapper against the recording SoundPool shadow and compares the exact
 * call strings, fixing which pool calls each wrapper method makes and with what ids and values.
 * Each test gets a fresh wrapper on the application context.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyCocos2dxSoundTest {

	private final MyCocos2dxSound sound = new MyCocos2dxSound(RuntimeEnvironment.getApplication());

	@Test
	public void preloadKeepsOneSoundIdPerPathAndUnloadForgetsIt() {
		assertEquals(0, sound.preloadEffect("effect.wav"));
		// A second preload of the same path returns the cached id without another load.
		assertEquals(0, sound.preloadEffect("effect.wav"));
		assertEquals(-1, sound.preloadEffect("missing.wav"));
		assertEquals(1, ShadowLog.getLogsForTag("Cocos2dxSound").size());
		sound.unloadEffect("effect.wav");
		sound.unloadEffect("effect.wav");
		// The repeated unload records nothing, and reloading gets id 1 because the shadow's
		// counter is not reset.
		assertEquals(1, sound.preloadEffect("effect.wav"));
		assertEquals(List.of("load 0", "unload 0", "load 1"), RecordingSoundPool.of(sound).calls);
	}

	@Test
	public void playClampsVolumesAndRateAndPlaysOnce() {
		sound.setEffectsVolume(1f);
		assertEquals(1, sound.playEffect("effect.wav", true, 3f, 0.5f, 1.5f));
		assertEquals(-1, sound.playEffect("missing.wav", false, 1f, 0f, 1f));
		// The loop flag comes out as loop 0, the stream id is the shadow's first, 1, and gain 3,
		// pan 0.5, pitch 1.5 become 0.75, 1.0 and rate 2.0.
		assertEquals(List.of("load 0", "play 0 0.75 1.0 0 2.0"), RecordingSoundPool.of(sound).calls);
	}

	@Test
	public void streamsStopPauseAndResumeOneByOneOrAll() {
		int first = sound.playEffect("effect.wav", false, 1f, 0f, 1f);
		int second = sound.playEffect("effect.wav", false, 1f, 0f, 1f);
		RecordingSoundPool pool = RecordingSoundPool.of(sound);
		pool.calls.clear();
		sound.pauseEffect(first);
		sound.resumeEffect(first);
		sound.stopEffect(first);
		sound.pauseAllEffects();
		sound.resumeAllEffects();
		sound.stopAllEffects();
		sound.stopAllEffects();
		// The stream stopped alone is stopped again by stopAllEffects, and the second
		// stopAllEffects records nothing.
		assertEquals(List.of("pause 1", "resume 1", "stop 1", "autoPause", "autoResume", "stop " + first, "stop " + second), pool.calls);
	}

	@Test
	public void effectsVolumeIsClamped() {
		sound.setEffectsVolume(1.5f);
		assertEquals(1f, sound.getEffectsVolume(), 0f);
		sound.setEffectsVolume(-0.5f);
		assertEquals(0f, sound.getEffectsVolume(), 0f);
	}

	@Test
	public void endReleasesThePoolAndStartsAnew() {
		sound.setEffectsVolume(1f);
		sound.preloadEffect("effect.wav");
		RecordingSoundPool old = RecordingSoundPool.of(sound);
		sound.end();
		assertEquals(List.of("load 0", "release"), old.calls);
		// end() must swap in a new pool, whose shadow starts ids at 0 again, and reset the volume
		// to 0.5.
		assertNotSame(old, RecordingSoundPool.of(sound));
		assertEquals(0.5f, sound.getEffectsVolume(), 0f);
		sound.preloadEffect("effect.wav");
		assertEquals(List.of("load 0"), RecordingSoundPool.of(sound).calls);
	}
}
