/*
 * Plays short sound effects from app assets through one Android SoundPool, caching each asset
 * path's sound id so a file is decoded once and reused. A caller can preload a path, or call
 * playEffect directly, which loads on first use. Every started stream id is recorded so
 * stopAllEffects can halt them. Per-side volumes combine a global level with each call's gain and
 * pan. end() releases the pool and rebuilds all state, so the object stays usable afterwards.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCocos2dxSound {

	// ===========================================================
	// Constants
	// ===========================================================
    private static final String TAG = "Cocos2dxSound";

    private static final float SOUND_RATE=1.0f;
    private static final int SOUND_PRIORITY=1;
    private static final int SOUND_QUALITY=5;
    
    /**
     * Passed to SoundPool as its stream limit, so at most five effects sound at once.
     */
    private static final int MAX_SIMULTANEOUS_STREAMS_DEFAULT=5;

	// ===========================================================
	// Fields
	// ===========================================================

    private final int INVALID_SOUND_ID = -1;
    private final int INVALID_STREAM_ID = -1;

    private Context mContext;
    private SoundPool mSoundPool;

    private float mLeftVolume;
    private float mRightVolume;

    /**
     * Holds only ids from successful loads, so a path that failed to load is tried again on its
     * next use.
     */
    private HashMap<String, Integer> mPathSoundIDMap;
    /**
     * Grows with every play call and is emptied only by stopAllEffects, so finished streams stay
     * listed until then.
     */
    private ArrayList<Integer> mStreamIDs;

	// ===========================================================
	// Constructors
	// ===========================================================

    public MyCocos2dxSound(final Context pContext) {
        this.mContext = pContext;
        this.initData();
    }

	// ===========================================================
	// Methods
	// ===========================================================

    public int preloadEffect(final String pPath) {
    	int soundId=INVALID_SOUND_ID;
        if (this.mPathSoundIDMap.get(pPath) != null) {
        	soundId = this.mPathSoundIDMap.get(pPath);
        } else {
        	soundId = this.createSoundIdFromAsset(pPath);
        	// A failed load returns -1 without caching, and playEffect then returns -1 as well.
        	if (soundId!=INVALID_SOUND_ID)
        		this.mPathSoundIDMap.put(pPath, soundId);
        }
        return soundId;
    }

    public void unloadEffect(final String pPath) {
        // remove returns null for an unknown path, so unloading it twice or before any load does
        // nothing.
        final Integer soundID = this.mPathSoundIDMap.remove(pPath);
        if (soundID != null) {
            this.mSoundPool.unload(soundID);
        }
    }

    public int playEffect(final String pPath, final boolean pLoop, final float pitch, final float pan, final float gain) {
        int streamID=INVALID_STREAM_ID;
        Integer soundId = this.mPathSoundIDMap.get(pPath);
        
        if (soundId == null) {
            soundId = this.preloadEffect(pPath);
        }
        
        // return -1 if there is no sound id
        if (soundId == INVALID_SOUND_ID)
        	return INVALID_STREAM_ID;

    	// Pan in -1..1 fades the opposite side. With gain 1 and pan 0.5, left is 0.5*1*0.5=0.25
    	// and right is 0.5*1*1=0.5. Both results are then clamped to 0..1.
    	float leftVolume=this.mLeftVolume * gain * Math.max(0.0f, Math.min(1.0f, 1-pan));
    	leftVolume = Math.max(0.0f, Math.min(1.0f, leftVolume));
    	
    	float rightVolume=this.mRightVolume * gain * Math.max(0.0f, Math.min(1.0f, 1+pan));
    	rightVolume = Math.max(0.0f, Math.min(1.0f, rightVolume));

    	float rate=SOUND_RATE * pitch;
    	// The rate is clamped to 0.5..2, so a pitch of 3 plays at double speed.
    	rate = Math.max(0.5f, Math.min(2.0f, rate));
    	
        // effects are always played once; pLoop is ignored
        final int loopCount = 0;
        // play sound
        streamID=this.mSoundPool.play(soundId, leftVolume, rightVolume, SOUND_PRIORITY, loopCount, rate);
        this.mStreamIDs.add(streamID);
        return streamID;
    }

    public void updateEffect(int streamID, float pan, float gain) {
    	// Uses the same pan and gain formula as playEffect, so an update with the original values
    	// keeps the stream's levels unchanged.
    	float leftVolume=this.mLeftVolume * gain * Math.max(0.0f, Math.min(1.0f, 1-pan));
    	leftVolume = Math.max(0.0f, Math.min(1.0f, leftVolume));
    	
    	float rightVolume=this.mRightVolume * gain * Math.max(0.0f, Math.min(1.0f, 1+pan));
    	rightVolume = Math.max(0.0f, Math.min(1.0f, rightVolume));

        this.mSoundPool.setVolume(streamID, leftVolume, rightVolume);
    }

    public void stopEffect(final int streamID) {
        this.mSoundPool.stop(streamID);
    }

    public void pauseEffect(final int streamID) {
        this.mSoundPool.pause(streamID);
    }
    
    public void resumeEffect(final int streamID) {
        this.mSoundPool.resume(streamID);
    }
    
    public void pauseAllEffects() {
    	pauseOrResumeAllEffects(true);
    }

    public void resumeAllEffects() {
    	pauseOrResumeAllEffects(false);
    }

	public void stopAllEffects() {
		for (final Integer streamID : this.mStreamIDs) {
			this.mSoundPool.stop(streamID);
		}
		this.mStreamIDs.clear();
	}
    
    private void pauseOrResumeAllEffects(boolean pause) {
    	// autoPause and autoResume act on every active stream in the pool, not only the ones
    	// listed in mStreamIDs.
    	if (pause)
    		this.mSoundPool.autoPause();
    	else
    		this.mSoundPool.autoResume();
    }

    public float getEffectsVolume() {
    	// Both sides are always set together, so this returns the value last stored by
    	// setEffectsVolume, or 0.5 after construction or end.
    	return (mLeftVolume+mRightVolume)/2.0f;
    }

    public void setEffectsVolume(final float pVolume)
    {
    	float volume=Math.max(0.0f, Math.min(1.0f, pVolume));    	 

    	this.mLeftVolume = volume;
    	this.mRightVolume = volume;
    }

    public void end() {
        // Afterwards every cached id and stream id belongs to the released pool, so both
        // collections are discarded. initData also resets the volume to 0.5.
        this.mSoundPool.release();

        this.mPathSoundIDMap.clear();

        this.initData();
    }

    public int createSoundIdFromAsset(String path) {
        int soundId=INVALID_SOUND_ID;
        // Any exception from opening or loading the asset, for example a missing file, is logged,
        // and -1 is returned.
        try {
            AssetFileDescriptor afd = this.mContext.getAssets().openFd(path);
            soundId = this.mSoundPool.load(afd, 0);
        } catch (final Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
        return soundId;
    }

    private void initData() {
        // Effects play on the music audio stream.
        this.mSoundPool = new SoundPool(MAX_SIMULTANEOUS_STREAMS_DEFAULT, AudioManager.STREAM_MUSIC, SOUND_QUALITY);

        this.mPathSoundIDMap = new HashMap<String, Integer>();
        this.mStreamIDs = new ArrayList<Integer>();
        this.mLeftVolume = 0.5f;
        this.mRightVolume = 0.5f;
    }
}
