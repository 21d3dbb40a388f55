package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {

	SubmitClickListener(final ListingAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		String text = owner.inputField.getText().toString();
		if (text.length() == 0) {
			Toast.makeText(owner.context, owner.inputField.getHint().toString(),
					Toast.LENGTH_SHORT).show();
		} else {
			// Non-numeric or overflowing text (parseInt throws), zero and negatives reuse the
			// hint as the prompt.
			int quantity;
			try {
				quantity = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				quantity = 0;
			}
			if (quantity <= 0) {
				Toast.makeText(owner.context,
						owner.inputField.getHint().toString(),
						Toast.LENGTH_SHORT).show();
			} else {
				// The target view travels as the input field's tag.
				owner.startLoad((View) owner.inputField.getTag(),
						quantity);
				owner.dialog.dismiss();
			}
		}
	}

	final ListingAdapter owner;

}
