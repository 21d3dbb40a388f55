/*
 * Moves the header pager to the next page; posted to the UI thread.
 */
package mivarel.cjx.component.view;

final class PageAdvancer implements Runnable {
	final AutoScrollTask task;
	
	PageAdvancer(AutoScrollTask task){
		this.task = task;
	}
	@Override
	public final void run() {
		task.header.pager.setCurrentItem(task.header.pager.getCurrentItem() + 1);
	}
}
