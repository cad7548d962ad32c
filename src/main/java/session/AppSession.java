package session;

import com.mirarex.vpn.allconnect.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app knows in this run: the server's locations and protocols, the chosen location, and
 * whether a load or ping is going on.
 */
public final class AppSession {
    private static AppSession instance;

    public volatile boolean loading;
    public volatile boolean pinging;
    public final ArrayList<LocationBean> freeLocations = new ArrayList<>();
    public final ArrayList<LocationBean> vipLocations = new ArrayList<>();
    private List<String> protocols = new ArrayList<>();
    private LocationBean currentLocation;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }

    public List<LocationBean> getFreeLocations() {
        return freeLocations;
    }

    public LocationBean getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LocationBean location) {
        this.currentLocation = location;
    }
}
