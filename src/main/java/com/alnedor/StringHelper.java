package com.alnedor;

import java.util.Arrays;
import java.util.List;

public class StringHelper {

	public static List<String> parseIds(String ids) {
		List<String> idsList = Arrays.asList(ids.split(","));
		return idsList;
	};

	public static String convertToId(String title) {
		String id = title.replace(" ", "_").toLowerCase();
		return id;
	}
}
