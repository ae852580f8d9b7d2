package com.ironsource.mobilcore;

// Plain stand-in for MobileCore's ad callback
public interface CallbackResponse {

	enum TYPE { INTERSTITIAL_CLOSED }

	void onConfirmation(TYPE confirmationType);
}
