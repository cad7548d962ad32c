package listener;

import android.app.Activity;
import android.view.View;

/**
 * Closes the ad screen it was made for.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes only the activity given at construction, whichever view was tapped.
        activity.finish();
    }
}
