/*
 * Plain holder for one item's detail: title, url, image url, content, remark and tag. All are
 * strings stored as given; unset fields read as null, and no setter checks its value.
 */
package ixlalia.zhangzhuan.model;

public final class ItemDetail {
	String title;
	String url;
	String imageUrl;
	String content;
	String remark;
	String tag;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * url and imageUrl are separate fields, so setting one leaves the other unchanged.
	 */
	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

}
