/*
 * Compares two objects by an ordering chosen through the integer kind given at construction. Each
 * call to compare switches on kind, casts both arguments to the type that ordering expects, and
 * either delegates to a static comparison elsewhere or computes the order inline. Because kind is
 * final, one instance applies the same ordering on every call. Passing arguments of the wrong type
 * for the kind throws ClassCastException.
 */
package androidx.constraintlayout.core.utils;

import android.net.wifi.ScanResult;

import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.applovin.impl.CreativeOrder;
import com.applovin.impl.Creative;
import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.my.target.AdSection;
import com.my.target.FileOrder;
import com.my.target.AdUnit;
import com.my.target.ScanOrders;
import com.my.target.AdOrder;
import com.my.tracker.obfuscated.WifiScanOrder;

import dg.KeyValue;

import ads.AdBase;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import t5.NamedFile;
import t5.NamedEntry;

import uc.SortKey;

import w5.FileNameConfig;

// Shared comparator; the ordering used is selected by the kind passed in.
public final class KindComparator implements Comparator {
    /**
     * Selects the switch branch used by compare; it cannot change after construction.
     */
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            // These delegating cases, and those from 8 to 12, pass both arguments through; the
            // casts fix which types each kind accepts.
            case 0:
                return GridCore.a((String) o1, (String) o2);
            case 1:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) o1, (CacheSpan) o2);
            case 2:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
            case 3:
                return CreativeOrder.compareCreatives((Creative) o1, (Creative) o2);
            case 4:
                return WifiScanOrder.compareScanResults((ScanResult) o1, (ScanResult) o2);
            case 5: {
                AdBase a = (AdBase) o1;
                AdBase b = (AdBase) o2;
                int difference = 0;
                try {
                    // Subtracting a's end time from b's puts later end times first: a at 50 and b
                    // at 30 gives -20, so a sorts ahead. Any exception, such as null details,
                    // leaves difference at 0, so the pair counts as equal.
                    difference = b.details.endTime - a.details.endTime;
                } catch (Exception e) {
                }
                return difference;
            }
            case 6:
                File file1 = (File) o1;
                File file2 = (File) o2;
                // The arguments are swapped, so the most recently modified file sorts first.
                return Long.compare(file2.lastModified(), file1.lastModified());
            case 7: {
                NamedEntry a = (NamedEntry) o1;
                NamedEntry b = (NamedEntry) o2;
                // Both entries must be NamedFile instances; their names compare in ascending
                // lexicographic order.
                return ((NamedFile) a).name.compareTo(((NamedFile) b).name);
            }
            case 8:
                return FileOrder.compareFiles((File) o1, (File) o2);
            case 9:
                return ScanOrders.ScanOrder.compareResults((ScanResult) o1, (ScanResult) o2);
            case 10:
                return AdOrder.compareUnits((AdUnit) o1, (AdUnit) o2);
            case 11:
                return AdOrder.compareUnitsSecondary((AdUnit) o1, (AdUnit) o2);
            case 12:
                return AdOrder.compareSections((AdSection) o1, (AdSection) o2);
            case 13:
                LocationBean one = (LocationBean) o1;
                LocationBean two = (LocationBean) o2;
                // Sorts ascending by delay, so a delay of 20 sorts before 80.
                return (int) (one.getDelay() - two.getDelay());
            case 14:
                LocationBean one2 = (LocationBean) o1;
                LocationBean two2 = (LocationBean) o2;
                // Same order as kind 13, but Math.toIntExact throws ArithmeticException when the
                // difference does not fit in an int.
                return Math.toIntExact(one2.getDelay() - two2.getDelay());
            case 15:
                SortKey key = (SortKey) o1;
                SortKey key2 = (SortKey) o2;
                // Sorts by order ascending, then compares entries pairwise by key and then value,
                // and finally puts the shorter list first. With equal order, [(a,1)] against
                // [(a,1),(b,2)] ties at index 0 and returns 1 - 2 = -1.
                long first = key.order;
                long other = key2.order;
                if (first != other) {
                    return (int) (first - other);
                }
                int compare = 0;
                List list1 = key.entries;
                List list2 = key2.entries;
                int minSize = Math.min(list1.size(), list2.size());
                for (int off = 0; off < minSize; off++) {
                    KeyValue a2 = (KeyValue) list1.get(off);
                    KeyValue b2 = (KeyValue) list2.get(off);
                    compare = ((String) a2.key).compareTo((String) b2.key);
                    if (compare != 0) {
                        return compare;
                    }
                    compare = ((String) a2.value).compareTo((String) b2.value);
                    if (compare != 0) {
                        return compare;
                    }
                }
                return list1.size() - list2.size();
            case 16:
                File file3 = (File) o1;
                File file4 = (File) o2;
                // The arguments are swapped, giving reverse name order, so b.txt sorts before
                // a.txt.
                return file4.getName().compareTo(file3.getName());
            case 17:
                File file5 = (File) o1;
                File file6 = (File) o2;
                String name1 = file5.getName();
                // Only the first prefixLength characters of each name are compared, so names
                // sharing that prefix tie. A name shorter than the prefix makes substring throw
                // StringIndexOutOfBoundsException.
                int lpt1Length = FileNameConfig.prefixLength;
                return (name1.substring(0, lpt1Length)).compareTo(file6.getName().substring(0, lpt1Length));
        }
    }
}
