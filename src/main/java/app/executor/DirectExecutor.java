/*
 * Executor that runs each command at once on the calling thread, shared through one static
 * instance.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE;

    @Override
    public final void execute(final Runnable command) {
        command.run();
    }

    static {
        INSTANCE = new DirectExecutor();
    }
}
