/*
 * Static string helpers: split comma-joined ids into a list, and turn titles into lowercase
 * underscore ids.
 */
package com.alnedor;

import java.util.Arrays;
import java.util.List;

public class StringHelper {

	public static List<String> parseIds(String ids) {
		return Arrays.asList(ids.split(","));
	}

	public static String convertToId(String title) {
		return title.replace(" ", "_").toLowerCase();
	}
}
