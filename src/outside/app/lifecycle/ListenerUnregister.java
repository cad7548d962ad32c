/*
 * Completion callback that removes itself from its owner's listener list while holding the owner's
 * lock, then runs the wrapped task's complete after the lock is released.
 */
package app.lifecycle;

import callbacks.Callback;

import core.LifecycleBinding;

public final class ListenerUnregister implements Callback {
    public final LifecycleBinding owner;
    public final LifecycleTask callback;

    public ListenerUnregister(LifecycleBinding owner, LifecycleTask callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        synchronized (this.owner.lock) {
            this.owner.listeners.remove(this);
        }
        this.callback.complete();
    }
}
