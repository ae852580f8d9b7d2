package com.alnedor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlParser {

	// Reads each <video title link [id] [hasPrice]> entry; without an id, the id is made from the title
	public static List<Item> process(InputStream is) throws Exception {
		NodeList videos = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(is).getElementsByTagName("video");
		List<Item> items = new ArrayList<Item>();
		for (int i = 0; i < videos.getLength(); i++) {
			Element video = (Element) videos.item(i);
			String title = video.getAttribute("title");
			String id = video.getAttribute("id");
			items.add(new Item(id.length() > 0 ? id : StringHelper.convertToId(title), title,
					video.getAttribute("link"), Boolean.parseBoolean(video.getAttribute("hasPrice"))));
		}
		return items;
	}
}
