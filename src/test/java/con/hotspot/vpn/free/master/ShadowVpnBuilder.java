package con.hotspot.vpn.free.master;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's TUN interface, which Robolectric has none of: establish() hands out a descriptor
 * on a temporary file, and the addresses are taken as given (the framework parses them with an
 * Android-only InetAddress call). The allowed and disallowed apps must be installed, as on a
 * device; the lists of the last established interface are kept. Set for every test in
 * robolectric.properties.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    @RealObject
    private VpnService.Builder builder;
    private final List<String> allowed = new ArrayList<>();
    private final List<String> disallowed = new ArrayList<>();
    /**
     * These lists are static and shared across tests. They keep the previous interface's lists
     * until the next establish().
     */
    public static List<String> lastAllowed = new ArrayList<>();
    public static List<String> lastDisallowed = new ArrayList<>();
    /** The file behind the last established interface. */
    public static File lastTun;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName)
            throws PackageManager.NameNotFoundException {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so the
        // list holds only installed packages.
        allowed.add(installed(packageName));
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName)
            throws PackageManager.NameNotFoundException {
        disallowed.add(installed(packageName));
        return builder;
    }

    private static String installed(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        return packageName;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Copies are taken, so later calls on the same builder do not change what was recorded.
        lastAllowed = new ArrayList<>(allowed);
        lastDisallowed = new ArrayList<>(disallowed);
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        lastTun = tun;
        // Every establish() makes a new temp file. A null suffix gives it ".tmp", and the file is
        // removed when the JVM exits.
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
