/*
 * Forwards grid item clicks to the adapter that AdapterSetupRunnable installed on the activity.
 * Only the clicked view is passed; the adapter reads the position from that view's checkbox tag.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	ItemClickListener(AdapterSetupRunnable adapterSetup) {
        super();
		this.adapterSetup = adapterSetup;
	}

	/** The adapter setup. */
	final AdapterSetupRunnable adapterSetup;

	/* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.adapterSetup.loader.activity.thumbnailAdapter.onItemClicked(view);
	}

}
