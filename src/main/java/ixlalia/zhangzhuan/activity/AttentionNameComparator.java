package ixlalia.zhangzhuan.activity;

import java.util.Comparator;

import ixlalia.zhangzhuan.model.Notice;

/**
 * Orders contacts by title, with titles equal to "#" placed after the others.
 */
final class AttentionNameComparator implements Comparator {
    final AttentionActivity activity;

    AttentionNameComparator(AttentionActivity friendListActivity) {
        this.activity = friendListActivity;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // obj2 being "#" is checked first, so "#" titles sort after lettered ones.
        return ((Notice) obj2).getTitle().equals("#") ? (((Notice) obj1).getTitle().equals("#") ? 0 : -1) : ((Notice) obj1).getTitle().equals("#") ? 1 : ((Notice) obj1).getTitle().compareTo(((Notice) obj2).getTitle());
    }
}
