/*
 * Extends BaseRecord with naming, headline, ranking and ownership fields for a more detailed
 * listing entry, and redirects the image accessors to a cover field. Several added setters, among
 * them setCode, setSubhead, setAltText, setSummaryNote and setCityCode, have no getter in this
 * class.
 */
package ixlalia.zhangzhuan.model;

public final class DetailedRecord extends BaseRecord {
    String code;
    String shortName;
    String longName;
    String headline;
    String subhead;
    String altText;
    String coverUrl;
    String summaryNote;
    /**
     * count, limit, rank and level are plain ints with no range checks; each is 0 until set.
     */
    int count;
    int limit;
    int rank;
    int level;
    String ownerName;
    String cityCode;
    int enabled;

    public final void setCode(String c) { this.code = c; }
    public final void setShortName(String n) { this.shortName = n; }
    public final String getShortName() { return shortName; }
    public final void setLongName(String l) { this.longName = l; }
    public final String getLongName() { return longName; }
    public final void setHeadline(String h) { this.headline = h; }
    public final String getHeadline() { return headline; }
    public final void setSubhead(String s) { this.subhead = s; }
    public final void setAltText(String a) { this.altText = a; }
    /**
     * Overrides the BaseRecord pair so image URLs land in coverUrl; code holding this object as a
     * BaseRecord and calling setImageUrl also writes coverUrl, leaving the inherited imageUrl
     * untouched.
     */
    @Override
    public final void setImageUrl(String u) { this.coverUrl = u; }
    @Override
    public final String getImageUrl() { return coverUrl; }
    public final void setSummaryNote(String s) { this.summaryNote = s; }
    public final void setCount(int c) { this.count = c; }
    public final int getCount() { return count; }
    public final void setLimit(int l) { this.limit = l; }
    public final int getLimit() { return limit; }
    public final void setRank(int r) { this.rank = r; }
    public final int getRank() { return rank; }
    public final void setLevel(int l) { this.level = l; }
    public final int getLevel() { return level; }
    public final void setOwnerName(String o) { this.ownerName = o; }
    public final String getOwnerName() { return ownerName; }
    public final void setCityCode(String c) { this.cityCode = c; }
    /**
     * Sets enabled to 1; the class offers no way to turn it back to 0 except writing the
     * package-private field.
     */
    public final void activate() { this.enabled = 1; }
}
