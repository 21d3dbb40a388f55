/*
 * Handler for FlowState's delayed ticks. Each message asks the owner for its next move unless the
 * owner is stopped, which ends the re-sending chain.
 */
package ixlalia.zhangzhuan.view.flow;

import android.os.Handler;
import android.os.Message;

final class FlowStateHandler extends Handler {
    final FlowState owner;

    FlowStateHandler(FlowState owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!owner.stopped)
            owner.nextMove();
    }
}
