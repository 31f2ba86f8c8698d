/*
 * Forwards the referrer string of each received broadcast to UhaTracker as an event, and reports
 * any exception from that instead of letting it leave onReceive.
 */
package com.cs.predatorvision;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cs.tracking.UhaTracker;

public class InstallReferrerReceiver extends BroadcastReceiver { 
	@Override
	public void onReceive(Context context, Intent intent){ 
	    try {
			UhaTracker.sendEvent(context, "Referrer: ", intent.getStringExtra("referrer"));
	    } catch (final Exception e) {
	        UhaTracker.sendException(context, e, true);	        
		}  	       
	}
}
