package adqueue;

import java.util.ArrayList;
import java.util.List;

import adloader.AdLoader;

/**
 * The ad loads under way; a loader leaves it when its load ends or is cancelled.
 */
public final class AdRequestQueue {
    public final List<AdLoader> loaders = new ArrayList<>();
}
