package io.presage.b;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for a Presage advert: its parameters and content come as JSON; it records the events it reports,
// and leaves the store once it reports "cancel"
public class e {

	public final String id;
	public final List<String> events = new ArrayList<String>();
	private final c<Object> parameters;
	private final c<String> content;
	private Runnable onCancel;

	public e(String id, String parametersJson, String contentJson) {
		this.id = id;
		Gson gson = new Gson();
		parameters = new c<Object>(gson.<Map<String, Object>>fromJson(parametersJson,
				new TypeToken<Map<String, Object>>() {}.getType()), parametersJson);
		content = new c<String>(gson.<Map<String, String>>fromJson(contentJson,
				new TypeToken<Map<String, String>>() {}.getType()), contentJson);
	}

	public c<Object> e() {
		return parameters;
	}

	public c<String> d() {
		return content;
	}

	public void setOnCancel(Runnable onCancel) {
		this.onCancel = onCancel;
	}

	public void a(String event) {
		events.add(event);
	}

	public void b(String event) {
		a(event);
		a.a().remove(this);
		if (onCancel != null) {
			onCancel.run();
		}
	}
}
