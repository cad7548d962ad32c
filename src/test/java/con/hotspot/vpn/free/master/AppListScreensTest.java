/*
 * Checks the two app-list screens, the smart proxy picker and the app router, against four apps
 * installed into Robolectric's package manager before each test; one of them is flagged as a
 * system app. Each test builds a screen, waits in loaded for its list, clicks rows by adapter
 * position, and presses back, which saves the checked packages. A later screen in the same test
 * reads that saved choice back. loaded turns each item into its package name plus + when checked
 * or - when not, so order and state are compared as one list.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.free.connect.ProxyService;
import com.mirarex.vpn.free.master.router.AppsRouterActivity;
import com.mirarex.vpn.free.master.smartproxy.SmartProxyActivity;
import com.mirarex.vpn.tls.TlsPlusManager;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.model3.ItemInfo;
import app.settings.AdStorage;
import model.AppItem;

public class AppListScreensTest extends AppTestBase {
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        install("org.zeta", "Zeta", 0);
        install("com.whatsapp", "WhatsApp", 0);
        install("org.system", "Alpha system", ApplicationInfo.FLAG_SYSTEM);
        install("com.utorrent.client", "uTorrent", 0);
    }

    /**
     * Each package gets a label and the default icon. flags lets one package be marked as a system
     * app.
     */
    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Waits for the screen's list, loaded on the io thread and handed to the main thread. */
    private static List<String> loaded(Activity activity, List<AppItem> items) throws InterruptedException {
        // The list arrives from another thread, so this waits up to 5 s of real time and idles the
        // main looper between sleeps. A list still empty after that is returned as is and fails
        // the comparison.
        long end = System.currentTimeMillis() + 5000;
        while (items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out the list at 480x2000 binds view holders for the rows, which
        // click needs to find them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> packages = new ArrayList<>();
        for (AppItem item : items) {
            packages.add(item.packageName + (item.checked ? "+" : "-"));
        }
        return packages;
    }

    private static void click(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // must follow loaded.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void smartProxyListsTheAppsByLabelAndSavesTheChoiceOnBack() throws Exception {
        SmartProxyActivity screen = Robolectric.buildActivity(SmartProxyActivity.class).setup().get();
        // Sorted by label with case ignored: the label starting with a lowercase u comes before
        // those starting with W and Z. With nothing saved, every app starts checked.
        assertEquals(Arrays.asList("org.system+", "com.utorrent.client+", "com.whatsapp+", "org.zeta+"),
                loaded(screen, screen.appList));
        CheckBox all = screen.findViewById(R.id.check_all_app);
        // Unchecking row 1 clears select-all. Back then saves allowed-all as false and saves the
        // three packages left, in list order, each followed by a comma.
        click(screen, 1);
        assertFalse(all.isChecked());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(AdStorage.getBoolean("key_if_allowed_all_apps_1", true));
        assertEquals("org.system,com.whatsapp,org.zeta,", AdStorage.getString("key_allow_app_list_1"));

        // A new screen reads the saved list, and row 1 comes back unchecked.
        screen = Robolectric.buildActivity(SmartProxyActivity.class).setup().get();
        assertEquals(Arrays.asList("org.system+", "com.utorrent.client-", "com.whatsapp+", "org.zeta+"),
                loaded(screen, screen.appList));
        // Checking row 1 again makes every row checked. Back then stores allowed-all as true and
        // removes the list key, which reads back as null.
        click(screen, 1);
        assertTrue(((CheckBox) screen.findViewById(R.id.check_all_app)).isChecked());
        screen.onBackPressed();
        assertTrue(AdStorage.getBoolean("key_if_allowed_all_apps_1", false));
        assertNull(AdStorage.getString("key_allow_app_list_1"));
    }

    @Test
    public void smartProxySavesAndAnswersTheRemovalOfApps() throws Exception {
        // Starts from a saved list of two packages, so the other two load unchecked.
        AdStorage.putBoolean("key_if_allowed_all_apps_1", false);
        AdStorage.putString("key_allow_app_list_1", "com.whatsapp,org.zeta,");
        SmartProxyActivity screen = Robolectric.buildActivity(SmartProxyActivity.class).setup().get();
        assertEquals(Arrays.asList("org.system-", "com.utorrent.client-", "com.whatsapp+", "org.zeta+"),
                loaded(screen, screen.appList));
        click(screen, 2);
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("org.zeta,", AdStorage.getString("key_allow_app_list_1"));

        screen = Robolectric.buildActivity(SmartProxyActivity.class).setup().get();
        loaded(screen, screen.appList);
        // Row 3 is the last checked app, so unchecking it saves an empty string. In the
        // all-checked case the key is removed instead.
        click(screen, 3);
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", AdStorage.getString("key_allow_app_list_1"));
    }

    @Test
    public void itemsOfOneNameAreOneKeyWhateverTheirLabels() {
        ItemInfo app = new ItemInfo();
        app.name = "com.whatsapp";
        app.label = "WhatsApp";
        ItemInfo relabelled = new ItemInfo();
        relabelled.name = "com.whatsapp";
        relabelled.label = "WhatsApp Messenger";
        // ItemInfo equality and hashing follow the name alone, so two labels for one name make a
        // single set entry.
        assertEquals(1, new HashSet<>(Arrays.asList(app, relabelled)).size());
    }

    @Test
    public void routerListsTheAppsInItsOrderAndTheVpnGetsTheSavedList() throws Exception {
        AppsRouterActivity screen = Robolectric.buildActivity(AppsRouterActivity.class).setup().get();
        // The bypass list's apps and this app are left out; the sort list first, system apps last.
        assertEquals(Arrays.asList("com.whatsapp+", "org.zeta+", "org.system+"), loaded(screen, screen.apps));
        // Row 1 is org.zeta. Unchecking it saves the other two, in list order with trailing
        // commas, to the MMKV store named by TlsPlusManager.getDataKey.
        click(screen, 1);
        assertFalse(((CheckBox) screen.findViewById(R.id.check_all_app)).isChecked());
        screen.onBackPressed();
        MMKV store = MMKV.mmkvWithID(TlsPlusManager.getDataKey(app));
        assertEquals("com.whatsapp,org.system,", store.decodeString("key_allow_app_list_2455"));

        // Starting ProxyService reads the saved list and passes those packages, in order, to the
        // VPN builder, which records them in ShadowVpnBuilder.lastAllowed.
        Robolectric.buildService(ProxyService.class, new Intent(app, ProxyService.class)).create().startCommand(0, 1);
        assertEquals(Arrays.asList("com.whatsapp", "org.system"), ShadowVpnBuilder.lastAllowed);

        screen = Robolectric.buildActivity(AppsRouterActivity.class).setup().get();
        assertEquals(Arrays.asList("com.whatsapp+", "org.zeta-", "org.system+"), loaded(screen, screen.apps));
        // Checking the one unchecked row sets allowAllApps. Back then saves an empty string here,
        // where the smart proxy screen removes its key.
        click(screen, 1);
        assertTrue(screen.allowAllApps);
        screen.onBackPressed();
        assertEquals("", store.decodeString("key_allow_app_list_2455"));
    }
}
