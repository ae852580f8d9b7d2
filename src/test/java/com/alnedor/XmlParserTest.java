/*
 * Tests XmlParser.process on a two-entry inline document and on truncated XML.
 */
package com.alnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

public class XmlParserTest {

	@Test
	public void idIsTheEntrysOwnElseMadeFromTheTitle() throws Exception {
		List<Item> items = XmlParser.process(new ByteArrayInputStream(("<videos>"
				+ "<video title=\"Flat Belly\" link=\"https://v/1\" />"
				+ "<video id=\"a,b\" title=\"Bundle\" link=\"\" hasPrice=\"true\" /></videos>").getBytes()));
		// With no id, "Flat Belly" becomes "flat_belly". The missing hasPrice attribute reads as
		// an empty string, which Boolean.parseBoolean turns into false.
		assertEquals("flat_belly", items.get(0).getId());
		assertEquals("https://v/1", items.get(0).getLink());
		assertFalse(items.get(0).isHasPrice());
		// A given id is kept unchanged, comma included, and display keeps Item's default of true.
		assertEquals("a,b", items.get(1).getId());
		assertTrue(items.get(1).isHasPrice() && items.get(1).isDisplay());
	}

	@Test(expected = Exception.class)
	public void malformedXmlThrows() throws Exception {
		XmlParser.process(new ByteArrayInputStream("<videos><video title=".getBytes()));
	}
}
