/*
 * Closes the options dialog, copies the text held in the copy button's tag to the clipboard and
 * confirms with a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;

final class CopyTextListener implements View.OnClickListener {

    final CircleDetailActivity activity;

    CopyTextListener(CircleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The copy button's tag must hold a String, or the cast throws.
        activity.optionsDialog.dismiss();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setText((String) activity.copyButton.getTag());
        Toast.makeText(activity, activity.getString(R.string.text_copied), Toast.LENGTH_SHORT)
                .show();
    }
}
