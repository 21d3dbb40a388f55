/*
 * Mutable notice record with string code, title, content, date and status plus two int counters.
 * The date and status are kept as text and never parsed.
 */
package ixlalia.zhangzhuan.model;

public final class Notice {
    String code;
    String title;
    String content;
    String date;
    String status;
    int count;
    /**
     * sort can be set but has no getter here; only code in this package that reads the field sees
     * it.
     */
    int sort;

    public final void setCode(String v) { code = v; }
    public final String getCode() { return code; }
    public final void setTitle(String v) { title = v; }
    public final String getTitle() { return title; }
    public final void setContent(String v) { content = v; }
    public final String getContent() { return content; }
    public final void setDate(String v) { date = v; }
    public final String getDate() { return date; }
    public final void setCount(int v) { count = v; }
    public final int getCount() { return count; }
    public final void setSort(int v) { sort = v; }
    public final void setStatus(String v) { status = v; }
    public final String getStatus() { return status; }
}
