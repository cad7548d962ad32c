package listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mirarex.vpn.free.master.event.RcUpdate;

import org.greenrobot.eventbus.EventBus;

import logreport.FeedbackReporter;

/**
 * The remote config fetch has ended (kind 3): a successful fetch is announced with RcUpdate, so
 * the screens that show remote values refresh.
 */
public final class CompleteListener implements OnCompleteListener<Void> {
    /**
     * Not read here; every instance behaves the same.
     */
    public final int kind;

    public CompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Void> task) {
        FeedbackReporter.addLogLine("rc fetch complete success = " + task.isSuccessful());
        // A failed fetch is only logged; screens keep the values they already show.
        if (task.isSuccessful()) {
            EventBus.getDefault().post(new RcUpdate());
        }
    }
}
