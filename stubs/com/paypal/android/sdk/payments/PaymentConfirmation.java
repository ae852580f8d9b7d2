package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

// Plain stand-in for PayPal's proof of a payment; no payment server is reached
public class PaymentConfirmation implements Parcelable {

	public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
		@Override
		public PaymentConfirmation createFromParcel(Parcel in) {
			return new PaymentConfirmation();
		}

		@Override
		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
