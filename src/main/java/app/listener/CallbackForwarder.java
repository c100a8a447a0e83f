/*
 * Adapter implementing ChannelHub.Listener that passes the controller from both the attach and the
 * change callback to the owner's handleData, so either event is handled the same way.
 */
package app.listener;

import channel.ChannelController;
import channel.ChannelHub;

final class CallbackForwarder implements ChannelHub.Listener {
    final ChannelListener owner;

    CallbackForwarder(ChannelListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onControllerAttached(ChannelController controller) {
        ChannelController target = controller;
        ChannelListener listener = this.owner;
        listener.handleData(target);
    }

    @Override
    public final void onControllerChanged(ChannelController controller) {
        ChannelController target = controller;
        ChannelListener listener = this.owner;
        listener.handleData(target);
    }
}
