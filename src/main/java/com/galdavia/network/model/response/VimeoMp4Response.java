/*
 * Binds a video answer into two lists of Mp4File entries, download and files, plus a text status.
 * Each Mp4File can be sorted by its numeric height.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The private video answer. Its "status" key is text ("available"), so it binds to statusA and
 * leaves the inherited int status at 0.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class VimeoMp4Response extends ValueObject implements Serializable {
	
	public VimeoMp4Response() { }
	/**
	 * Null when the download key is absent, unlike files.
	 */
	private List<Mp4File> download;
	/**
	 * Starts as an empty list, so a missing files key leaves an empty list rather than null; an
	 * explicit null in the JSON still replaces it through setFiles.
	 */
	private List<Mp4File> files = new ArrayList<>();
	@JsonProperty("status")
	private String statusA;
	
	public List<Mp4File> getDownload() {
		return download;
	}
	
	public List<Mp4File> getFiles() {
		return files;
	}
	
	public String getStatusA() {
		return statusA;
	}
	
	public void setDownload( List<Mp4File> download ) {
		this.download = download;
	}
	
	public void setFiles( List<Mp4File> files ) {
		this.files = files;
	}
	
	public void setStatusA( String statusA ) {
		this.statusA = statusA;
	}
	
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Mp4File implements Serializable, Comparable<Mp4File> {
		/**
		 * Kept as text; heightValue turns it into a number only for comparison.
		 */
		private String height;
		private String link;
		private String quality;
		private long size;
		private String type;
		
		public Mp4File() {}
		
		public String getHeight() {
			return height;
		}
		
		public String getLink() {
			return link;
		}
		
		public String getQuality() {
			return quality;
		}
		
		public long getSize() {
			return size;
		}
		
		public String getType() {
			return type;
		}
		
		public void setHeight( String height ) {
			this.height = height;
		}
		
		public void setLink( String link ) {
			this.link = link;
		}
		
		public void setQuality( String quality ) {
			this.quality = quality;
		}
		
		public void setSize( long size ) {
			this.size = size;
		}
		
		public void setType( String type ) {
			this.type = type;
		}
		
		/**
		 * A null, empty or non-numeric height counts as 0, so "auto" becomes 0 and sorts before
		 * "240".
		 */
		private int heightValue() {
			try {
				return Integer.parseInt(height);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		
		/**
		 * By height, ascending, compared as numbers.
		 */
		@Override
		public int compareTo( Mp4File another ) {
			// Numeric, not string, order: 720 against 1080 puts 720 first, where string order
			// would put "1080" first.
			return Integer.compare(heightValue(), another.heightValue());
		}
	}
}
