/*
 * Wraps the VunglePub singleton so callers can check for a cached video ad, play it and learn when
 * it ends. Init must be called first: it initialises the SDK with the activity and publisher id
 * and registers the event listener. Of that listener's callbacks, only onAdEnd reaches the
 * optional closeAdListener.
 */
package com.solvibex.admediator;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class ACVungle {


	private Activity activity;
	closeAdListener listener;
	public void setListener(closeAdListener l){
		listener=l;
	}
	
	private boolean isAvaialble=false;
	
	public void Init(String p_id, Activity p_activity){
		activity=p_activity;
		publisher_id=p_id;
		vunglePub.init(activity, publisher_id);
		vunglePub.setEventListener(vungleListener);
	}
	
	private String publisher_id="";

	public boolean isAvailable() {


		isAvaialble=vunglePub.isCachedAdAvailable();
		
		return isAvaialble;
	}
	
	 /**
	  * One shared SDK instance, taken when this object is built, so Init, isAvailable and
	  * showInterstitial all work on the same instance.
	  */
	 final VunglePub vunglePub = VunglePub.getInstance();
	
	  
	
	private final EventListener vungleListener = new EventListener(){
		
		@Override
		public void onAdEnd(final boolean wasCallToActionClicked) {

			if(listener!=null){
				listener.onAdClose();
			}
		}
		
		@Override
		public void onAdStart() {
			// Called before playing an ad
		}
		
		@Override
		public void onAdUnavailable(String reason) {
			// Called when VunglePub.playAd() was called but no cached ad was available.
		}
		
		@Override
		public void onCachedAdAvailable() {
			// Called when a cached ad became available to play
		}
		
		@Override
		public void onVideoView(boolean isCompletedView,
				int watchedMillis, int videoDurationMillis) {
			
		}
	};
	
	public void showInterstitial(){
		// If no ad is cached, the SDK reports it through onAdUnavailable, which has no action
		// here.
		vunglePub.playAd();
		Log.d("Test List: ", "Vungle showInterstitial");
	}
	   public static interface closeAdListener{
			   public void onAdClose();
		}
}
