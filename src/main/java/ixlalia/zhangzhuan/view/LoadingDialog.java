/*
 * Full-screen-styled dialog showing the loading layout; touches outside it do not cancel it.
 */
package ixlalia.zhangzhuan.view;

import android.app.Dialog;
import android.content.Context;

import ixlalia.zhangzhuan.R;

public final class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.setContentView(R.layout.loading_dialog);
		this.setCanceledOnTouchOutside(false); // 禁止触摸对话框之外来取消对话框
	}
}
