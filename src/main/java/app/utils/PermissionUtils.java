package app.utils;

import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PermissionUtils {

    public static final List requestedPermissions;

    static {
        // Loading this class needs AppContext.getApplication to succeed, and that throws when no
        // application is found.
        String packageName = AppContext.getApplication().getPackageName();
        PackageManager pm = AppContext.getApplication().getPackageManager();
        List permissions;
        try {
            permissions = Arrays.asList(pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that cannot be found leaves an empty list, so the field is never null.
            permissions = Collections.EMPTY_LIST;
        }
        requestedPermissions = permissions;
    }

}
