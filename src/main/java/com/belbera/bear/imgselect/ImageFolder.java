/*
 * Plain holder for an image folder's path, cover image and image count; setting the path also
 * derives the name.
 */
package com.belbera.bear.imgselect;

public class ImageFolder {
	private String path;
	private String coverPath;
	private String name;
	private int count;
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
		int lastIndexOf = this.path.lastIndexOf("/");
		// substring keeps the slash, so "/sdcard/DCIM" gives the name "/DCIM".
		this.name = this.path.substring(lastIndexOf);
	}
	public String getCoverPath() {
		return coverPath;
	}
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
	public String getName() {
		return name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
