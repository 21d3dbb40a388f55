/*
 * Contract RefreshScrollView needs from its second child: an offset setter and a top check.
 */
package mivarel.cjx.component.view;

public interface ScrollableContent {
	
	void setOffset(int offset);
	
	boolean isAtTop();
}
