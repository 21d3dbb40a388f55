/*
 * Marker type held by HeaderViewPager as its click listener; declares nothing.
 */
package mivarel.cjx.component.view;

public interface OnPageClickListener {
}
