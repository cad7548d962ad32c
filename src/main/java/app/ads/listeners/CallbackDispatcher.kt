/*
 * Builds the app list for the router screen and sends it once to an RxJava emitter.
 * loadInstalledApps first reads a comma-separated allow list from key-value storage and adds it to
 * the activity's allowedApps collection. It then makes one AppItem per installed package that has
 * an icon, skipping this app's own package, and takes each item's checked state from allowedApps
 * unless the activity allows all apps. Bypass packages are removed, weights from a resource array
 * are applied, and the list is sorted before one onNext and one onComplete.
 */
package app.ads.listeners

import android.content.pm.ApplicationInfo
import android.text.TextUtils

import com.mirarex.vpn.free.master.router.AppsRouterActivity
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV

import io.nekohasekai.sfa.R
import io.reactivex.ObservableEmitter

import app.utils.AppContext
import app.utils.AppInfo
import logreport.FeedbackReporter
import model.AppItem

import java.util.Arrays
import java.util.Collections

/**
 * Shared callback implementation; [type] selects which object [target] is and what is called on it.
 * The app's part: the app router's list (the other parts wait in src/outside).
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val type: Int) {

    /**
     * Emits the installed apps (own package and excluded packages left out), sorted,
     * with their selection taken from the saved allow list.
     */
    fun loadInstalledApps(emitter: ObservableEmitter<List<AppItem>>) {
        val activity = target as AppsRouterActivity
        val list = ArrayList<String>()
        try {
            // The storage ID comes from getDataKey. Any exception while reading is printed and
            // swallowed, so the app list is still built with no saved entries.
            val key: String = TlsPlusManager.getDataKey(AppContext.getApplication())
            val saved: String? = MMKV.mmkvWithID(key).decodeString("key_allow_app_list_2455")
            if (!TextUtils.isEmpty(saved)) {
                // dropLastWhile removes only trailing empty strings, so "a,b," gives [a, b]. Empty
                // entries in the middle, as in "a,,b", are kept.
                val parts = saved!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                // An input such as ",," becomes an empty list after the trailing empties are
                // dropped, so nothing is added or logged.
                if (parts.size > 0) {
                    list.addAll(parts)
                    FeedbackReporter.addLogLine("allow app list = $list")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The activity's own collection is changed in place; saved entries are added to whatever
        // it already holds.
        val allowedApps = activity.allowedApps
        if (list.isNotEmpty()) {
            allowedApps.addAll(list)
        }
        val apps = ArrayList<AppItem>()
        val packageManager = activity.packageManager
        for (info in packageManager.getInstalledPackages(0)) {
            var item: AppItem? = null
            if (info != null) {
                val applicationInfo = info.applicationInfo
                val packageName = info.packageName
                // Packages whose icon resource id is 0 are left out along with this app's package.
                if (!TextUtils.equals(AppInfo.getPackageName(), packageName) && applicationInfo!!.icon != 0) {
                    val label = applicationInfo.loadLabel(packageManager).toString()
                    val isSystemApp = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                    item = AppItem()
                    item.checked = true
                    item.applicationInfo = applicationInfo
                    item.packageName = packageName
                    item.label = label
                    // Non-system apps start at weight 10000, and system apps keep AppItem's
                    // default, so resource-ordered apps and then user apps can be ranked above the
                    // rest.
                    if (!isSystemApp) {
                        item.sortWeight = 10000
                    }
                }
            }
            if (item == null) {
                continue
            }
            // When allowAllApps is true, every item keeps checked = true from its creation.
            if (!activity.allowAllApps) {
                item.checked = allowedApps.contains(item.packageName)
            }
            apps.add(item)
        }
        val excluded = com.bumptech.glide.AppHelpers.getBypassApps()
        // Removing through the iterator lets entries be dropped while the list is being walked.
        val iterator = apps.iterator()
        while (iterator.hasNext()) {
            if (excluded.contains(iterator.next().packageName)) {
                iterator.remove()
            }
        }
        val context = AppContext.getApplication()
        try {
            val order = Arrays.asList(*context.resources.getStringArray(R.array.apps_sort_array))
            for (app in apps) {
                val indexOf = order.indexOf(app.packageName)
                if (indexOf != -1) {
                    // Index 0 gives (1000 - 0) * 100 = 100000 and index 3 gives 99700. Any index
                    // below 900 therefore outweighs the 10000 given to non-system apps, and an
                    // index of 900 equals it.
                    app.sortWeight = (1000 - indexOf) * 100
                }
            }
            // If the resource lookup or the sort throws, the exception is printed and the list is
            // still emitted, with the weights set so far and in the order reached.
            Collections.sort(apps, androidx.constraintlayout.core.utils.KindComparator(18))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The emitter checks disposal before onNext and before onComplete, and is disposed after
        // onComplete.
        emitter.onNext(apps)
        emitter.onComplete()
    }
}
