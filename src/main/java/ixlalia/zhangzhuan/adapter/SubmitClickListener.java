/*
 * Checks the quantity typed into the owning ListingAdapter's input field. Empty or non-positive
 * input shows the field's hint as a toast. A positive number starts a load for the view stored in
 * the field's tag and then closes the dialog.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.util.NumberText;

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
			// Non-numeric or overflowing text (read as zero), zero and negatives reuse the
			// hint as the prompt.
			int quantity = NumberText.parseIntOrZero(text);
			if (quantity <= 0) {
				Toast.makeText(owner.context,
						owner.inputField.getHint().toString(),
						Toast.LENGTH_SHORT).show();
			} else {
				owner.startLoad((View) owner.inputField.getTag(),
						quantity);
				owner.dialog.dismiss();
			}
		}
	}

	final ListingAdapter owner;

}
