package ixlalia.zhangzhuan.view.flow;

import android.widget.Toast;

/**
 * Shows the drawing thread's error toast on the UI thread, whose message loop a toast needs.
 */
final class DrawErrorToast implements Runnable {
    private final InfoBackgroundView view;

    DrawErrorToast(InfoBackgroundView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Toast.makeText(view.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
