/*
 * A lazily created single instance whose CacheManager, on construction, creates cache/content_ads
 * and totals the size and count of the files already there, with a last-usage date for each. Utils
 * recognises the optional expiry header and cuts byte ranges out of an entry.
 */
package util;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.utils.AppContext;

/**
 * The content ads' image cache on disk (cache/content_ads), one file per image URL, least
 * recently used files dropped past the limits. An entry may start with its expiry: "t:" and ten
 * digits of seconds, then ": ", then the image.
 */
public final class DiskCache {
    private static DiskCache instance;
    public final CacheManager cacheManager;

    private DiskCache(File dir) {
        // 20 * 1024 * 1024L is 20,971,520 bytes; the L keeps the product a long. At most 100
        // files.
        cacheManager = new CacheManager(dir, 20 * 1024 * 1024L, 100);
    }

    /**
     * Synchronized so that two first callers cannot build two managers that each scan the
     * directory.
     */
    public static synchronized DiskCache get() {
        if (instance == null) {
            instance = new DiskCache(new File(AppContext.getApplication().getCacheDir(), "content_ads"));
        }
        return instance;
    }

    public static final class CacheManager {
        public final File cacheDir;
        public final long sizeLimit;
        public final int countLimit;
        public final AtomicLong cacheSize = new AtomicLong();
        public final AtomicInteger cacheCount = new AtomicInteger();
        public final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<>());

        CacheManager(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            cacheDir.mkdirs();
            // listFiles gives null when the path is not a readable directory, which then counts as
            // empty.
            File[] files = cacheDir.listFiles();
            for (File file : files != null ? files : new File[0]) {
                cacheSize.addAndGet(file.length());
                cacheCount.incrementAndGet();
                // A file found on disk starts with its last-modified time as its last-usage date.
                lastUsageDates.put(file, file.lastModified());
            }
        }
    }

    public static final class Utils {
        public static boolean hasDateInfo(byte[] data) {
            // Layout: bytes 0-1 are "t:", 2-11 the ten digits, 12-13 ": ", so the image starts at
            // 14, and length > 14 requires at least one image byte. For example "t:0000000123: "
            // then image bytes passes; the digits themselves are not checked.
            return data != null && data.length > 14 && data[0] == 't' && data[1] == ':'
                    && data[12] == ':' && data[13] == ' ';
        }

        public static byte[] copyOfRange(int from, int to, byte[] data) {
            // Arguments come as from, to, data, unlike Arrays; to is exclusive, so copyOfRange(14,
            // data.length, data) returns the image after the header.
            return Arrays.copyOfRange(data, from, to);
        }
    }
}
