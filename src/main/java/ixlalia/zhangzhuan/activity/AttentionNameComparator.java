/*
 * Orders AttentionActivity contacts by title in natural String order, except that a "#" title
 * always sorts after the others; AttentionLoadThread uses it to sort the parsed list.
 */
package ixlalia.zhangzhuan.activity;

import java.util.Comparator;

import ixlalia.zhangzhuan.model.Notice;

final class AttentionNameComparator implements Comparator {
    final AttentionActivity activity;

    AttentionNameComparator(AttentionActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: titles B, #, A sort to A, B, #, and two "#" titles compare as equal.
     */
    @Override
    public final int compare(Object contact1, Object contact2) {
        // contact2 being "#" is checked first, so "#" titles sort after lettered ones.
        return ((Notice) contact2).getTitle().equals("#") ? (((Notice) contact1).getTitle().equals("#") ? 0 : -1) : ((Notice) contact1).getTitle().equals("#") ? 1 : ((Notice) contact1).getTitle().compareTo(((Notice) contact2).getTitle());
    }
}
