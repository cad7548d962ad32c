/*
 * Stand-in for libbox's Libbox (sing-box Go engine, gomobile), the engine's entry points. This
 * plain engine checks and keeps the setup directories, writes its own log lines to the file that
 * redirectStderr names, and builds a BoxService from a JSON config.
 */
package io.nekohasekai.libbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Libbox {
    private static String basePath;
    private static String locale = "";
    private static boolean memoryLimit;
    private static LocalDNSTransport localDNSTransport;
    private static File stderrFile;

    private Libbox() {
    }

    public static synchronized void setup(SetupOptions options) throws Exception {
        if (options == null || options.basePath == null || options.basePath.isEmpty()) {
            throw new Exception("setup: missing base path");
        }
        for (String path : new String[]{options.basePath, options.workingPath, options.tempPath}) {
            if (path == null || path.isEmpty()) continue;
            File dir = new File(path);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new Exception("setup: cannot create " + path);
            }
        }
        basePath = options.basePath;
    }

    public static synchronized void redirectStderr(String path) throws Exception {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new Exception("redirect stderr: cannot create " + parent);
        }
        // Opening for append both checks the path and creates the file.
        new FileWriter(file, true).close();
        // Only this stub's own lines reach the file; libbox points the process's stderr at it, so
        // Go panics land there too.
        stderrFile = file;
    }

    public static synchronized void setLocale(String localeTag) {
        locale = localeTag == null ? "" : localeTag;
    }

    public static synchronized void setMemoryLimit(boolean enabled) {
        memoryLimit = enabled;
    }

    public static synchronized void registerLocalDNSTransport(LocalDNSTransport transport) {
        localDNSTransport = transport;
    }

    public static BoxService newService(String configContent, PlatformInterface platformInterface)
            throws Exception {
        if (configContent == null || configContent.trim().isEmpty()) {
            throw new Exception("decode config: empty config");
        }
        if (platformInterface == null) {
            throw new Exception("create service: missing platform interface");
        }
        JSONObject config;
        try {
            config = new JSONObject(configContent);
        } catch (JSONException e) {
            throw new Exception("decode config: " + e.getMessage());
        }
        return new BoxService(config, platformInterface);
    }

    /** One line of engine state, as the service starts. */
    static synchronized String describe() {
        return "base=" + basePath + " locale=" + locale + " memory_limit=" + memoryLimit
                + " local_dns=" + (localDNSTransport != null);
    }

    /** Appends one line to the redirected stderr file, if any. */
    static synchronized void log(String line) {
        if (stderrFile == null) return;
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (Writer w = new FileWriter(stderrFile, true)) {
            w.write(stamp + " " + line + "\n");
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped, like output to a closed stderr.
        }
    }
}
