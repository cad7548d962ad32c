/*
 * Receives each traffic sample twice, once as formatted text and once as a snapshot.
 */
package app.traffic;

public interface TrafficListener {
    void onSpeedChanged(String download, String upload);
    void onSnapshot(SpeedSnapshot snapshot);
}
