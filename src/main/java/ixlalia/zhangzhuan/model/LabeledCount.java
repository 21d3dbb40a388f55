/*
 * Pairs a text label with an int count, both stored as given; the count defaults to 0.
 */
package ixlalia.zhangzhuan.model;

public final class LabeledCount {
    String label;
    int count;

    public final void setLabel(String l) { label = l; }
    public final String getLabel() { return label; }
    public final void setCount(int c) { count = c; }
    public final int getCount() { return count; }
}
