package app.conn.ui;

/**
 * What the connect button tells of a tap (ConnectFragment implements this).
 */
public interface ConnectListener {
}
