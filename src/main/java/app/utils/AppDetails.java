/*
 * Mutable holder for one app's package name, icon, label, path, version name and code, system flag
 * and description, filled field by field.
 */
package app.utils;

import android.graphics.drawable.Drawable;

public final class AppDetails {

    public String packageName;

    public Drawable appIcon;

    public String appName;

    public String appPath;

    public String appVersionName;

    public int appVersionCode;

    public boolean isSystem;

    public String appDescription;


    @Override
    public final String toString() {
        // Prints each field on its own line except appDescription; the icon prints through the
        // Drawable's own toString.
        return "pkg name: " + this.packageName +
                "\napp icon: " + this.appIcon +
                "\napp name: " + this.appName +
                "\napp path: " + this.appPath +
                "\napp v name: " + this.appVersionName +
                "\napp v code: " + this.appVersionCode +
                "\nis system: " + this.isSystem;
    }
}
