/*
 * Measures the app's own network traffic from the per-UID counters in TrafficStats and pushes
 * speeds to registered listeners. A lazily created singleton records the starting byte counts,
 * also saved to AdStorage, and keeps the last counts together with their time. Each refreshStats
 * call reads the counters again and works out bytes per second since the previous call. It then
 * moves the baseline forward and notifies every listener, first with formatted text and then with
 * a snapshot of number and unit.
 */
package app.traffic;

import android.net.TrafficStats;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.settings.AdStorage;
import app.utils.AppContext;

public final class TrafficMonitor {
    public static TrafficMonitor instance;

    /**
     * -1 marks a start count as not yet known; the getters then read the value saved in AdStorage,
     * falling back to 0 if nothing was saved.
     */
    public long startRxBytes = -1;
    public long startTxBytes = -1;
    public long lastRxBytes;
    public long lastTxBytes;
    public long lastSampleTime;

    /**
     * Holds TrafficListener objects; refreshStats casts each element to TrafficListener as it
     * notifies them.
     */
    public final ArrayList listeners = new ArrayList();

    public String rxText;
    public String txText;

    public boolean running;
    public int refreshCount;
    public Handler handler;
    /** While set, the connection's tick does not re-arm and no samples are taken. */
    public boolean stopped;
    /** The message that the connection's handler sends each second to take a sample. */
    public int messageWhat;

    public TrafficMonitor() {
        startRxBytes = readRxBytes();
        AdStorage.putLong("key_start_rx_bytes", startRxBytes);
        startTxBytes = readTxBytes();
        AdStorage.putLong("key_start_tx_bytes", startTxBytes);
        lastRxBytes = readRxBytes();
        lastTxBytes = readTxBytes();
        lastSampleTime = System.currentTimeMillis();
    }

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }
        return instance;
    }

    public static long readRxBytes() {
        long val = TrafficStats.getUidRxBytes(AppContext.getApplication().getApplicationInfo().uid);
        // A counter the platform reports as UNSUPPORTED is turned into 0 bytes.
        if (val == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return val;
    }

    public static long readTxBytes() {
        long val = TrafficStats.getUidTxBytes(AppContext.getApplication().getApplicationInfo().uid);
        if (val == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return val;
    }

    public final long getStartRxBytes() {
        if (startRxBytes == -1) {
            startRxBytes = AdStorage.getLong("key_start_rx_bytes", 0);
        }
        return startRxBytes;
    }

    public final long getStartTxBytes() {
        if (startTxBytes == -1) {
            startTxBytes = AdStorage.getLong("key_start_tx_bytes", 0);
        }
        return startTxBytes;
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024L) {
            return bytes + " B";
        }
        double d = bytes;
        // The exponent is the power of 1024 that fits the value, and it indexes the unit letters
        // starting at K. For 1536 bytes, exp is 1 and the unit is K, and the K branch prints with
        // no decimals to give "2 KB". For 3145728 bytes, exp is 2, giving "3.0 MB". Values below
        // 1024, including negative ones, take the plain-bytes branch above.
        int exp = (int)(Math.log(d) / Math.log(1024.0));
        String unit = "" + ("KMGTPE").charAt(exp - 1);
        if (TextUtils.equals(unit, "K")) {
            return String.format(Locale.ENGLISH, "%.0f %sB", d / Math.pow(1024.0, exp), unit);
        }
        return String.format(Locale.ENGLISH, "%.1f %sB", d / Math.pow(1024.0, exp), unit);
    }

    public static SpeedValue toSpeedValue(long bytes) {
        SpeedValue speed = new SpeedValue();
        if (bytes < 1024L) {
            speed.value = bytes;
            speed.unit = "B/s";
        } else {
            double d = bytes;
            int exp = (int)(Math.log(d) / Math.log(1024.0));
            String unit = "" + ("KMGTPE").charAt(exp - 1);
            // The value is rounded to a whole number: 1536 bytes gives exp 1, and 1.5 rounds to 2
            // with unit KB/s.
            speed.value = Math.round(d / Math.pow(1024.0, exp));
            speed.unit = unit + "B/s";
        }
        return speed;
    }

    public final void refreshStats() {
        long rxBytes = readRxBytes();
        long txBytes = readTxBytes();
        // Speed is the bytes gained divided by the seconds since the last sample: 51200 bytes over
        // 2000 ms gives 25600 B/s.
        double rxSpeed = 1.0 * (rxBytes - lastRxBytes) / (1.0 * (System.currentTimeMillis() - lastSampleTime) / 1000.0);
        double txSpeed = 1.0 * (txBytes - lastTxBytes) / (1.0 * (System.currentTimeMillis() - lastSampleTime) / 1000.0);

        // The counters read for the speeds become the next baseline, so bytes arriving after
        // these reads are counted in the next sample.
        lastRxBytes = rxBytes;
        lastTxBytes = txBytes;
        // Totals are counted from the start counts, so they cover all traffic since those counts
        // were taken.
        long usedRx = lastRxBytes - getStartRxBytes();
        long usedTx = lastTxBytes - getStartTxBytes();
        lastSampleTime = System.currentTimeMillis();
        String usedRxText = formatBytes(usedRx);
        String usedTxText = formatBytes(usedTx);
        // The same rounded speeds feed both the text form, which has no "/s" (for example "25
        // KB"), and the snapshot form.
        rxText = formatBytes(Math.round(rxSpeed));
        txText = formatBytes(Math.round(txSpeed));
        SpeedSnapshot snapshot = new SpeedSnapshot();
        SpeedValue rxValue = toSpeedValue(Math.round(rxSpeed));
        SpeedValue txValue = toSpeedValue(Math.round(txSpeed));
        snapshot.rxSpeed = rxValue.value;
        // The snapshot's text fields receive only the unit, such as KB/s, and not a full speed
        // string.
        snapshot.rxText = rxValue.unit;
        snapshot.txSpeed = txValue.value;
        snapshot.txText = txValue.unit;
        // Listeners are called in list order, and each one gets both calls before the next
        // listener is called.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            TrafficListener listener = (TrafficListener) it.next();
            listener.onSpeedChanged(rxText, txText);
            listener.onSnapshot(snapshot);
        }
    }
}
