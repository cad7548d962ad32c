/*
 * Stand-in for libbox's Notification (sing-box Go engine, gomobile): a notification the engine
 * wants shown, with the fields the app reads. The stand-in engine sends none.
 */
package io.nekohasekai.libbox;

public final class Notification {
    public String identifier;
    public String typeName;
    public int typeID;
    public String title;
    public String openURL;
}
