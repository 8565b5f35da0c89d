/*
 * Stores one video rendition as a Sugar ORM record, tied to its video by videoid. Because every
 * column is text, values such as height and size come back as strings that callers must parse
 * before comparing. Compared as text, "720" sorts after "1080".
 */
package com.galdavia.lms.db;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One stored mp4 rendition of a Vimeo video; all columns are text.
 */
public class VimeoVideo extends SugarRecord implements Serializable {

	private String height;
	private String link;
	private String quality;
	private String size;
	private String type;
	/**
	 * Several rows can share one videoid, one for each stored rendition.
	 */
	private String videoid;

	public String getHeight() {
		return height;
	}

	public String getLink() {
		return link;
	}

	public String getQuality() {
		return quality;
	}

	public String getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
}
