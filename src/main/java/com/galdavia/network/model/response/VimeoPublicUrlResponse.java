/*
 * Reads a JSON reply down to a list of progressive video renditions. The root holds a request, the
 * request holds files, and files holds the progressive entries, each with its size, frame rate,
 * quality and URL. Jackson 1.x fills this chain through setters and skips unknown keys at every
 * level. VProgressive compares by height, so a sorted list runs from the shortest rendition to the
 * tallest.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class VimeoPublicUrlResponse extends ValueObject implements Serializable {
	
	public VimeoPublicUrlResponse() { }
	private VRequest request;
	
	/**
	 * The annotation on the private field makes status a JSON property even though only a setter
	 * is declared.
	 */
	@JsonProperty("status")
	private String status;

	public VRequest getRequest() {
		return request;
	}

	public void setRequest( VRequest request ) {
		this.request = request;
	}
	
	public void setStatus( String status ) {
		this.status = status;
	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class VRequest implements Serializable {
		public VRequest() {}
		/**
		 * Null when the key is missing, so walking request, then files, then progressive needs a
		 * null check at each level.
		 */
		private VFile files;
		
		public VFile getFiles() {
			return files;
		}

		public void setFiles( VFile files ) {
			this.files = files;
		}

		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class VFile implements Serializable {
			public VFile() {}
			
			private List<VProgressive> progressive;
			
			public List<VProgressive> getProgressive() {
				return progressive;
			}

			public void setProgressive( List<VProgressive> progressive ) {
				this.progressive = progressive;
			}



			@JsonIgnoreProperties(ignoreUnknown=true)
			public static class VProgressive implements Serializable, Comparable<VProgressive> {
				public VProgressive() {}
				
				private String cdn;
				private int fps;
				private int height;
				/**
				 * Declared long, so ids beyond int range parse without overflow.
				 */
				private long id;
				private String mime;
				private String origin;
				private int profile;
				private String quality;
				private String url;
				private int width;
				
				public String getCdn() {
					return cdn;
				}
				
				public int getFps() {
					return fps;
				}
				
				public int getHeight() {
					return height;
				}
				
				public long getId() {
					return id;
				}
				
				public String getMime() {
					return mime;
				}
				
				public String getOrigin() {
					return origin;
				}
				
				public int getProfile() {
					return profile;
				}
				
				public String getQuality() {
					return quality;
				}
				
				public String getUrl() {
					return url;
				}
				
				public int getWidth() {
					return width;
				}
				
				public void setCdn( String cdn ) {
					this.cdn = cdn;
				}
				
				public void setFps( int fps ) {
					this.fps = fps;
				}
				
				public void setHeight( int height ) {
					this.height = height;
				}
				
				public void setId( long id ) {
					this.id = id;
				}
				
				public void setMime( String mime ) {
					this.mime = mime;
				}
				
				public void setOrigin( String origin ) {
					this.origin = origin;
				}
				
				public void setProfile( int profile ) {
					this.profile = profile;
				}
				
				public void setQuality( String quality ) {
					this.quality = quality;
				}
				
				public void setUrl( String url ) {
					this.url = url;
				}
				
				public void setWidth( int width ) {
					this.width = width;
				}

				/**
				 * Orders renditions by pixel height only. For heights 720 and 360, comparing 720
				 * to 360 returns 1, so a sort puts 360 first and the last element has the greatest
				 * height. Entries of equal height compare as 0 even when their width or quality
				 * differ.
				 */
				@Override
				public int compareTo( VProgressive another ) {
					if( height > another.getHeight() ) {
						return 1;
					}
					else if( height < another.getHeight() ) {
						return -1;
					}
					else {
						return 0;
					}
				}
			}
		}
		
		
	}
}
