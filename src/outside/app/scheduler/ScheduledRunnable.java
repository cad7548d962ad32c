/*
 * Runs one task for a Worker and then disposes that worker, even when the task throws. run records
 * its thread so that a dispose call made from inside the run with an ExecutorWorker marks it
 * disposed and shuts its executor down directly, once. Otherwise dispose calls worker.dispose().
 */
package app.scheduler;

import app.task.MultiTaskRunnable;

import disposables.Disposable;

import executors.ExecutorWorker;

public final class ScheduledRunnable implements Disposable, Runnable {
  public final MultiTaskRunnable task;
  public final Worker worker;
  public Thread runner;

  public ScheduledRunnable(MultiTaskRunnable task, Worker worker) {
    this.task = task;
    this.worker = worker;
  }

  @Override
  public final void dispose() {
    if (runner == Thread.currentThread() && worker instanceof ExecutorWorker) {
      ExecutorWorker w = (ExecutorWorker) worker;
      if (!w.disposed) {
        w.disposed = true;
        w.executor.shutdown();
      }
    } else {
      worker.dispose();
    }
  }

  @Override
  public final void run() {
    runner = Thread.currentThread();
    try {
      task.run();
    } finally {
      dispose();
      // Cleared after disposal, so later dispose calls take the worker.dispose() path.
      runner = null;
    }
  }
}
