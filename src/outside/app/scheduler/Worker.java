/*
 * Base worker: subclasses implement schedule, and scheduleNow passes a PendingTask with a
 * nanosecond unit.
 */
package app.scheduler;

import disposables.Disposable;

import tasks.PendingTask;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements Disposable {

    public abstract Disposable schedule(Runnable runnable, TimeUnit unit);

    public void scheduleNow(PendingTask runnable) {
        schedule(runnable, TimeUnit.NANOSECONDS);
    }
}
