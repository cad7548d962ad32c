/*
 * Reads once the permissions that the app's own package requests and exposes them as
 * requestedPermissions. The lookup runs in the static initializer on first use of the class, so
 * AppContext.getApplication must already work then; if it throws, class initialization fails with
 * an ExceptionInInitializerError.
 */
package app.utils;

import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PermissionUtils {

    public static final List requestedPermissions;

    static {
        String packageName = AppContext.getApplication().getPackageName();
        PackageManager pm = AppContext.getApplication().getPackageManager();
        List permissions;
        try {
            String[] requested = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A package that declares no permissions has no array; its list is empty too.
            permissions = requested == null ? Collections.EMPTY_LIST : Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package name also gives an empty list, after the trace is printed.
            permissions = Collections.EMPTY_LIST;
        }
        // A list from Arrays.asList cannot grow or shrink, and EMPTY_LIST cannot change at all.
        requestedPermissions = permissions;
    }

}
