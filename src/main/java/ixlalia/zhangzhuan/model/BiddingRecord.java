/*
 * Mutable holder for one bidding record: a count, a long time and six text fields, all stored as
 * given with no validation; unset fields stay 0 or null.
 */
package ixlalia.zhangzhuan.model;

public final class BiddingRecord {
	int count;
  String title;
  String content;
  String imageUrl;
  long time;
  String status;
  String author;
  String extra;

  public final String getTitle() {
    return title;
  }

  /**
   * Unlike BidRecord, this class exposes time and extra through getters and has no tag field.
   */
  public final void setCount(int value) {
    count = value;
  }

  public final void setTime(long value) {
    time = value;
  }

  public final void setTitle(String value) {
    title = value;
  }

  public final long getTime() {
    return time;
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

  public final void setStatus(String value) {
    status = value;
  }

  public final int getCount() {
    return count;
  }

  public final void setExtra(String value) {
    extra = value;
  }

  public final String getStatus() {
    return status;
  }

  public final String getExtra() {
    return extra;
  }	
}
