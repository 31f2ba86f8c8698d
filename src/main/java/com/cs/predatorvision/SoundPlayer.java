/*
 * Keeps a lazily created single SoundPlayer that loads short raw sound samples into a SoundPool on
 * a background thread and plays one picked at random. The load-complete listener counts callbacks
 * and sets ready after the 28th, and playRandom does nothing until then. PredatorActivity calls
 * load in onCreate, and PredatorView calls playRandom when the bottom hotspot is touched.
 */
package com.cs.predatorvision;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cs.tracking.UhaTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SoundPlayer {

	private static SoundPlayer instance = null;
	private SoundPool soundPool = null;
	private boolean loaded = false;
	private boolean ready = false;
	private int samplesLoaded = 0;
	private HashMap<Integer, Integer> sampleIds = null;
	private Context context = null;	

	private SoundPlayer() {
		this.loaded = false;
		this.ready = false;
		this.context = null;
		this.sampleIds = new HashMap<Integer, Integer>(28);
		// Up to 28 streams at once, on the music stream.
		this.soundPool = new SoundPool(28, AudioManager.STREAM_MUSIC, 100);
	}

	public static SoundPlayer getInstance() {
		if (SoundPlayer.instance == null) {
			SoundPlayer.instance = new SoundPlayer();
		}
		return SoundPlayer.instance;
	}	
	
	public void load(final Context context) {
		// Skipped after a finished load or with a null context; the context is kept for
		// playRandom's guard and its error reports.
		if (!loaded && context != null) {
			this.context = context;
			new Thread(new Runnable() {
				public void run() {
					// The listener is set before any load call, so no completion callback is
					// missed.
					soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){

						@Override
						public void onLoadComplete(SoundPool soundPool,
								int sampleId, int status) {
							// Ready once every sample has reported
							if (++samplesLoaded == 28) {
								ready = true;
							}
						}
						
					});
					// Keys run 0–11 and 13–28, which makes 28 entries, matching the count the
					// listener waits for.
					sampleIds.put(0, soundPool.load(context, R.raw.s1, 1));		
					sampleIds.put(1, soundPool.load(context, R.raw.s2, 1));		
					sampleIds.put(2, soundPool.load(context, R.raw.s3, 1));		
					sampleIds.put(3, soundPool.load(context, R.raw.s4, 1));		
					sampleIds.put(4, soundPool.load(context, R.raw.s5, 1));		
					sampleIds.put(5, soundPool.load(context, R.raw.s6, 1));		
					sampleIds.put(6, soundPool.load(context, R.raw.s7, 1));		
					sampleIds.put(7, soundPool.load(context, R.raw.s8, 1));		
					sampleIds.put(8, soundPool.load(context, R.raw.s9, 1));		
					sampleIds.put(9, soundPool.load(context, R.raw.s10, 1));		
					sampleIds.put(10, soundPool.load(context, R.raw.s11, 1));		
					sampleIds.put(11, soundPool.load(context, R.raw.s12, 1));	
					sampleIds.put(13, soundPool.load(context, R.raw.s14, 1));		
					sampleIds.put(14, soundPool.load(context, R.raw.s15, 1));		
					sampleIds.put(15, soundPool.load(context, R.raw.s16, 1));		
					sampleIds.put(16, soundPool.load(context, R.raw.s17, 1));		
					sampleIds.put(17, soundPool.load(context, R.raw.s18, 1));		
					sampleIds.put(18, soundPool.load(context, R.raw.s19, 1));	
					sampleIds.put(19, soundPool.load(context, R.raw.s20, 1));		
					sampleIds.put(20, soundPool.load(context, R.raw.s21, 1));		
					sampleIds.put(21, soundPool.load(context, R.raw.s22, 1));		
					sampleIds.put(22, soundPool.load(context, R.raw.s23, 1));		
					sampleIds.put(23, soundPool.load(context, R.raw.s24, 1));		
					sampleIds.put(24, soundPool.load(context, R.raw.s25, 1));	
					sampleIds.put(25, soundPool.load(context, R.raw.s26, 1));		
					sampleIds.put(26, soundPool.load(context, R.raw.s27, 1));		
					sampleIds.put(27, soundPool.load(context, R.raw.s28, 1));		
					sampleIds.put(28, soundPool.load(context, R.raw.s29, 1));	
					loaded = true;
				}
			}).start();
		}
	}
	
	public void playRandom(){		
		
		try {
			
			if (ready && this.context != null) {
				int sampleIndex = this.randomIndex(sampleIds.size());
				// Keys are not contiguous, so pick from the loaded ids directly
				int id = new ArrayList<Integer>(sampleIds.values()).get(sampleIndex);
				// Full volume on both channels, priority 1, no loop, normal playback rate.
				soundPool.play(id, 1, 1, 1, 0, 1);
				
			}
		} catch (Exception e) {
			UhaTracker.sendException(this.context, e, false);
		}
	}
	
	
	private int randomIndex (int max) {
	    Random random = new Random();
	    // Returns a value from 0 to max - 1, using a fresh Random on each call.
	    return random.nextInt(max);	  	    
	}
}
