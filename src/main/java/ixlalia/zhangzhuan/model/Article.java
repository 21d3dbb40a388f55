/*
 * Plain mutable record for a list article, holding ten text fields, a long creation value and an
 * int count. Setters store exactly what they receive, so null or empty strings pass through
 * unchanged. ItemGroup.bindItems casts each of its raw list elements to this type.
 */
package ixlalia.zhangzhuan.model;

public final class Article {
    String title;
    String url;
    String author;
    /**
     * createdAt is kept as a raw long with no unit or conversion applied here, so every reader
     * must agree on its meaning.
     */
    long createdAt;
    String cover;
    String source;
    String detail;
    String image;
    String brief;
    String extra;
    /**
     * count defaults to 0 until setCount is called, which cannot be told apart from a real zero.
     */
    int count;

    public final void setTitle(String s) { title = s; }
    public final String getTitle() { return title; }
    public final void setUrl(String s) { url = s; }
    public final String getUrl() { return url; }
    public final void setAuthor(String s) { author = s; }
    public final String getAuthor() { return author; }
    public final void setCreatedAt(long l) { createdAt = l; }
    public final long getCreatedAt() { return createdAt; }
    public final void setCover(String s) { cover = s; }
    public final String getCover() { return cover; }
    public final void setSource(String s) { source = s; }
    public final String getSource() { return source; }
    public final void setDetail(String s) { detail = s; }
    public final String getDetail() { return detail; }
    public final void setImage(String s) { image = s; }
    public final String getImage() { return image; }
    public final void setBrief(String s) { brief = s; }
    public final String getBrief() { return brief; }
    public final void setExtra(String s) { extra = s; }
    public final String getExtra() { return extra; }
    public final void setCount(int c) { count = c; }
    public final int getCount() { return count; }
}
