/*
 * Wraps the MobileCore SDK for interstitial ads. Init must run first: it stores the activity that
 * showInterstitial later passes to MobileCore, and it starts the SDK with debug logging for all ad
 * units. isAvailable asks MobileCore whether an interstitial is ready, and a shown interstitial's
 * confirmation callback notifies the optional closeAdListener.
 */
package com.solvibex.admediator;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class ACMobilecore{


	private Activity activity;
	closeAdListener listener;
	public void setListener(closeAdListener l){
		listener=l;
	}
	
	public void Init(String dev_hash, Activity p_activity){
		activity=p_activity;
		dev_Hash=dev_hash;
		MobileCore.init(activity, dev_Hash, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
	}
	
	private String dev_Hash="";

	private boolean isAvaialble=false;
	public void showInterstitial(){
		
		CallbackResponse callback = new CallbackResponse() {
	          @Override
	          public void onConfirmation (TYPE confirmationType) {
	        	  // The listener is optional; when none is set, the confirmation is ignored.
	        	  if(listener!=null){
						listener.onAdClose();
					}
	          }
	 };
		
		MobileCore.showInterstitial(activity, callback);
		MobileCore.refreshOffers();
		Log.d("Test List: ", "MC showOfferWall");


	}



	public boolean isAvailable() {


		isAvaialble=MobileCore.isInterstitialReady();

		return isAvaialble;
	}

	   public static interface closeAdListener{
			   public void onAdClose();
		}
}
