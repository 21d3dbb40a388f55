/*
 * Applies a signing-list response on the UI thread: it hides the loading layout, shows the list,
 * then acts on the response count.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.TaskExpandableAdapter;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class AgreementResultRunner implements Runnable {
	final AgreementLoader loader;
	private final MessageInfo response;
	private final List groups;
	private final List<String> titles;
	
	AgreementResultRunner(final AgreementLoader _loader, final MessageInfo _response, final List<String> _titles,
			final List _groups) {
		loader = _loader;
		response = _response;
		groups = _groups;
		titles = _titles;
	}

	@Override
	public final void run() {
		loader.fragment.rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		loader.fragment.listView.setVisibility(View.VISIBLE);
		// A null response means the request itself failed.
		if (response == null) {
			Toast.makeText(loader.fragment.context, loader.fragment.context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		} else if (response.getCount() == 2) {
			new LoginTask(new LoginResultCallback(this), loader.fragment.context, 58, true, false).execute();
		} else if (response.getCount() == 0) {
			loader.fragment.adapter = new TaskExpandableAdapter(loader.fragment.context, titles, groups);
			loader.fragment.listView.setAdapter(loader.fragment.adapter);
			if (titles != null) {
				// Each group is expanded so every section starts open.
				for (int index = 0; index < titles.size(); index++) {
					loader.fragment.listView.expandGroup(index);
				}
			}
		} else {
			// Any other count shows the response title as a message.
			Toast.makeText(loader.fragment.context, response.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
