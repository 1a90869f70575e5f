/*
 * Plays audio stored in the app's assets through three MediaPlayer slots and one SoundPool. The
 * slots are a looping background track (mBgmPlayer), a one-shot player (mPlayer) and a second
 * independent one-shot player (mPlayer2); the SoundPool holds short effects keyed by int.
 * Index-based methods work only after makeSoundList has registered the asset paths, and they
 * silently skip unknown ids. Loading into a MediaPlayer slot first stops and releases that slot's
 * previous player, so each slot plays one sound at a time. Every play path is gated by isSoundON
 * and scaled by getPlayVolume. Asset and system-service access go through
 * GpTouchActivity.myActivity, which must already be set.
 */
package com.talrilin.zombiebubble.gptouchplus;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import java.util.HashMap;

public class GpTouchSound {

	/**
	 * Only the starting value of nMaxVolume; getMaxVolume overwrites nMaxVolume with the device's
	 * music-stream maximum.
	 */
	public static final int MAX_VOLUME = 80;

	/**
	 * Frees all players and the pool and nulls their fields; szSoundList is kept, so index-based
	 * loads can recreate players afterwards without calling makeSoundList again.
	 */
	public static void releaseAll()
	{
		if (mSfxSoundPool != null) {
			mSfxSoundPool.release(); // release resources back to the system
			mSfxSoundPool = null;
		}

		if (mSoundPoolMap != null) {
			mSoundPoolMap.clear(); // clear Map's entries
			mSoundPoolMap = null;
		}
		if (mBgmPlayer != null) {
			mBgmPlayer.release();
			mBgmPlayer = null;
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		if (mPlayer2 != null) {
			mPlayer2.release();
			mPlayer2 = null;
		}
	}


	/**
	 * Copies the first nSoundMax entries, so szList must hold at least that many or an
	 * ArrayIndexOutOfBoundsException is thrown before bInitSoundList is set; calling it again
	 * replaces the whole list.
	 */
	public static void makeSoundList(String[] szList, int nSoundMax)
	{
		GpTouchSound.nSoundMax = nSoundMax;
		szSoundList = new String[nSoundMax];
		int i;
		for (i = 0; i < nSoundMax; ++i) {
			Log.i("#JAVA", "#### loadSound path=" + szList[i]);
			szSoundList[i] = szList[i];
		}
		bInitSoundList = true;
	}

	/**
	 * isLoop picks the slot: true loads into the background player, false into the one-shot
	 * player. Loading is synchronous through prepare(). On any exception the new player is
	 * released and nulled and false is returned, which keeps callers from starting a broken
	 * player.
	 */
	public static boolean loadSound(String _path, boolean isLoop)
	{
		Log.i("#JAVA", "#### loadSound path=" + _path);
        if (isLoop) {
            stopBGMSound();
            try {
                mBgmPlayer = new MediaPlayer();
                AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
               
                AssetFileDescriptor assetFd = assetMng.openFd(_path);
                mBgmPlayer.setDataSource(
                		assetFd.getFileDescriptor(),
                        assetFd.getStartOffset(),
                        assetFd.getLength()
                    );
                assetFd.close();
                mBgmPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mBgmPlayer.release();
                mBgmPlayer = null;
                return false;
            }
        }
        else {
            stopSound();
            try {
                mPlayer = new MediaPlayer();
                AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
                AssetFileDescriptor assetFd = assetMng.openFd(_path);
                mPlayer.setDataSource(
                        assetFd.getFileDescriptor(),
                        assetFd.getStartOffset(),
                        assetFd.getLength()
                    );
                assetFd.close();
                mPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.release();
                mPlayer = null;
                return false;
            }
        }

        return true;
    }

	/**
	 * The looping case loads into the background slot like loadSound. The non-looping case lazily
	 * creates the pool and map and loads the asset under key sndId, which is what
	 * playIdxSoundSfx(sndId) later looks up. It returns true even if that load failed, because
	 * addSFXSound catches and prints its exceptions.
	 */
	public static boolean loadSoundEx(int sndId, boolean isLoop)
	{
		if (bInitSoundList == false)
			return false;
		if (sndId < 0 || sndId >= nSoundMax) {
			return false;
		}

		if (isLoop) {
			String _path = szSoundList[sndId];
			stopBGMSound();
            try {
                mBgmPlayer = new MediaPlayer();
                AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
                AssetFileDescriptor assetFd = assetMng.openFd(_path);
                mBgmPlayer.setDataSource(
                      assetFd.getFileDescriptor(),
                      assetFd.getStartOffset(),
                      assetFd.getLength()
                     );
                assetFd.close();
                mBgmPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mBgmPlayer.release();
                mBgmPlayer = null;
                return false;
            }
		}
		else {
			if (mSfxSoundPool == null) {
				// Lazily created pool allows 5 simultaneous effect streams; initSFXSounds lets the
				// caller choose that count instead.
				mSfxSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
				System.out.println("loadSoundEx ============= sndID:" + sndId + "mSfxSoundPool is null new SoundPool!!!");
		      }
		      if (mSoundPoolMap == null) {
		    	mSoundPoolMap = new HashMap<Integer, Integer>();
		    	System.out.println("loadSoundEx ============= sndID:" + sndId + "mSoundPoolMap is null new HashMap!!!");
		      }
		      addSFXSound(sndId, sndId);
		}
		return true;
	}
    /**
     * Because of the short-circuit, when sound is off loadSound is never called, so a sound
     * already playing in that slot is not stopped.
     */
    public static void playPathSound(String _path, boolean isLoop)
    {
    	if (isSoundON && loadSound(_path, isLoop)) {
    		if (isLoop) {
        		mBgmPlayer.setLooping(isLoop);
            	mBgmPlayer.setVolume(getPlayVolume(), getPlayVolume());
            	mBgmPlayer.start();
        	}
        	else {
        		mPlayer.setLooping(isLoop);
            	mPlayer.setVolume(getPlayVolume(), getPlayVolume());
            	mPlayer.start();	
        	}
    	}
    }
    public static void playIdxSound(int sndId, boolean isLoop)
    {
    	if (bInitSoundList == false)
			return;
		if (sndId < 0 || sndId >= nSoundMax) {
			return;
		}

    	String _path = szSoundList[sndId];
    	if (isSoundON && loadSound(_path, isLoop)) {
    		if (isLoop) {
        		mBgmPlayer.setLooping(isLoop);
            	mBgmPlayer.setVolume(getPlayVolume(), getPlayVolume());
            	mBgmPlayer.start();
        	}
        	else {
        		mPlayer.setLooping(isLoop);
            	mPlayer.setVolume(getPlayVolume(), getPlayVolume());
            	mPlayer.start();	
        	}
    	}
    }
    /**
     * Uses its own mPlayer2 slot, so this sound can overlap the background track and mPlayer. When
     * sound is off the early skip also leaves any earlier mPlayer2 sound playing.
     */
    public static void playIdxSoundNoLoop(int sndId)
    {
    	if (bInitSoundList == false)
    	 return;
    	if (sndId < 0 || sndId >= nSoundMax) {
    	 return;
    	}
    
    	String _path = szSoundList[sndId];
    		        System.out.println("===== playIdxSoundNoLoop(0) sndID:" + sndId + " path:" + _path);
    		        if (isSoundON) {
    		        // Play sound clip without loops
    		        if (mPlayer2 != null) {
    		        	mPlayer2.stop();
    		            mPlayer2.release(); // Clean up the Media Player
    		            mPlayer2 = null;
    		      }
    		        try
    		        {
    		        	mPlayer2 = new MediaPlayer();
    		            AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
    		            AssetFileDescriptor assetFd = assetMng.openFd(_path);
    		            mPlayer2.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
    		            assetFd.close();
    		            mPlayer2.prepare();
    		            mPlayer2.setLooping(false);
    		            mPlayer2.setVolume(getPlayVolume(), getPlayVolume());
    		            mPlayer2.start();	
    			} catch (Exception e) {
    			            e.printStackTrace();
    			            mPlayer2.release();
    			            mPlayer2 = null;
    			        }
    			    }
    			}
    /**
     * The id is range-checked against the sound list but played as a pool key, so it sounds only
     * if it was loaded with keyIdx equal to sndId, as loadSoundEx does.
     */
    public static void playIdxSoundSfx(int sndId)
    {
    	if (bInitSoundList == false)
			return;
		if (sndId < 0 || sndId >= nSoundMax) {
			return;
		}

		if (isSoundON) {
			playSFXSound(sndId);
		}
    }

    /**
     * releaseAll runs first, so this also stops and frees the background and one-shot players, not
     * just earlier effects. nVolume is reset from getMaxVolume, which also updates nMaxVolume.
     */
    public static void initSFXSounds(int maxMultiStream) {
    	releaseAll();

    	mSfxSoundPool = new SoundPool(maxMultiStream, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        nVolume = getMaxVolume();
    }
    /**
     * keyIdx and sndId may differ. A repeated keyIdx replaces the map entry with the new sample
     * id. A missing asset is printed and swallowed, leaving the key absent so playSFXSound later
     * ignores it.
     */
    public static void addSFXSound( int keyIdx, int sndId )
    {
    	if (mSoundPoolMap == null || bInitSoundList == false)
    		return;
    	if (sndId < 0 || sndId >= nSoundMax) {
			return;
		}

    	try {

    		String szPath = szSoundList[sndId];
    		AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
    		AssetFileDescriptor assetFd = assetMng.openFd(szPath);
    		mSoundPoolMap.put( keyIdx, mSfxSoundPool.load(assetFd, 1));
    		assetFd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Needs no makeSoundList, only an existing map; the shown code creates and releases the map
     * and pool as a pair, so a non-null map comes with a pool.
     */
    public static void addSFXSound( int keyIdx, String path )
    {
    	if (mSoundPoolMap == null)
    		return;

        try {
    		AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
    		AssetFileDescriptor assetFd = assetMng.openFd(path);
    		mSoundPoolMap.put( keyIdx, mSfxSoundPool.load(assetFd, 1));
    		assetFd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Plays a sound by a given sound ID
    // For better performance, use constant integer to indicate each sound
    public static void playSFXSound( int keyIdx )
    {
    	// Unknown keys, a released pool or sound off all make this a no-op.
    	if (isSoundON && mSfxSoundPool != null && mSoundPoolMap.get( keyIdx ) != null) {
    		// Priority 1, loop 0 (play once), rate 1.0. Only the latest stream id is kept, so
    		// stopSfxSound can stop just the most recently started effect.
    		nSfxStreamID = mSfxSoundPool.play(mSoundPoolMap.get( keyIdx ), getPlayVolume(), getPlayVolume(), 1, 0, 1.0f);
    	}
    }
    // Releases soundPool resources
    public static void releaseSFXSound() {
        if (mSfxSoundPool != null) {
        	mSfxSoundPool.release(); // release resources back to the system
        	mSfxSoundPool = null;
        }

        if (mSoundPoolMap != null) {
        	mSoundPoolMap.clear(); // clear Map's entries
        	mSoundPoolMap = null;
        }
    }

    public static boolean isPlaying()
    {
    	// A null slot reports not playing instead of throwing.
    	return (mPlayer == null) ? false : mPlayer.isPlaying();
    }
    public static boolean isBGMPlaying()
    {
    	return (mBgmPlayer == null) ? false : mBgmPlayer.isPlaying();
    }
    public static void stopSfxSound()
    {
    	if (mSfxSoundPool != null) {
    	mSfxSoundPool.stop(nSfxStreamID);
    	}
    }
	/**
	 * Stops the latest effect stream and the three players. Loaded pool samples stay in memory;
	 * releaseSFXSound or releaseAll frees them.
	 */
	public static void stopAllSound()
	{
		stopSfxSound();
		stopBGMSound();
		stopSound();
		
		if (mPlayer2 != null) {
			mPlayer2.stop();
		    mPlayer2.release(); // Clean up the Media Player
		    mPlayer2 = null;
		}
	}
	
	/**
	 * Static synchronized methods lock GpTouchSound.class, so stopBGMSound and stopSound never run
	 * at the same time as each other.
	 */
	public static synchronized void stopBGMSound()
	{
		if (mBgmPlayer != null) {
			mBgmPlayer.stop();
			mBgmPlayer.release();
			mBgmPlayer = null;
		}
	}
    public static synchronized void stopSound()
    {
    	if (mPlayer != null) {
    		mPlayer.stop();
    		mPlayer.release();
    		mPlayer = null;
    	}
    }

	/**
	 * Input is divided by 10 with integer division. isSoundON is decided before clamping, so any
	 * input below 10 turns sound off. Example: setVolume(100) with nMaxVolume 15 gives vol 10,
	 * under the cap, so nVolume is 10 and the play gain is 10/15 ≈ 0.67. setVolume(5) gives vol 0
	 * and sound off.
	 */
	public static void setVolume(int _vol)
	{
		Log.i("#JAVA", "#### setVolume vol=" + _vol);
		int vol = _vol / 10;
		isSoundON =  (vol > 0);
		if (vol < 0)
			vol = 0;
		if (vol > nMaxVolume)
			vol = (int)nMaxVolume;
		nVolume = vol;
	}
	public static int getVolume()
	{
		return nVolume;
	}
	// MediaPlayer, SoundPool은 0~1 사이의 volume을 받는다
	private static float getPlayVolume()
	{
		// nMaxVolume is a float, so this is float division, not integer truncation.
		return nVolume / nMaxVolume;
	}
	public static void setSoundON(boolean _isON) {isSoundON = _isON;}
	public static boolean isSoundON() {return isSoundON;}
	public static void setIsVibtationON(boolean _isON) {isVibrationON = _isON;}
	public static boolean isVibrationON() {return isVibrationON;}
	
	/**
	 * The MAX_VOLUME assignment is overwritten before return. The result is ten times the stream
	 * maximum, e.g. a stream max of 15 returns 150 and leaves nMaxVolume at 15. The ratio in vol
	 * is only logged.
	 */
	public static int getMaxVolume()
	{
		nMaxVolume = MAX_VOLUME;
		AudioManager mgr = (AudioManager) GpTouchActivity.myActivity.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		float vol = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVol = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        vol /= maxVol;
        Log.i("#JAVA", "#### getMaxVolume vol=" + vol + ", maxVol=" + maxVol);
        nMaxVolume = maxVol;
		return (int)(nMaxVolume * 10);
	}
	/**
	 * _time is the vibration length in milliseconds for Vibrator.vibrate(long); nothing happens
	 * while vibration is off.
	 */
	public static void Vibrator(int _time)
	{
		if (isVibrationON) {
			Vibrator mVibrator;
			mVibrator=(Vibrator) GpTouchActivity.myActivity.getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(_time);
		}
	}

	/**
	 * Each MediaPlayer slot is null when idle; mPlayer is filled by non-looping loadSound,
	 * mPlayer2 only by playIdxSoundNoLoop.
	 */
	private static MediaPlayer mPlayer = null;
	private static MediaPlayer mPlayer2 = null;
	private static MediaPlayer mBgmPlayer = null;
	private static HashMap<Integer, Integer> mSoundPoolMap = null;
	private static SoundPool mSfxSoundPool = null;

	private static boolean isVibrationON = true;
	private static boolean isSoundON = true;
	private static int nSfxStreamID = 0;
	private static float nMaxVolume = MAX_VOLUME;
	/**
	 * Starts at 0, so getPlayVolume yields 0 and playback is silent until setVolume or
	 * initSFXSounds sets it.
	 */
	private static int nVolume = 0;

	private static String[] szSoundList = null;
	private static int nSoundMax = 0;
	private static boolean bInitSoundList = false;
}
