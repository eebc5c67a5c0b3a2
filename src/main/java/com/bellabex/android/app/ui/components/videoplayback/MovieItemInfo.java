/*
 * Serializable holder for a video's uri and title plus an int position; lists of these travel in
 * intents and are read back with getSerializableExtra.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import java.io.Serializable;

public class MovieItemInfo implements Serializable {
	private int position;
	private String uri;
	private String name;


	public MovieItemInfo(int position, String uri, String movieName) {
		this.position = position;
		this.uri = uri;
		name = movieName;
	}

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return name;
	}

	public String getUri() {
		return uri;
	}
}
