/*
 * Cancellation callback that ContinuationWrapper supplies when resuming a waiter. It clears the
 * lock's owner through ownerUpdater, then releases the lock.
 */
package sync.mutex;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CancelHandler implements Function3 {

    public final SuspendLock mutex;
    public final ContinuationWrapper owner;

    public CancelHandler(SuspendLock mutex, ContinuationWrapper owner) {
        this.mutex = mutex;
        this.owner = owner;
    }

    public Object invoke(Object p1, Object p2, Object p3) {
        Throwable cause = (Throwable) p1;
        SuspendLock.ownerUpdater.set(mutex, null);
        mutex.unlock(null);
        return Unit.INSTANCE;
    }

}
