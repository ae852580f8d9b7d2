package io.presage.activities;

// How the video is shown: AUTO once prepared, MANUAL when the page asks, DIRECT at once
public enum ShowType {
	AUTO, MANUAL, DIRECT
}
