/*
 * Lists VoteDetailActivity's option strings, one row per string, and reuses rows through
 * OptionViewHolder. The last row gets a different background and icon from the rest.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

final class OptionAdapter extends BaseAdapter {
		/** vote activity */
		final VoteDetailActivity activity;
		/** item list */
		String[] options;
		/** inflator */
		LayoutInflater inflater;

		public OptionAdapter(VoteDetailActivity activity, String[] names) {
			super();
			this.activity = activity;
			this.options = names;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public final int getCount() {
			// A null array is swapped for an empty one, so no option list means zero rows. getItem
			// still indexes options directly.
			if (options == null) {
				options = new String[]{};
			}
			return options.length;
		}
		@Override
		public final Object getItem(int position) {
			return options[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View view, ViewGroup parent) {
			OptionViewHolder holder;
			// New rows are inflated from layout 2130903161 and keep their holder in the view tag.
			// Recycled rows read the holder back from that tag.
			if (view == null) {
				view = inflater.inflate(2130903161, null);
				holder = new OptionViewHolder(this);
				view.setTag(holder);
				holder.iconView = (ImageView) view.findViewById(R.id.icon);
				holder.textView = (TextView) view.findViewById(R.id.account);
			} else {
				holder = (OptionViewHolder) view.getTag();
			}
			// Both branches set the background and the icon, so a recycled row that was once last
			// never keeps the wrong style. With 3 options, only position 2 gets the second style.
			if (position == getCount() - 1) {
				holder.textView.setBackgroundResource(2130838048);
				holder.iconView.setImageResource(2130837954);
			} else {
				holder.textView.setBackgroundResource(2130838049);
				holder.iconView.setImageResource(2130837953);
			}
			holder.textView.setText(options[position]);
			return view;
		}
	}
