package model;

import android.content.pm.ApplicationInfo;

/**
 * An installed app in the per-app proxy and app router lists: whether it is checked, and its weight
 * in the router's order (higher first).
 */
public class AppItem {
    public ApplicationInfo applicationInfo;
    public String packageName;
    public String label;
    public boolean checked;
    /**
     * Defaults to 0, so unweighted apps share one place in the order.
     */
    public int sortWeight;
}
