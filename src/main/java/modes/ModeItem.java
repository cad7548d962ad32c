package modes;

/**
 * One entry of the connect mode picker: AUTO or a protocol's name.
 */
public class ModeItem {
    /**
     * Null until set; nothing here checks it against the known protocols.
     */
    public String name;
}
