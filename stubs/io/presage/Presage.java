package io.presage;

import android.content.Context;

// Plain stand-in for the Presage ad SDK's entry point: no ad server is reached
public class Presage {

	private static final Presage instance = new Presage();
	private Context context;

	public static Presage getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void start() {
	}
}
