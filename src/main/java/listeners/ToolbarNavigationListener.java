package listeners;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation button of a screen: goes back, as the back key does.
 */
public class ToolbarNavigationListener implements View.OnClickListener {
    private final Activity activity;

    public ToolbarNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through the screen's back handling rather than finish(), so any back override
        // applies.
        activity.onBackPressed();
    }
}
