/*
 * Mutable holder for one bid record: a count, a time and six text fields, each set and read
 * directly with no checks and no defaults beyond Java's zero and null.
 */
package ixlalia.zhangzhuan.model;

public final class BidRecord {
	/**
	 * count stays 0 until setCount is called.
	 */
	int count;
  String title;
  String content;
  String imageUrl;
  long time;
  String tag;
  String author;
  String status;

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }

  /**
   * time can be set, but this class has no getter for it.
   */
  public final void setTime(long value) {
    time = value;
  }

  public final void setTitle(String value) {
    title = value;
  }

  public final String getTitle() {
    return title;
  }

  public final void setContent(String value) {
    content = value;
  }

  public final String getContent() {
    return content;
  }

  public final void setImageUrl(String value) {
    imageUrl = value;
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final void setAuthor(String value) {
    author = value;
  }

  public final String getAuthor() {
    return author;
  }

  public final void setTag(String value) {
    tag = value;
  }

  public final String getTag() {
    return tag;
  }

  public final void setStatus(String value) {
    status = value;
  }

  public final String getStatus() {
    return status;
  }	
}
