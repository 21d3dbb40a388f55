/*
 * Holds one configuration entry as five strings: a code, display name, value, type and URL. The
 * value is kept as raw text with no parsing by type, so any conversion happens wherever it is
 * read.
 */
package ixlalia.zhangzhuan.model;

public final class ConfigEntry {
    String code;
    String name;
    String value;
    String type;
    String url;

    public final void setCode(String v) { code = v; }
    public final String getCode() { return code; }
    public final void setName(String v) { name = v; }
    public final String getName() { return name; }
    public final void setValue(String v) { value = v; }
    public final String getValue() { return value; }
    public final void setType(String v) { type = v; }
    public final String getType() { return type; }
    public final void setUrl(String v) { url = v; }
    public final String getUrl() { return url; }
}
