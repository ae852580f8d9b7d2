package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

// Plain stand-in for PayPal's payment screen: no payment server is reached, and it always answers unpaid
public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
