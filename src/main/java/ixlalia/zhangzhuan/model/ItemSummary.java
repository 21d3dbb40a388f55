/*
 * Plain holder for a summary row: an int count plus title, label, note and code strings, stored
 * without checks; count starts at 0 and the strings at null.
 */
package ixlalia.zhangzhuan.model;

public final class ItemSummary {
	int count;
	String title;
	String label;
	String note;
	String code;

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getNote() {
		return this.note;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return this.code;
	}
}
