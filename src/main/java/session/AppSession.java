package session;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.bumptech.glide.AppHelpers;
import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.bean.NodeBean;
import com.mirarex.vpn.base.report.param.ReportParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.utils.AppContext;
import app.utils.AppInfo;
import tracking.Tracker;

/**
 * What the app knows in this run: the server's locations and protocols, the chosen location, and
 * whether a load or ping is going on.
 */
public final class AppSession {
    /**
     * Created on first use and kept for the life of the process.
     */
    private static AppSession instance;

    public volatile boolean loading;
    public volatile boolean pinging;
    /**
     * Final, so holders of these lists see refills; change them in place, never replace them.
     */
    public final ArrayList<LocationBean> freeLocations = new ArrayList<>();
    public final ArrayList<LocationBean> vipLocations = new ArrayList<>();
    /**
     * setProtocols replaces the whole list, so a reference taken earlier goes stale.
     */
    private List<String> protocols = new ArrayList<>();
    private LocationBean currentLocation;
    public volatile boolean connecting;
    public boolean autoConnectMode;
    public NodeBean currentNode;
    /** When the current connect succeeded; 0 while not connected. */
    public long connectedTime;
    private ReportParam connParam;
    /** The home screen's session flags: a box session runs, or is being started. */
    public boolean running;
    public boolean starting;
    /** A connect is retried by the connect screen after a failure. */
    public boolean retryConnect;
    public boolean pendingReconnect;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public List<LocationBean> getFreeLocations() {
        return freeLocations;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }

    public LocationBean getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LocationBean location) {
        this.currentLocation = location;
    }

    public void updateRunning(boolean running) {
        this.running = running;
    }

    public void setRetryConnect(boolean retryConnect) {
        this.retryConnect = retryConnect;
    }

    public synchronized void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /** Seconds since the current connect succeeded, 0 while not connected. */
    public long getConnectedDuration() {
        // Example: connected 90,500 ms ago gives 90; the fraction is dropped.
        return connectedTime == 0L ? 0L : (System.currentTimeMillis() - connectedTime) / 1000L;
    }

    /**
     * The connect report of this run, with the app's and the device's details filled in; the
     * connection fills in the rest.
     */
    public ReportParam getConnParam() {
        // Built once per run; the network type and country are captured here, so later changes are
        // not reflected.
        if (connParam == null) {
            ReportParam param = new ReportParam();
            param.setPk(AppInfo.getPackageName());
            param.setVer(String.valueOf(AppInfo.getVersionCode()));
            param.setLang(Locale.getDefault().getLanguage());
            param.setUuid(AppInfo.getDeviceId());
            param.setCountry(Tracker.getCountryCode());
            param.setConnType(AppHelpers.getNetworkType());
            param.setAndroidSdk(String.valueOf(Build.VERSION.SDK_INT));
            // If the package lookup fails, only the two install times stay unset; the rest is
            // kept.
            try {
                PackageInfo info = AppContext.getApplication().getPackageManager()
                        .getPackageInfo(AppInfo.getPackageName(), 0);
                param.setFirstInstallTime(String.valueOf(info.firstInstallTime));
                param.setLastUpdateTime(String.valueOf(info.lastUpdateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            connParam = param;
        }
        return connParam;
    }

    /** An error message as a report may carry it: never null. */
    public static String toSafeMessage(String msg) {
        return msg == null ? "" : msg;
    }
}
