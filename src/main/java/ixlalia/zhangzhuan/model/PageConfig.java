/*
 * Layout and paging settings for one page or section: identifiers and captions as strings, grid
 * and paging sizes as ints, and two image URLs. Setters store values unchecked, so zero or
 * negative sizes pass through, and no size is derived from another; for example rowCount is not
 * computed from maxItems and columns.
 */
package ixlalia.zhangzhuan.model;

public final class PageConfig {
    int sortOrder;
    String key;
    String type;
    String name;
    String code;
    String label;
    String header;
    String caption;
    String footer;
    /**
     * offset, limit and flags can be set but have no getters here, so code outside this package
     * cannot read them back.
     */
    int offset;
    int limit;
    /**
     * columns, rowCount, maxItems and pageSize default to 0; code that divides by any of them
     * needs a nonzero value set first.
     */
    int columns;
    int flags;
    int pageIndex;
    int rowCount;
    int maxItems;
    int pageSize;
    String imageUrl;
    /**
     * iconUrl likewise has a setter only, unlike imageUrl, which has both.
     */
    String iconUrl;

    public final void setSortOrder(int v) { sortOrder = v; }
    public final int getSortOrder() { return sortOrder; }
    public final void setKey(String v) { key = v; }
    public final String getKey() { return key; }
    public final void setType(String v) { type = v; }
    public final String getType() { return type; }
    public final void setName(String v) { name = v; }
    public final String getName() { return name; }
    public final void setCode(String v) { code = v; }
    public final String getCode() { return code; }
    public final void setLabel(String v) { label = v; }
    public final String getLabel() { return label; }
    public final void setHeader(String v) { header = v; }
    public final String getHeader() { return header; }
    public final void setCaption(String v) { caption = v; }
    public final String getCaption() { return caption; }
    public final void setFooter(String v) { footer = v; }
    public final String getFooter() { return footer; }
    public final void setOffset(int v) { offset = v; }
    public final void setLimit(int v) { limit = v; }
    public final void setColumns(int v) { columns = v; }
    public final int getColumns() { return columns; }
    public final void setFlags(int v) { flags = v; }
    public final void setPageIndex(int v) { pageIndex = v; }
    public final int getPageIndex() { return pageIndex; }
    public final void setRowCount(int v) { rowCount = v; }
    public final int getRowCount() { return rowCount; }
    public final void setMaxItems(int v) { maxItems = v; }
    public final int getMaxItems() { return maxItems; }
    public final void setPageSize(int v) { pageSize = v; }
    public final int getPageSize() { return pageSize; }
    public final void setImageUrl(String v) { imageUrl = v; }
    public final String getImageUrl() { return imageUrl; }
    public final void setIconUrl(String v) { iconUrl = v; }
}
