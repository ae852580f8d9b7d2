/*
 * Holds one video entry from the list: id, title and link are fixed once built, while hasPrice and
 * display can change later. Display starts true.
 */
package com.alnedor;

public class Item {
	private String id;
	private String title;
	private String link;
	private boolean hasPrice;
	private boolean display = true;

	public Item(String id, String title, String link, boolean hasPrice) {
		this.id = id;
		this.title = title;
		this.link = link;
		this.hasPrice = hasPrice;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public boolean isHasPrice() {
		return hasPrice;
	}

	public void setHasPrice(boolean hasPrice) {
		this.hasPrice = hasPrice;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}
}
