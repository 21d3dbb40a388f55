/*
 * While the view is running, sends SpriteHandler an empty message every 2 seconds. Free slots are
 * therefore offered new sprites even when none are being cut off, and an interrupt is only logged.
 */
package ixlalia.zhangzhuan.view.flow;

final class TickThread extends Thread {
    private final InfoBackgroundView view;

    TickThread(InfoBackgroundView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        while (view.running) {
            view.spriteHandler.sendEmptyMessage(0);

            try {
                sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
