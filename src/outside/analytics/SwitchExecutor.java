/*
 * Executor whose mode decides where work runs. Mode 1 posts the runnable to the main-thread
 * handler, and any other mode runs it at once on the calling thread. INSTANCE uses mode 0.
 */
package analytics;

import java.util.concurrent.Executor;

import mainthread.MainThread;

public final class SwitchExecutor implements Executor {
	public final int mode;
	public static final SwitchExecutor INSTANCE = new SwitchExecutor(0);

	public SwitchExecutor(int mode) {
		this.mode = mode;
	}

	@Override
	public final void execute(Runnable runnable) {
		switch (mode) {
			case 0:
				runnable.run();
				break;
			case 1:
				MainThread.handler().post(runnable);
				break;
			default:
				runnable.run();
				break;
		}
	}
}
