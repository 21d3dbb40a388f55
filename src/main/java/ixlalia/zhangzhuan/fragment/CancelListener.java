/*
 * Shows the upload_cancelled toast when the upload dialog is cancelled; the upload thread keeps
 * running, and UploadDoneUpdate then reports its result as a toast because the dialog is no longer
 * showing.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;

final class CancelListener implements OnCancelListener {
	final AlbumFragment fragment;

	CancelListener(final AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		Toast.makeText(this.fragment.activity, this.fragment.activity.getString(R.string.upload_cancelled), Toast.LENGTH_SHORT).show();
	}
}
