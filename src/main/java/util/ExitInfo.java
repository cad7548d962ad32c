/*
 * Both values come from the application's ApplicationInfo through its package manager, so they
 * follow the manifest's icon and label.
 */
package util;

import android.graphics.drawable.Drawable;

import app.utils.AppContext;

/**
 * What the goodbye screen shows: the app's icon and name.
 */
public final class ExitInfo {

    private ExitInfo() {
    }

    public static Drawable getIcon() {
        return AppContext.getApplication().getApplicationInfo().loadIcon(AppContext.getApplication().getPackageManager());
    }

    /**
     * loadLabel falls back to the package name when no label is set.
     */
    public static CharSequence getTitle() {
        return AppContext.getApplication().getApplicationInfo().loadLabel(AppContext.getApplication().getPackageManager());
    }
}
