package sync.mutex;

import gh.v_2;

/*
 * Helpers for creating, locking and unlocking a lock without an owner.
 */
public abstract class MutexKt {

    /**
     * Value that stands for the state in which the lock has no owner.
     */
    public static final v_2 noOwner = new v_2("NO_OWNER", 0);

    /**
     * The lock starts out unlocked.
     */
    public static SuspendLock createMutex() {
        return new SuspendLock(false);
    }

    /**
     * Locks without an owner; returns false when the lock is already held. The argument must be a
     * SuspendLock, or the cast throws.
     */
    public static boolean tryLock(Lock lock) {
        return ((SuspendLock) lock).tryLock(null);
    }

    /**
     * Unlocks without an owner; the argument must be a SuspendLock.
     */
    public static void unlock(Lock lock) {
        ((SuspendLock) lock).unlock(null);
    }

}
