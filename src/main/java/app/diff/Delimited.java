package app.diff;

/**
 * An opening and closing character pair with a label.
 */
public final class Delimited {
    public final char opening;
    public final String label;
    public final char closing;

    /**
     * The argument order is opening, closing, label, which is not the field order.
     */
    public Delimited(char opening,char closing,String label) {
        this.opening = opening;
        this.label = label;
        this.closing = closing;
    }
}
