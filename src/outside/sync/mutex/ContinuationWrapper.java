package sync.mutex;

import bh.p2;

import gh.t_2;
import gh.v_2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

/**
 * Wraps a lock waiter's continuation so that resuming the waiter also updates the lock's owner.
 */
public final class ContinuationWrapper implements bh.j_2, p2 {

    public final bh.l_2 delegate;
    public final SuspendLock owner;

    public ContinuationWrapper(SuspendLock mutex, bh.l_2 continuation) {
        owner = mutex;
        delegate = continuation;
    }

    @Override
    public void b(t_2 seg, int index) {
        delegate.b(seg, index);
    }

    /**
     * Tries to resume the waiter with a cancel handler attached. The owner is cleared only when
     * the attempt succeeds, which is shown by a non-null token.
     */
    public v_2 e(Object p1, Function3 onCancellation) {
        Unit value = (Unit) p1;
        CancelHandler cancelHandler = new CancelHandler(owner, this);
        v_2 tryResumeResult = delegate.E(value, cancelHandler);
        if (tryResumeResult != null) {
            SuspendLock.ownerUpdater.set(owner, null);
        }
        return tryResumeResult;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.f;
    }

    /**
     * Clears the owner before resuming, and passes along a callback that works on the owning lock
     * and this wrapper.
     */
    @Override
    public void h(Object _result, Function3 segment) {
        Unit result = Unit.INSTANCE;
        SuspendLock.ownerUpdater.set(owner, null);
        ba.f unlockImplResume = new ba.f(2, owner, this);
        delegate.A(result, unlockImplResume);
    }

    @Override
    public boolean a(Throwable p1) {
        return delegate.a(p1);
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
