/*
 * Sets up process-wide state at startup: it stores itself in AppContext and registers AppContext's
 * callbacks only if no application is stored yet, then initialises MMKV, creates the activity
 * list, registers an ActivityTracker and installs a global Picasso instance.
 */
package appshell;

import androidx.multidex.MultiDexApplication;

import app.utils.AppContext;

import com.mirarex.vpn.base.BaseActivity;
import com.squareup.picasso.Picasso;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public abstract class BaseApplication extends MultiDexApplication {
    public static int startedActivityCount;
    public ArrayList<BaseActivity> activities;

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppContext.application == null) {
            AppContext.application = this;
            registerActivityLifecycleCallbacks(AppContext.lifecycleCallbacks);
        }
        MMKV.initialize(this);
        // The list is created before the tracker is registered, because the tracker adds to it.
        this.activities = new ArrayList<>();
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }
}
