package con.hotspot.vpn.free.master;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a TUN descriptor over to an engine as a device does (ParcelFileDescriptor.detachFd), which
 * Robolectric cannot: the descriptor number is given out and its file is kept open from then on,
 * for the engine to close (tests only).
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowTunDescriptor extends ShadowParcelFileDescriptor {
    private static final List<ParcelFileDescriptor> DETACHED = new ArrayList<>();
    @RealObject
    private ParcelFileDescriptor descriptor;

    @Implementation
    protected int detachFd() {
        synchronized (DETACHED) {
            // Holding the descriptor stops garbage collection from closing the detached descriptor
            // number under the engine. The lock guards the list against detaches from several
            // threads.
            DETACHED.add(descriptor);
        }
        return getFd();
    }
}
