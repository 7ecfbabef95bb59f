/*
 * Each override appends one text line to calls, which tests read back in order, while loads and
 * plays hand out increasing ids so sounds and streams can be told apart.
 */
package org.cocos2dx.lib;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

// Test shadow (set in robolectric.properties): records the SoundPool calls that
// Robolectric's own shadow leaves as no-ops, and gives each loaded file and each played stream its own id.
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {

	public final List<String> calls = new ArrayList<String>();
	private int nextSoundId;
	/**
	 * Starts at 1 because SoundPool.play returns 0 on failure.
	 */
	private int nextStreamId = 1;

	/**
	 * Reads the wrapper's private mSoundPool field and returns its shadow; after end() this is a
	 * different instance.
	 */
	public static RecordingSoundPool of(MyCocos2dxSound sound) {
		return Shadow.extract(ReflectionHelpers.getField(sound, "mSoundPool"));
	}

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		// Sound ids start at 0 and each load takes the next, even for a path loaded before.
		calls.add("load " + nextSoundId);
		return nextSoundId++;
	}

	@Implementation
	protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerIId) {
		// Records the raw loop count and rate, so tests see what the wrapper passes in.
		calls.add("play " + soundId + " " + left + " " + right + " " + loop + " " + rate);
		return nextStreamId++;
	}

	@Implementation
	protected void _setVolume(int streamId, float left, float right) { calls.add("volume " + streamId + " " + left + " " + right); }

	@Implementation
	protected boolean unload(int soundId) { calls.add("unload " + soundId); return true; }

	@Implementation
	protected void stop(int streamId) { calls.add("stop " + streamId); }

	@Implementation
	protected void pause(int streamId) { calls.add("pause " + streamId); }

	@Implementation
	protected void resume(int streamId) { calls.add("resume " + streamId); }

	@Implementation
	protected void autoPause() { calls.add("autoPause"); }

	@Implementation
	protected void autoResume() { calls.add("autoResume"); }

	@Implementation
	protected void native_release() { calls.add("release"); }
}
