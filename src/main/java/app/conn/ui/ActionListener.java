package app.conn.ui;

/**
 * The screen that hosts the connect fragment (MainActivity) implements this.
 */
public interface ActionListener {
}
