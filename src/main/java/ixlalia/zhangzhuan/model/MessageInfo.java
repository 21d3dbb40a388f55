/*
 * Result of a message load; ListUpdateRunnable reads count as a status, where 0 means success, 2
 * starts a login, and any other value shows title as a toast.
 */
package ixlalia.zhangzhuan.model;

public final class MessageInfo {
  int count;
  String title;
  String content;
  String imageUrl;

  public final String getImageUrl() {
    return imageUrl;
  }

  public final void setImageUrl(String value) {
    imageUrl = value;
  }

  public final void setCount(int value) {
    count = value;
  }

  public final int getCount() {
    return count;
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
}
