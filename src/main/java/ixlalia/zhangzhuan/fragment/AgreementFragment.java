/*
 * Shows the signing list in an expandable list. AgreementLoader fetches it off the UI thread and
 * AgreementResultRunner binds it, reading this fragment's rootView, listView, context and titles
 * directly. onCreateView builds the view once and starts the first load, so it must run before any
 * other ensureLoaded call. A successful result for request code 58, the code LoginTask is given,
 * loads the list again.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.adapter.TaskExpandableAdapter;

/**
 * 
 * 签约列表
 * 
 */
public final class AgreementFragment extends BaseTabFragment {
	TaskExpandableAdapter adapter;
	ExpandableListView listView;
	/**
	 * Group headings: AgreementLoader uses index 0 for the broker section and index 1 for the
	 * model section.
	 */
	String[] titles;
	View rootView;
	MainActivity context;
	
	@Override
	public final void reset() {
		if (adapter != null) {
			adapter.clearData();
		}
	}

	@Override
	public final void ensureLoaded() {
		new AgreementLoader(this).start();
	}

	@Override
	public final void scrollToTop() {
		listView.setSelection(0);
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 58) {
				ensureLoaded();
			}
		}
	}
	
	@Override
	public final View onCreateView(final LayoutInflater _inflater, final ViewGroup _group, final Bundle _state) {
		// A kept view is detached from its old parent so it can be attached again.
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {
			rootView = _inflater.inflate(R.layout.list_task_layout, null);
			context = (MainActivity) getActivity();
			listView = (ExpandableListView) rootView.findViewById(R.id.expand_list_view);
			listView.setEmptyView(rootView.findViewById(R.id.empty_layout));
			rootView.findViewById(R.id.refresh_btn).setOnClickListener(new RetryClickListener(this));
			titles = context.getResources().getStringArray(R.array.agreement_titles);
			ensureLoaded();
		}
		return rootView;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		adapter = null;
		listView.setAdapter(adapter);
		System.gc();
	}
}
