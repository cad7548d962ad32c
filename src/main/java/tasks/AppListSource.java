/*
 * On subscribe it reloads the saved allow list into the activity's allowedList, builds one AppItem
 * per installed app except this one, sorts them by label and emits that single list before
 * completing. It shares state with SmartProxyActivity: allowedList is rewritten here, while
 * allChecked and packageManager are only read.
 */
package tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mirarex.vpn.free.master.smartproxy.SmartProxyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.settings.AdStorage;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import model.AppItem;

/**
 * Reads the installed apps for SmartProxyActivity (this app left out), by label, each checked when
 * all apps are chosen or when it is in the saved list, which becomes the screen's allowedList.
 */
public class AppListSource implements ObservableOnSubscribe<List<AppItem>> {
    private final SmartProxyActivity activity;

    public AppListSource(SmartProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<AppItem>> emitter) {
        String saved = AdStorage.getString("key_allow_app_list_1");
        // Cleared first so that subscribing again does not add the saved names twice; a missing or
        // empty setting leaves the list empty.
        activity.allowedList.clear();
        if (!TextUtils.isEmpty(saved)) {
            // For example, "a.b,c.d" gives two package names; the stored order is kept.
            activity.allowedList.addAll(Arrays.asList(saved.split(",")));
        }
        PackageManager packageManager = activity.packageManager;
        List<AppItem> apps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (info.packageName.equals(activity.getPackageName())) {
                continue;
            }
            AppItem item = new AppItem();
            item.applicationInfo = info;
            item.packageName = info.packageName;
            item.label = info.loadLabel(packageManager).toString();
            // With allChecked false, an app is checked only if its exact package name was saved.
            item.checked = activity.allChecked || activity.allowedList.contains(info.packageName);
            apps.add(item);
        }
        // Case is ignored, so "apple" sorts before "Zoom".
        Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        // Exactly one list is emitted, then completion.
        emitter.onNext(apps);
        emitter.onComplete();
    }
}
