package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import logreport.FeedbackReporter;
import updatecheck.UpdateCallback;

/**
 * Hands a result on: kind 3, the update check's answer to its UpdateCallback; kind 18, the result
 * of the update flow that the home screen started.
 */
public final class CallbackAdapter implements OnSuccessListener<AppUpdateInfo>, ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target is cast without checking kind, so only an UpdateCallback target may receive an update
     * answer.
     */
    @Override
    public void onSuccess(AppUpdateInfo info) {
        ((UpdateCallback) target).onResult(info);
    }

    /**
     * Only the result code is logged; target plays no part on this path.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        FeedbackReporter.addLogLine("in app update flow result = " + result.getResultCode());
    }
}
