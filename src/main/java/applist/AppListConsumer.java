/*
 * Receives the loaded app list and puts it into SmartProxyActivity's list, adapter and progress
 * bar.
 */
package applist;

import android.view.View;

import com.mirarex.vpn.free.master.smartproxy.SmartProxyActivity;

import java.util.List;

import io.reactivex.functions.Consumer;
import model.AppItem;

/**
 * Shows the loaded app list in SmartProxyActivity, on the main thread.
 */
public class AppListConsumer implements Consumer<List<AppItem>> {
    private final SmartProxyActivity activity;

    public AppListConsumer(SmartProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<AppItem> apps) {
        // Cleared first so the list holds only this result before the adapter redraws and the
        // progress bar hides.
        activity.appList.clear();
        activity.appList.addAll(apps);
        activity.adapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }
}
