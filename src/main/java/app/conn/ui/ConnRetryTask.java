/*
 * Runnable posted on a ConnectFragment's handler, with the type code choosing the job. Type 0
 * turns the connect button back on. Any other type retries after a failed location: while the
 * fragment's retry count is below the number of free locations, it records the current location as
 * failed, switches to the first free location not yet failed, and requests nodes again. When no
 * such location is left or the count is reached, it shows an error toast, sets the connection to
 * DISABLED and stops the box.
 */
package app.conn.ui;

import com.mirarex.vpn.allconnect.bean.LocationBean;

import io.nekohasekai.sfa.R;

import java.util.ArrayList;
import java.util.List;

import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import logreport.FeedbackReporter;
import session.AppSession;
import utils.ToastUtils;

public final class ConnRetryTask implements Runnable {
    public final int type;
    public final ConnectFragment fragment;

    public ConnRetryTask(ConnectFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                FeedbackReporter.addLogLine("conn frg btn enable");
                fragment.connectButton.setEnabled(true);
            } break;
            default: {
                List<LocationBean> list = AppSession.getInstance().getFreeLocations();
                FeedbackReporter.addLogLine("free location size = " + list.size() + ", fetch retry count = " + fragment.retryCount);
                // This task only reads the retry count and never changes it. With 3 free
                // locations, counts 0 to 2 allow a switch, and a count of 3 goes to the error
                // path.
                if (fragment.retryCount < list.size()) {
                    LocationBean bean = AppSession.getInstance().getCurrentLocation();
                    // The current location must be set at this point, since a null bean would
                    // throw on this call.
                    String locationId = bean.getLocationId();
                    FeedbackReporter.addLogLine("current failed location id = " + locationId);
                    // The failed location is remembered so later retries skip it; the list keeps
                    // growing across retries.
                    fragment.failedLocationIds.add(locationId);
                    ArrayList<LocationBean> untriedLocations = new ArrayList();

                    // pick the first free location that has not failed yet
                    for (LocationBean loc: list) {
                        if (!fragment.failedLocationIds.contains(loc.getLocationId())) {
                            untriedLocations.add(loc);
                        }
                    }

                    if (!untriedLocations.isEmpty()) {
                        // The first untried entry in the free-location order wins, so that order
                        // also sets the order of fallbacks.
                        LocationBean newLocation = untriedLocations.get(0);
                        AppSession.getInstance().setCurrentLocation(newLocation);
                        fragment.requestNodes();
                    } else {
                        ToastUtils.show(fragment.getContext(), R.string.vpn_loading_error);
                        ConnectionManager.getInstance().setConnectState(ConnectionState.DISABLED);
                        ConnectionManager.stopBox();
                    }
                } else {
                    ToastUtils.show(fragment.getContext(), R.string.vpn_loading_error);
                    ConnectionManager.getInstance().setConnectState(ConnectionState.DISABLED);
                    ConnectionManager.stopBox();
                }
            } break;
        }
    }
}
