/*
 * Wraps a lock waiter's continuation so SuspendLock can resume it, forwarding most calls to the
 * wrapped delegate unchanged. Both resume paths clear the lock's owner. Each of them passes its
 * own handler bound to this lock, not the caller's onCancellation.
 */
package sync.mutex;

import bh.p2;

import gh.t_2;
import gh.v_2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class ContinuationWrapper implements bh.j_2, p2 {

    public final bh.l_2 delegate;
    public final SuspendLock mutex;

    public ContinuationWrapper(SuspendLock mutex, bh.l_2 continuation) {
        this.mutex = mutex;
        this.delegate = continuation;
    }

    @Override
    public void b(t_2 seg, int index) {
        delegate.b(seg, index);
    }

    public v_2 e(Object resumeValue, Function3 onCancellation) {
        Unit value = (Unit) resumeValue;
        CancelHandler cancelHandler = new CancelHandler(mutex, this);
        // The owner is cleared only when delegate.E returns a non-null result, and a null result
        // leaves it as it was.
        v_2 tryResumeResult = delegate.E(value, cancelHandler);
        if (tryResumeResult != null) {
            SuspendLock.ownerUpdater.set(mutex, null);
        }
        return tryResumeResult;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.f;
    }

    @Override
    public void h(Object _result, Function3 onCancellation) {
        Unit result = Unit.INSTANCE;
        // Here the owner is cleared before resuming, unconditionally, unlike e, which clears it
        // only after a non-null result.
        SuspendLock.ownerUpdater.set(mutex, null);
        ba.f unlockImplResume = new ba.f(2, mutex, this);
        delegate.A(result, unlockImplResume);
    }

    @Override
    public boolean a(Throwable cause) {
        return delegate.a(cause);
    }

    @Override
    public void k(Object token) {
        delegate.k(token);
    }

    @Override
    public void resumeWith(Object value) {
        this.delegate.resumeWith(value);
    }

    @Override
    public boolean isActive() {
        return delegate.isActive();
    }

}
