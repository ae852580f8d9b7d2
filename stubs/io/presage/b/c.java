package io.presage.b;

import java.util.Map;

// Stand-in for the Presage SDK's advert values (parameters or content), read by key; f() gives them as JSON
public class c<T> {

	private final Map<String, T> values;
	private final String json;

	c(Map<String, T> values, String json) {
		this.values = values;
		this.json = json;
	}

	public T b(String key) {
		return values.get(key);
	}

	public String f() {
		return json;
	}
}
