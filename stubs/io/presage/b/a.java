package io.presage.b;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the Presage SDK's store of adverts: no ad server is reached, it holds only the adverts put into it
public class a {

	private static final a store = new a();
	private final Map<String, e> adverts = new LinkedHashMap<String, e>();

	public static a a() {
		return store;
	}

	public synchronized e a(String id) {
		return adverts.get(id);
	}

	public synchronized void put(e advert) {
		adverts.put(advert.id, advert);
	}

	public synchronized e first() {
		return adverts.isEmpty() ? null : adverts.values().iterator().next();
	}

	synchronized void remove(e advert) {
		adverts.remove(advert.id);
	}
}
