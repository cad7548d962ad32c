/*
 * Stand-in for libbox's SetupOptions (sing-box Go engine, gomobile): the directories and flags
 * that Libbox.setup takes once per process.
 */
package io.nekohasekai.libbox;

public final class SetupOptions {
    public String basePath;
    public String workingPath;
    public String tempPath;
    public boolean fixAndroidStack;
}
